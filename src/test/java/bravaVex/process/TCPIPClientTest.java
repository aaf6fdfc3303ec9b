/*
 * Tests TCPIPClient framing, where each message is 9 ASCII digits of zero-padded length followed
 * by that many bytes. It runs against a one-connection echo peer on loopback and also checks the
 * header size limit and a negative read length.
 */
package bravaVex.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class TCPIPClientTest 
{

	// A peer on 127.0.0.1 that reads one framed request and answers, framed, with all the bytes it received
	static int peer() throws Exception
	{
		// Port 0 takes any free port, with a backlog of 1 for the single connection.
		ServerSocket server = new ServerSocket( 0, 1, InetAddress.getByName("127.0.0.1") );
		Thread t = new Thread( () -> {
			try ( ServerSocket ss = server; Socket s = ss.accept() )
			{
				DataInputStream in = new DataInputStream( s.getInputStream() );
				byte[] header = new byte[9];
				in.readFully( header );
				// The header is echoed along with the body, so a 7-byte <PING/> comes back as the
				// 16 bytes 000000007<PING/>.
				byte[] received = (new String(header) + new String(in.readNBytes( Integer.parseInt(new String(header)) ))).getBytes();
				s.getOutputStream().write( String.format("%09d", received.length).getBytes() );
				s.getOutputStream().write( received );
			}
			catch ( Exception e ) {}
		} );
		// As a daemon thread, a peer that is never connected to does not keep the JVM running.
		t.setDaemon( true );
		t.start();
		return ( server.getLocalPort() );
	}

	@Test
	public void sendsAFramedCommandAndReadsTheReply() throws Exception
	{
		TCPIPClient client = new TCPIPClient( "127.0.0.1", peer(), -1 );
		assertEquals( "000000007<PING/>", new String(client.doHP_XML_RPC("<PING/>")) );
	}

	@Test
	public void framingRules() throws Exception
	{
		assertEquals( "000000042", new String(TCPIPClient.setupHeader(42)) );
		try
		{
			// 1000000000 needs ten digits, one more than the header holds.
			TCPIPClient.setupHeader( 1000000000 );
			fail( "10-digit length accepted" );
		}
		catch ( Exception e )
		{
			assertEquals( "RPC Header to small for command string", e.getMessage() );
		}
		try
		{
			new TCPIPClient( "127.0.0.1", peer(), 5000 ).readData( -1 );
			fail( "negative length accepted" );
		}
		catch ( Exception e )
		{
			assertEquals( "Socket read error: invalid length -1 received from socket", e.getMessage() );
		}
	}

}
