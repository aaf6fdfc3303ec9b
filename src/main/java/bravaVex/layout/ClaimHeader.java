/*
 * Holds the header of one claim transaction. Routing and timing values come from the input XML's
 * leaf elements outside DATA, and member, doctor, function and scheme come from inside DATA.
 * errCode and the output time come from the output XML.
 */
package bravaVex.layout;

public class ClaimHeader
{
    public String srcID;
    public String destID;
    public String trxType;
    public String resubmit;
    /**
     * Filled from the input SEQ element.
     */
    public String trxID;
    /**
     * Filled from TME in the input document; oTrxDt takes TME from the output document.
     */
    public String iTrxDt;
    public String oTrxDt;
    public String errCode;
    public String function;
    public String m_member;
    public String scheme;
    public String s_doctor;
    /**
     * Holds the rebuilt header XML, including DATA but without the TBL detail rows, which are
     * stored per ClaimDetail.
     */
    public String clm_input;  // input transaction
    public String clm_output;  // output transaction
    
    public void print() 
    {
        System.out.println("srcID " + srcID);
        System.out.println("destID " + destID);
        System.out.println("trxType " + trxType);
        System.out.println("resubmit " + resubmit);
        System.out.println("trxID " + trxID);
        System.out.println("iTrxDt " + iTrxDt);
        System.out.println("oTrxDt " + oTrxDt);        
        System.out.println("errCode " + errCode);
        System.out.println("function " + function);
        System.out.println("m_member " + m_member);

        System.out.println("scheme " + scheme);
        System.out.println("s_doctor " + s_doctor);
        System.out.println("clm_input " + clm_input);
        System.out.println("clm_output " + clm_output);

    }
    
}
