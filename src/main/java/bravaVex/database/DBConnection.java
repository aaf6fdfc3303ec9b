package bravaVex.database;

import bravaVex.config.BravaVexConfig;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * This class handles db connections to the Database.  It has one static method
 * which is used to store connection parameters.  It will check the connection
 * status and, if closed, attempt to reconnect to the server.  The number of
 * retries is stored in dbRetries.  This retry will go on for this number of
 * attempts with a one second sleep time between each attempts. If connection
 * is not made after the number of retries specified then the last error is
 * printed and the previous connection (if any) is returned.
 */
public class DBConnection {
  /**
   * These values are copied from BravaVexConfig once, at class load. Later changes to the config
   * reach this class only through setParms.
   */
  private static String username = BravaVexConfig.DB_USER_NAME;
  private static String password = BravaVexConfig.DB_PASSWORD;
  private static String url      = BravaVexConfig.DB_URL;
  private static Connection dbConn     = null;
  private static String driverClassName = BravaVexConfig.DB_DRIVER_NAME;
  private static int dbRetries = 10;
  
  static {
    try {
      // A failure to load the driver is only printed, not rethrown.
      Class.forName(driverClassName);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Not instantiable; everything is static.
   */
  private DBConnection() {}
  
  public static void setParms(String iUrl, String iUsername, String iPassword) {
    url = iUrl;
    username = iUsername;
    password = iPassword;
  }
  
  //---
  // This is the method that should be called by the outside world to
  // retrieve the one and only connection instance for the app
  //---
  public static Connection getConnection() throws Exception {
    
    //---
    // If they want a connection without a URL, then the caller is in error
    //---
    if (url == null || username == null || password == null) {
      throw new Exception("URL,UserName or Password is null");
    }
    else {
      // One connection is shared by all callers and replaced only when it is absent or closed.
      if (dbConn == null || dbConn.isClosed()) {
        boolean connected = false;
        // There are up to 10 attempts with a 1 second pause between them, so an unreachable server
        // blocks for about 9 seconds plus the connect times.
        for (int i = 0; (i < dbRetries) && !connected; ++i) {
          try {
            dbConn = DriverManager.getConnection(url, username, password);
            connected = true;
          }
          catch (SQLException se) {
            System.err.println("Db Connection failed attempt " + (i + 1) + " of " + dbRetries);
            if ((i + 1) < dbRetries)
              Thread.sleep(1000);
            else 
            {
              // After the last failure the exception is printed, not thrown. The previous
              // connection is returned, which is null if none was ever made, or the closed one.
              se.printStackTrace();
            }
          }
        }
      }
    }
    return dbConn;
  }
  
  //---
  // For testing purposes only
  //---
  public static void main(String[] args) throws Exception {
    getConnection();
    System.out.println("here");
  }

}
