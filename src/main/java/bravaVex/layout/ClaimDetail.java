/*
 * Holds one claim detail line: the source, sequence, date, function, member and doctor values
 * copied from the header when the input D1 element opens, the line's own values read from input
 * and output XML, and each side's D1 element rebuilt as a compact XML string.
 */
package bravaVex.layout;

public class ClaimDetail
{
    public String srcID;
    public String trxID;
    public String iTrxDt;
    public String function;
    public String m_member;
    public String s_doctor;
    public String depend;
    public String dt_from;
    public String tariff;
    public String client_ref; // only for OUTPUT parser
    public String c_unique; // only for OUTPUT parser
    /**
     * Set to the rebuilt input D1 fragment, such as "<D1><TARIFF>x</TARIFF></D1>", when that
     * element closes; clm_output is filled the same way by the output parse.
     */
    public String clm_input;
    public String clm_output;


    /**
     * Prints every field, including nulls, to standard output for debugging.
     */
    public void print()
    {
        System.out.println("--- Detail  rec --- ");
        System.out.println("srcID = " + srcID);
        System.out.println("trxID = " + trxID);
        System.out.println("iTrxDt = " + iTrxDt);
        System.out.println("function = " + function);
        System.out.println("m_member = " + m_member);
        System.out.println("s_doctor = " + s_doctor);
        System.out.println("depend = " + depend);
        System.out.println("dt_from = " + dt_from);
        System.out.println("tariff = " + tariff);
        System.out.println("client_ref = " + client_ref);
        System.out.println("c_unique = " + c_unique);
        System.out.println("clm_input = " + clm_input);
        System.out.println("clm_output = " + clm_output);
    }

}
