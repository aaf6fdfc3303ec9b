/*
 * Search criteria read by GetHeadRecords.process when loading claim records for XML output.
 */
package bravaVex.populate;

public interface SearchClaimLogInterface 
{
    public String getSrcID();
    public String getTrxID();
    public String getTtrxDT();
    public String getFunction();    
    public String getM_member();
}
