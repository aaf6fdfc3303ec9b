package bravaVex;

import bravaVex.config.BravaVexConfig;
import bravaVex.populate.SQLtoXML;
import bravaVex.populate.SearchClaimLogInterface;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.List;

/**
 * This class is the main interface used to retrieve stored transactions. The search criteria are set, amd then when getXML 
 * is called the results are returned in the XML format
 * 
 */
public class GetLogRecords  implements SearchClaimLogInterface{

    /**
     * All filters start null, and a null or empty filter is left out of the query, so a fresh
     * object matches every ClaimsLog row.
     */
    private String srcID=null;
    private String trxID=null;
    private String trxDT=null;
    private String function=null;
    private String m_member=null;
   
    /**
     * Set the source id search filter
     * @param srcID The srcID to filter on
     */
    public void setSrcID(String srcID) {
        this.srcID=srcID;
    }
    /**
     * Set the trxID to filter on
     * @param trxID The trxID to filter on
     */
  public void setTrxID(String trxID) {
    this.trxID=trxID;
  }
  /**
   * Set the trxDt to filter on
   * @param trxDT The Date/Time to filter on
   */
  public void setTtrxDT(String trxDT) {
    this.trxDT=trxDT;
  }
  /**
   * Set the function to filter on
   * @param function The function to filter on
   */
  public void setFunction(String function) {
    this.function=function;
  }
  /**
   * Set the member to filter on
   * @param m_member The member to filter on
   */
  public void setM_member(String m_member) {
    this.m_member=m_member;
  }

   /**
    * Get the source id filter (is applied)
    * @return The srcID to filter on
    * Note: This method is required by the interface SearchClaimLogInterface
    */
    public String getSrcID() {
        return srcID;
    }
    /**
     * Get the transaction id filter (is applied)
     * @return The trxID to filter on
     * Note: This method is required by the interface SearchClaimLogInterface
     */
  public String getTrxID() {
    return trxID;
  }
  /**
   * Get the transaction date/time filter (is applied)
   * @return The trxDT to filter on
   * Note: This method is required by the interface SearchClaimLogInterface
   */
  public String getTtrxDT() {
    return trxDT;
  }
  /**
   * Get the function filter (is applied)
   * @return The function to filter on
   * Note: This method is required by the interface SearchClaimLogInterface
   */
  public String getFunction() {
    return function;
  }
  /**
   * Get the member filter (is applied)
   * @return The m_member to filter on
   * Note: This method is required by the interface SearchClaimLogInterface
   */
  public String getM_member() {
    return m_member;
  }
  
  /**
   * Returns the search results as an XML <String/>
   * @param format The output format passed on to the XML builder
   * @return The results of the search as a XML String 
   */
  public String getClaimsXMLString(int format) throws Exception{
      SQLtoXML sqlXML = new SQLtoXML();
      // Passes this object as the SearchClaimLogInterface, so the filters are read through the
      // getters at call time and a later setter call changes the next search.
      return sqlXML.getXML(this,format);
  }
  
  /**
   * Ditto to getClaimsXMLString but returns as a List
   */
  public List getClaimsXMLList(int format) throws Exception{
      SQLtoXML sqlXML = new SQLtoXML();
      return sqlXML.getXMLList(this,format);
  }

  public static void main(String[] args) throws Exception{
      // The configuration must be set before the first database call, because DBConnection copies
      // these static values once, when its class is loaded.
      BravaVexConfig.DB_DRIVER_NAME="org.gjt.mm.mysql.Driver";
      BravaVexConfig.DB_URL=System.getProperty("DB_URL","jdbc:mysql://db.claims.example:3306/ClaimsLog");

      BravaVexConfig.DB_USER_NAME="bravavex";
      BravaVexConfig.DB_PASSWORD="";

      GetLogRecords glr = new GetLogRecords();
      glr.setM_member("2950448");
      
      int loopcnt = 1;
      try{
          // A missing or non-numeric argument is swallowed and the default is kept. A value of -1
          // stands for Integer.MAX_VALUE passes.
          loopcnt = Integer.parseInt(args[1]);
          if (loopcnt==-1)
              loopcnt=Integer.MAX_VALUE;
      }catch (Exception e){}
      
      int format = SQLtoXML.IN_FORMAT;
      try{
          // Here too, a missing or non-numeric argument keeps SQLtoXML.IN_FORMAT.
          format = Integer.parseInt(args[2]);
      }catch (Exception e){}
      
      System.out.println("performing loop "+loopcnt+"times");
      for (int i=0;i<loopcnt;i++){      
          System.out.println("Loop Count is "+i);

          
          // The file is reopened without append on each pass, so only the last pass's result
          // remains in args[0].
          PrintWriter pw = new PrintWriter(new FileWriter(args[0]));
          pw.println( glr.getClaimsXMLString(format));
          pw.flush();
          pw.close();
      }
  }
  
}
