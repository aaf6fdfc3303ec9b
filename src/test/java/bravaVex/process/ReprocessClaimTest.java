/*
 * Sends claims through ReprocessClaim to the echo peer from TCPIPClientTest, so process returns
 * the framed bytes it sent. The tests check the added RSUB flag, a fresh TME stamp, and the error
 * for a claim without TME.
 */
package bravaVex.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;

import org.junit.Test;

public class ReprocessClaimTest 
{

	@Test
	public void resubmitsTheClaimStampedWithTheCurrentTime() throws Exception
	{
		// Truncated to whole seconds because the stamp has second resolution, so a stamp taken in
		// the same second never falls below this bound.
		long before = System.currentTimeMillis() / 1000 * 1000;
		String sent = new ReprocessClaim( "127.0.0.1", TCPIPClientTest.peer(), 5000 ).process( "<TRX><SRC>P1</SRC><TME>20200101 000000</TME><DATA/></TRX>" );
		long after = System.currentTimeMillis();

		// The first 9 characters are the zero-padded length frame.
		String claim = sent.substring( 9 );
		assertEquals( String.format("%09d", claim.length()), sent.substring(0, 9) );
		String stamp = claim.substring( claim.indexOf("<TME>") + 5, claim.indexOf("</TME>") );
		assertEquals( "<TRX><RSUB>Y</RSUB><SRC>P1</SRC><TME>" + stamp + "</TME><DATA/></TRX>", claim );
		long time = new SimpleDateFormat("yyyyMMdd HHmmss").parse(stamp).getTime();
		// The stamp is the failure message, so an out-of-range time shows its value.
		assertTrue( stamp, time >= before && time <= after );
	}

	@Test
	public void refusesAClaimWithoutTME() throws Exception
	{
		try
		{
			new ReprocessClaim( "127.0.0.1", TCPIPClientTest.peer(), 5000 ).process( "<TRX><DATA/></TRX>" );
			fail( "claim without TME accepted" );
		}
		catch ( Exception e )
		{
			assertEquals( "Start tag for TME not found", e.getMessage() );
		}
	}

}
