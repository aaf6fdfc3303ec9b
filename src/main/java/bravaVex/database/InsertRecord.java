/*
 * Stores one ClaimTransaction as a header row followed by one row per detail. Both insert
 * statements are prepared once, against the shared DBConnection connection, and are reused by
 * every insert call. The statements list no column names, so the values are bound by position and
 * must follow the tables' column order.
 */
package bravaVex.database;

import bravaVex.layout.ClaimDetail;
import bravaVex.layout.ClaimTransaction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Iterator;

/**
 * This class is used to insert records into the database.
 * 
 */
public class InsertRecord {

  private PreparedStatement stmtInsertHeader;
  private PreparedStatement stmtInsertDetail;
  /**
   * Field initialisers run before the constructor body, so the connection exists when the
   * statements are prepared. A failure to connect surfaces as an exception from the constructor.
   */
  private Connection conn = DBConnection.getConnection();

  public InsertRecord() throws Exception{
  
      // Fourteen header placeholders match the fourteen values bound in insert; the detail
      // statement has thirteen.
      stmtInsertHeader =  conn.prepareStatement("insert into ClaimsLog values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
      stmtInsertDetail =  conn.prepareStatement("insert into ClaimDetail values(?,?,?,?,?,?,?,?,?,?,?,?,?)");
      
  }
  
/**
 * Insert the ClaimTransaction object in to the database
 * 
 * @param clmTrx
 */
  public void insert(ClaimTransaction clmTrx) throws Exception {
      
      stmtInsertHeader.setString(1,clmTrx.clmHead.srcID);
      stmtInsertHeader.setString(2,clmTrx.clmHead.destID);
      stmtInsertHeader.setString(3,clmTrx.clmHead.trxType);
      stmtInsertHeader.setString(4,clmTrx.clmHead.resubmit);
      stmtInsertHeader.setString(5,clmTrx.clmHead.trxID);
      stmtInsertHeader.setString(6,clmTrx.clmHead.iTrxDt);
      stmtInsertHeader.setString(7,clmTrx.clmHead.oTrxDt);
      stmtInsertHeader.setString(8,clmTrx.clmHead.errCode);
      stmtInsertHeader.setString(9,clmTrx.clmHead.m_member);
      // Position 10 takes scheme, a value that GetHeadRecords does not read back when it builds
      // search results.
      stmtInsertHeader.setString(10,clmTrx.clmHead.scheme);
      stmtInsertHeader.setString(11,clmTrx.clmHead.s_doctor);
      stmtInsertHeader.setString(12,clmTrx.clmHead.function);
      stmtInsertHeader.setString(13,clmTrx.clmHead.clm_input);
      stmtInsertHeader.setString(14,clmTrx.clmHead.clm_output);
      // The header row is written before any detail row. Each executeUpdate runs on its own, so a
      // detail failure does not undo the header already sent.
      stmtInsertHeader.executeUpdate();
      
      // An empty detail list writes only the header row.
      Iterator i = clmTrx.clmDetails.iterator();
      ClaimDetail clmDet=null;
      while (i.hasNext()){
          clmDet=(ClaimDetail)i.next();
      
          stmtInsertDetail.setString(1,clmDet.srcID);
          stmtInsertDetail.setString(2,clmDet.trxID);
          stmtInsertDetail.setString(3,clmDet.iTrxDt);
          stmtInsertDetail.setString(4,clmDet.function);
          stmtInsertDetail.setString(5,clmDet.m_member);
          stmtInsertDetail.setString(6,clmDet.s_doctor);
          stmtInsertDetail.setString(7,clmDet.depend);
          stmtInsertDetail.setString(8,clmDet.dt_from);
          stmtInsertDetail.setString(9,clmDet.tariff);
          stmtInsertDetail.setString(10,clmDet.client_ref);
          stmtInsertDetail.setString(11,clmDet.c_unique);
          stmtInsertDetail.setString(12,clmDet.clm_input);
          stmtInsertDetail.setString(13,clmDet.clm_output);
          stmtInsertDetail.executeUpdate();
                  
      }
      
  }
}
