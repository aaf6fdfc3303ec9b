/*
 * Parses the sample request and response files into one ClaimTransaction and checks what lands in
 * the header and in each detail record. The header takes source, destination, type, sequence,
 * time, function, member, doctor and scheme from the request, and the error code and time from the
 * response. Each detail record repeats the header keys and adds its own request and response D1
 * blocks.
 */
package bravaVex.populate;

import static org.junit.Assert.assertEquals;

import bravaVex.layout.ClaimDetail;
import bravaVex.layout.ClaimTransaction;

import org.junit.Test;

public class TransactionXMLTest 
{
    @Test
    public void parsesRequestAndResponseIntoOneTransaction() throws Exception
    {
        ClaimTransaction clmTrx = new TransactionXML(TransactionXML.getFileContents("src/test/resources/request.xml"),
                TransactionXML.getFileContents("src/test/resources/response.xml")).parse();

        // Joining the fields with spaces lets one assertion show every header value in order.
        assertEquals("PRAC01 SWITCH CLAIM 100001 20261211 080000 SUBMIT 2950448 0123456 MEDPLAN 000 20261211 080002",
                clmTrx.clmHead.srcID + " " + clmTrx.clmHead.destID + " " + clmTrx.clmHead.trxType + " " + clmTrx.clmHead.trxID
                + " " + clmTrx.clmHead.iTrxDt + " " + clmTrx.clmHead.function + " " + clmTrx.clmHead.m_member + " "
                + clmTrx.clmHead.s_doctor + " " + clmTrx.clmHead.scheme + " " + clmTrx.clmHead.errCode + " " + clmTrx.clmHead.oTrxDt);
        // The expected header input has no white space between tags and no D1 blocks.
        assertEquals("<TRX><SRC>PRAC01</SRC><DST>SWITCH</DST><TPE>CLAIM</TPE><SEQ>100001</SEQ><TME>20261211 080000</TME>"
                + "<DATA><FUNCTION>SUBMIT</FUNCTION><MEMBER>2950448</MEMBER><DOCTOR>0123456</DOCTOR><SCHEME>MEDPLAN</SCHEME></DATA></TRX>",
                clmTrx.clmHead.clm_input);
        assertEquals("<TRX><ERR>000</ERR><TME>20261211 080002</TME><DATA></DATA></TRX>", clmTrx.clmHead.clm_output);

        assertEquals(2, clmTrx.clmDetails.size());
        ClaimDetail second = (ClaimDetail) clmTrx.clmDetails.get(1);
        // The ampersand in the client reference is expected as &#0038;, in the field and again in
        // clm_output.
        assertEquals("PRAC01 100001 20261211 080000 SUBMIT 2950448 0123456 01 20261202 0191 R&#0038;D-2 U0002",
                second.srcID + " " + second.trxID + " " + second.iTrxDt + " " + second.function + " " + second.m_member + " "
                + second.s_doctor + " " + second.depend + " " + second.dt_from + " " + second.tariff + " " + second.client_ref + " " + second.c_unique);
        assertEquals("<D1><DEPENDANT>01</DEPENDANT><DT-FROM>20261202</DT-FROM><TARIFF>0191</TARIFF></D1>", second.clm_input);
        assertEquals("<D1><CLIENT-REFERENCE>R&#0038;D-2</CLIENT-REFERENCE><C-UNIQUE>U0002</C-UNIQUE></D1>", second.clm_output);
        // Details keep file order, so the first one carries REF-1.
        assertEquals("REF-1", ((ClaimDetail) clmTrx.clmDetails.get(0)).client_ref);
    }
}
