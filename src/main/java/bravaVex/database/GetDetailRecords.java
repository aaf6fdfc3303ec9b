/*
 * Loads the detail rows of one transaction whose header has already been read, appending them to
 * that transaction's detail list. Five header fields (srcID, trxID, iTrxDt, m_member, s_doctor)
 * select the rows together. GetHeadRecords calls it once per header row, and both use the single
 * connection held by DBConnection.
 */
package bravaVex.database;

import bravaVex.layout.ClaimDetail;
import bravaVex.layout.ClaimTransaction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * This class is used to retrieve a single transactions details
 * 
 */
public class GetDetailRecords {

    /**
     * This function takes a ClaimTransaction Header as part of the ClaimsTrnsaction object and populates the
     * claimDetails array list inside the claimsTransaction object
     * 
     * @param clmTrx
     */
    public void process(ClaimTransaction clmTrx) throws Exception{
        // Only the statement is closed, in the finally block. The shared connection stays open so
        // later queries can reuse it.
        Connection conn = DBConnection.getConnection();
        
        //### Prepared statement for populating claim detail
        PreparedStatement stmtClaimDetail = conn.prepareStatement("select * from ClaimDetail where srcID = ? and trxID = ? and itrxDt = ? and m_member = ? and s_doctor = ?");
        
        try {
            stmtClaimDetail.setString(1,clmTrx.clmHead.srcID);
            stmtClaimDetail.setString(2,clmTrx.clmHead.trxID);
            stmtClaimDetail.setString(3,clmTrx.clmHead.iTrxDt);
            stmtClaimDetail.setString(4,clmTrx.clmHead.m_member);
            stmtClaimDetail.setString(5,clmTrx.clmHead.s_doctor);

            ResultSet res = stmtClaimDetail.executeQuery();
            // Each row becomes a new ClaimDetail, appended in result-set order. Zero matching rows
            // leave the list as it was.
            while (res.next()){
                ClaimDetail clmDet = new ClaimDetail();
                clmTrx.clmDetails.add(clmDet);
                clmDet.srcID = res.getString("srcID");
                clmDet.trxID = res.getString("trxID");
                clmDet.iTrxDt = res.getString("iTrxDt");
                clmDet.function = res.getString("function");
                clmDet.m_member = res.getString("m_member");
                clmDet.s_doctor = res.getString("s_doctor");
                clmDet.depend = res.getString("depend");
                clmDet.dt_from = res.getString("dt_from");
                clmDet.tariff = res.getString("tariff");
                clmDet.client_ref = res.getString("client_ref");
                clmDet.c_unique = res.getString("c_unique");
                clmDet.clm_input = res.getString("clm_input");
                clmDet.clm_output = res.getString("clm_output");
            
            }
        } finally {
            stmtClaimDetail.close();
        }
        
    }
}
