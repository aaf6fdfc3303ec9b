/*
 * Runs a blocking request and reply exchange over one socket, where each message in either
 * direction is preceded by a nine-byte ASCII decimal length header. The constructor opens the
 * socket and its buffered streams. doHP_XML_RPC writes the header and body, flushes, then reads
 * the reply header and exactly that many bytes through readData. Any failure during an exchange
 * closes the connection, so the instance cannot be reused afterwards.
 */
package bravaVex.process;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

public class TCPIPClient 
{
	
	public static final int HEADER_LENGTH = 9;
	public static final String ping = "000000000";
	public String server = null;
	public int port = 0;
	public long transactionTimeout = 0;
	public Socket socket = null;
	public DataOutputStream out = null;
	public DataInputStream in = null;

	public TCPIPClient ( String server, int port, long transactionTimeout) throws Exception
	{
		this.server = server;
		this.port = port;
		this.transactionTimeout = transactionTimeout;
		
		// A timeout of -1 opens a plain Socket; any other value is cast to int and passed to
		// TimedSocket.
		if ( transactionTimeout == -1L )
			this.socket = new Socket( server, port );
		else
			this.socket = TimedSocket.getSocket( server, port, (int)transactionTimeout );
		
		this.out = new DataOutputStream( new BufferedOutputStream(socket.getOutputStream()));
		this.in = new DataInputStream( new BufferedInputStream(socket.getInputStream()));
		
		
	}
	
	/**
	 * Reads exactly contentLength bytes in chunks of at most 8192, so 20000 arrives as 8192, 8192
	 * and 3616; a length of zero returns an empty array, and end of stream before the count is
	 * reached throws.
	 */
	public byte[] readData( int contentLength ) throws Exception
	{
		if ( contentLength < 0 )
			throw ( new Exception ("Socket read error: invalid length " + contentLength + " received from socket" ));

		int numBytes = 0;
		byte[] chunk = new byte[Math.min( contentLength, 8192 )];
		ByteArrayOutputStream buffer = new ByteArrayOutputStream( chunk.length );
		int bytesRead = 0;

        while ( numBytes < contentLength && (bytesRead = in.read(chunk,0,Math.min( chunk.length, contentLength - numBytes ))) > 0)
        {
            buffer.write( chunk, 0, bytesRead );
            numBytes += bytesRead;
        }

        if (numBytes == contentLength) 
        {
        	return (buffer.toByteArray());
        }
        else
            throw ( new Exception ("Socket read error: read " + numBytes + " io " + contentLength + " bytes from socket" ));
		
	}
	
	// Builds the length header: the decimal length, left-padded with '0' to HEADER_LENGTH bytes
	public static byte[] setupHeader( int dataLength ) throws Exception
	{
		byte[] baLength = new byte[HEADER_LENGTH];
		String lengthStr = dataLength + "";
		byte[] dArray = lengthStr.getBytes();
		
		if ( dArray.length > HEADER_LENGTH )
			throw ( new Exception ( "RPC Header to small for command string" ) );
		
		int start = baLength.length - dArray.length;
		
		for ( int i = 0; i < start; i++ )
			baLength[i] = '0';
		
		System.arraycopy( dArray, 0 , baLength , start , dArray.length );
		
		return ( baLength );
		
	}
	
	public byte[] doHP_XML_RPC( byte[] bCommand ) throws Exception
	{
		try
		{
			// The header counts bytes of the encoded command, so a 42-byte command gets the header
			// 000000042.
			byte[] dataLength = setupHeader( bCommand.length );
			
			this.out.write( dataLength ,0 , dataLength.length );
			this.out.write( bCommand , 0, bCommand.length );
			this.out.flush();
	
			byte[] dataReadLength = readData ( HEADER_LENGTH );
			// The reply header is parsed as decimal; non-digit text throws NumberFormatException,
			// which the catch below also turns into a closed connection.
			int bytesToRead = Integer.parseInt ( new String(dataReadLength));
			return( readData ( bytesToRead ) );
		}
		catch ( Exception e )
		{
			this.closeUp();
			throw ( e );
		}
		

		
	}

	public byte[] doHP_XML_RPC( String command ) throws Exception
	{
		// The string is encoded with the platform default charset.
		return( doHP_XML_RPC ( command.getBytes() ));
	}

	public void closeUp()
	{
		// Each close has its own catch so that one failure does not skip the remaining closes.
		try { this.in.close(); } catch ( Exception e ) {}
		try { this.out.close(); } catch ( Exception e ) {}
		try { this.socket.close(); } catch ( Exception e ) {}
	}

	public boolean socketOk()
	{
		return(true);
	}

	
	public static void main( String args[] ) throws Exception
	{
		TCPIPClient tcpipClient = new TCPIPClient(args[0],Integer.parseInt(args[1]),Long.parseLong(args[2]));
		byte[] dataRead = tcpipClient.doHP_XML_RPC(args[3]);

		System.out.println ( new String(dataRead) );
	}
	
}
