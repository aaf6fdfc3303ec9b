/*
 * Process-wide settings held as mutable statics; DBConnection copies the database values when
 * first loaded, so set them earlier.
 */
package bravaVex.config;

public class BravaVexConfig {

  public static String DB_DRIVER_NAME=null;
  public static String DB_URL=null;
  
  public static String DB_USER_NAME=null;
  public static String DB_PASSWORD=null;
  
  public static String SB_TCP_SERVER=null;
  public static int SB_TCP_PORT=0;
  public static long SB_TRANSACTION_TIMEOUT=0;

  
}
