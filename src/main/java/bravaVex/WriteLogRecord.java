package bravaVex;

import bravaVex.config.BravaVexConfig;
import bravaVex.database.InsertRecord;
import bravaVex.layout.ClaimTransaction;
import bravaVex.populate.TransactionXML;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * This class is the main interface used to store transactions of a claim. The XML contained in the input and the output string 
 * fields are passed to this class using the insert function
 * 
 */
public class WriteLogRecord {

  private InsertRecord ir=null;

  /**
   * Building an InsertRecord fetches the shared connection and prepares its statements, so
   * BravaVexConfig must already hold the database settings.
   */
  public WriteLogRecord() throws Exception{
      
      ir = new InsertRecord();
  }
/**
 * Insert the transaction passed in the input and output strings
 * @param inputXML The input (request) document
 * @param outputXML The output (response) document
 */
  public void insert(String inputXML,String outputXML) throws Exception{
      TransactionXML tx = new TransactionXML(inputXML,outputXML);
      ClaimTransaction clmTrx = tx.parse();
      ir.insert(clmTrx);
      
  }

  public static void main(String[] args) throws Exception {

      // The arguments are the input XML file, the output XML file, the driver, the URL, the user
      // and the password. They are stored before WriteLogRecord is built, because DBConnection
      // reads them when its class loads.
      BravaVexConfig.DB_DRIVER_NAME=args[2];
      BravaVexConfig.DB_URL=args[3];
      BravaVexConfig.DB_USER_NAME=args[4];
      BravaVexConfig.DB_PASSWORD=args[5];

      System.out.println("Connecting to "+BravaVexConfig.DB_URL+"\n"+"Using "+BravaVexConfig.DB_DRIVER_NAME+"\n" +
              "User = "+BravaVexConfig.DB_USER_NAME+", password = ****");
      
      WriteLogRecord wlr = new WriteLogRecord();
      wlr.insert(getXML(args[0]),getXML(args[1]));
      
  }
  
  public static String getXML(String filename) throws IOException{
      BufferedReader br = new BufferedReader(new FileReader(filename));
      StringBuffer sb = new StringBuffer("");
      String inline=null;
      // Lines are joined with no separator, so line breaks are dropped. For example, "<a>" and
      // "</a>" on two lines become "<a></a>".
      while ((inline=br.readLine())!=null){
          sb.append(inline);
      }
      return sb.toString();
  }
}
