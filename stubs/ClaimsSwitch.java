// Stand-in for the claims switch, the server that ReprocessClaim and TCPIPClient talk to.
// Listens on 127.0.0.1 at the given port; on each connection, until the client closes, it reads
// requests framed as TCPIPClient.doHP_XML_RPC writes them (9 ASCII digits, the zero-padded length,
// then that many bytes) and answers each with the same framing. Its answer is the request it received.
// Start: java stubs/ClaimsSwitch.java PORT

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class ClaimsSwitch 
{

	public static void main( String args[] ) throws Exception
	{
		ServerSocket server = new ServerSocket( Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1") );
		System.out.println ( "Claims switch stand-in listening on 127.0.0.1:" + server.getLocalPort() );

		while ( true )
		{
			Socket socket = server.accept();
			new Thread( () -> serve( socket ) ).start();
		}
	}

	static void serve( Socket socket )
	{
		try ( Socket s = socket )
		{
			DataInputStream in = new DataInputStream( s.getInputStream() );
			OutputStream out = s.getOutputStream();
			byte[] header = new byte[9];

			while ( true )
			{
				in.readFully( header );
				byte[] request = new byte[Integer.parseInt( new String(header) )];
				in.readFully( request );
				System.out.println ( "received: " + new String(request) );

				out.write( header );
				out.write( request );
				out.flush();
			}
		}
		catch ( EOFException e ) {}
		catch ( Exception e )
		{
			System.err.println ( "connection ended: " + e );
		}
	}

}
