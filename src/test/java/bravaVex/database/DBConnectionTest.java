/*
 * Checks that DBConnection.getConnection refuses to connect after setParms is given a null URL.
 */
package bravaVex.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import bravaVex.LogRecordsTest;
import bravaVex.config.BravaVexConfig;

import org.junit.Test;

public class DBConnectionTest {

  @Test
  public void refusesMissingSettings() throws Exception {
    LogRecordsTest.useTestDatabase();
    DBConnection.setParms(null, BravaVexConfig.DB_USER_NAME, BravaVexConfig.DB_PASSWORD);
    try {
      DBConnection.getConnection();
      fail("connected without a URL");
    }
    catch (Exception e) {
      assertEquals("URL,UserName or Password is null", e.getMessage());
    }
    finally {
      // Runs even when the assertion fails, putting back the test settings that later tests
      // connect with.
      DBConnection.setParms(BravaVexConfig.DB_URL, BravaVexConfig.DB_USER_NAME, BravaVexConfig.DB_PASSWORD);
    }
  }
}
