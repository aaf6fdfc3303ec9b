/*
 * Marks a claim XML as resubmitted and sends it over a TCPIPClient connection opened once in the
 * constructor, then returns the reply as text; main reads server, port, timeout and the XML from
 * its arguments.
 */
package bravaVex.process;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ReprocessClaim 
{
	TCPIPClient	tcpC=null;
	SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd HHmmss");
		

	public ReprocessClaim ( String server,int port, long transactionTimeout ) throws Exception
	{
		this.tcpC = new TCPIPClient ( server , port , transactionTimeout );
	}

	public String process ( String inputXML ) throws Exception
	{
		StringBuffer	sb = new StringBuffer(inputXML );
		String			trxTime = sdf.format(Calendar.getInstance().getTime());

		// Offset 5 is the length of "<TRX>", so the RSUB flag is placed right after the first TRX
		// opening tag.
		int trxpos=sb.indexOf("<TRX>")+5;
		sb.insert ( trxpos,"<RSUB>Y</RSUB>" );

		// The element is rebuilt from its current content so that the whole first TME element,
		// such as <TME>x</TME>, is replaced by one holding the current time as yyyyMMdd HHmmss;
		// getContent throws if TME is absent.
		String searchTimeTag = "<TME>" + getContent("TME", sb) + "</TME>";
		int timepos=sb.indexOf(searchTimeTag);

		String timeString="<TME>"+trxTime+"</TME>";
		sb.replace( timepos , timepos + searchTimeTag.length() , timeString );
		
		return new String (this.tcpC.doHP_XML_RPC(sb.toString()));
	}

	/**
	 * Returns the text between the first start tag and the first end tag, so <A>1</A><A>2</A>
	 * gives 1; it throws if either tag is missing.
	 */
	String getContent ( String tag, StringBuffer xmleis ) throws Exception 
    {       
		String startTag = "<"+tag+">";
		String endTag = "</"+tag+">";

        int start = xmleis.indexOf(startTag);

		if ( start == -1 )
			throw (new Exception ( "Start tag for " + tag + " not found" ));

		start += startTag.length();
		
		int stop = xmleis.indexOf( endTag );
		
		if ( stop == -1 )
			throw (new Exception ( "End tag for " + tag + " not found" ));


		return ( xmleis.substring(start,stop) );
        
    }

	public static void main( String args[] ) throws Exception
	{
		ReprocessClaim rc = new ReprocessClaim(args[0],Integer.parseInt(args[1]),Long.parseLong(args[2]));
		
		System.out.println ( rc.process(args[3]) );
	}

}
