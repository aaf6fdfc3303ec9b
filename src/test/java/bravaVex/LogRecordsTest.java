/*
 * Exercises the claims-log round trip against a local MySQL database. setUp points the shared
 * BravaVexConfig settings at the test database and deletes earlier JUNIT rows. The test then
 * stores two request/response pairs with WriteLogRecord and reads them back through GetLogRecords
 * filters. It checks row counts, that a search leaves no statements open on the shared connection,
 * the exact rebuilt documents for formats 1 and 2, and the error for format 3.
 */
package bravaVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import bravaVex.config.BravaVexConfig;
import bravaVex.database.DBConnection;

import java.sql.Statement;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class LogRecordsTest {

  /**
   * The BravaVexConfig fields are static, so these values hold for every later reader in the same
   * JVM, DBConnectionTest included.
   */
  public static void useTestDatabase() {
      BravaVexConfig.DB_DRIVER_NAME="org.gjt.mm.mysql.Driver";
      BravaVexConfig.DB_URL="jdbc:mysql://127.0.0.1:3306/ClaimsLog?useSSL=false";
      BravaVexConfig.DB_USER_NAME="bravavex";
      BravaVexConfig.DB_PASSWORD="";
  }

  @BeforeClass
  public static void setUp() throws Exception {
      useTestDatabase();
      Statement stmt = DBConnection.getConnection().createStatement();
      // Clearing earlier JUNIT rows keeps reruns from piling up, so the count of 2 checked later
      // stays true.
      stmt.executeUpdate("delete from ClaimsLog where srcID = 'JUNIT'");
      stmt.executeUpdate("delete from ClaimDetail where srcID = 'JUNIT'");
  }

  // the document as it is rebuilt: no white space between tags, & stored as &#0038;
  private static String flat(String xml) {
      return xml.replaceAll(">\\s+<", "><").replace("&amp;", "&#0038;");
  }

  @Test
  public void logsTransactionsAndRebuildsTheirDocuments() throws Exception {
      // Swapping PRAC01 for JUNIT tags the rows with the srcID that the cleanup and the search
      // both use.
      String request = WriteLogRecord.getXML("src/test/resources/request.xml").replace("PRAC01", "JUNIT");
      String response = WriteLogRecord.getXML("src/test/resources/response.xml");
      WriteLogRecord wlr = new WriteLogRecord();
      wlr.insert(request, response);
      // The second pair differs only in member number, so the member filter below can tell the two
      // apart.
      wlr.insert(request.replace("2950448", "1234567"), response);

      GetLogRecords glr = new GetLogRecords();
      glr.setSrcID("JUNIT");
      glr.setFunction("");
      com.mysql.jdbc.Connection conn = (com.mysql.jdbc.Connection) DBConnection.getConnection();
      // Taken before the search, so an equal count afterwards shows the search closed its own
      // statements.
      int openStatements = conn.getActiveStatementCount();
      assertEquals(2, glr.getClaimsXMLList(1).size());
      assertEquals("statements left open by the search", openStatements, conn.getActiveStatementCount());

      glr.setM_member("2950448");
      String head = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><DOC>";
      // Format 1 rebuilds the stored request and format 2 the response, each under an XML
      // declaration and a DOC root.
      assertEquals(head + flat(request) + "</DOC>", glr.getClaimsXMLString(1));
      assertEquals(head + flat(response) + "</DOC>", glr.getClaimsXMLString(2));

      glr.setM_member("1234567");
      List claims = glr.getClaimsXMLList(1);
      assertEquals(1, claims.size());
      assertEquals(flat(request.replace("2950448", "1234567")), claims.get(0));

      glr.setTrxID("999");
      assertEquals(0, glr.getClaimsXMLList(1).size());

      glr.setTrxID("");
      try {
          glr.getClaimsXMLString(3);
          fail("format 3 accepted");
      } catch (Exception e) {
          assertEquals("Format number 3 not found", e.getMessage());
      }
  }
}
