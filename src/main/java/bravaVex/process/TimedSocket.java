package bravaVex.process;

import java.net.InetSocketAddress;
import java.net.Socket;

public class TimedSocket 
{

	// Connects to server:port, giving up after timeout milliseconds
	public static Socket getSocket( String server, int port, int timeout ) throws Exception
	{
		Socket socket = new Socket();
		// A timeout of 0 waits without limit; a negative one throws IllegalArgumentException.
		socket.connect( new InetSocketAddress( server, port ), timeout );
		return ( socket );
	}

}
