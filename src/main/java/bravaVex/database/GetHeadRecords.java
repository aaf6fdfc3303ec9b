/*
 * Searches the transaction header table using filters read from a SearchClaimLogInterface and
 * returns one ClaimTransaction per matching row, each expanded with its detail rows. process first
 * calls buildQuery, which writes the SQL text and fills params with the filter values in
 * placeholder order. process then binds those values to a prepared statement and turns the result
 * set into the list. addedWhere and params are instance state shared by these steps, and
 * buildQuery clears them at the start of every search.
 */
package bravaVex.database;

import bravaVex.layout.ClaimTransaction;
import bravaVex.populate.SearchClaimLogInterface;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to search for transaction header records in the database.
 * 
 */
public class GetHeadRecords {
    /**
     * The trailing space lets a where clause be appended directly. With no filter set, this text
     * alone is the query and every header row is returned.
     */
    public final static String SQL_HEAD="select * from ClaimsLog ";
    
    boolean addedWhere = false;

    // Values bound to the placeholders of the current query, in order
    private List<String> params = new ArrayList<String>();

    /**
     * Search the database using the SearchClaimLogInterface device. Return Results
     * in List form
     * @param searchClm The searchClaimLog object. This object specifies the filter to use when accessing the data
     * @return the List containing search results (ClaimTransaction Objects)
     */
    public List process(SearchClaimLogInterface searchClm) throws Exception {
        
        String sqlQry = buildQuery(searchClm);
        
        Connection conn = DBConnection.getConnection();
        
        PreparedStatement search = conn.prepareStatement(sqlQry);
        try {
            // JDBC parameters are 1-based, so params index 0 binds to placeholder 1.
            for (int i = 0; i < params.size(); i++)
                search.setString(i + 1, params.get(i));
            
            return buildClaimsList(search.executeQuery());
        } finally {
            search.close();
        }
        
    }
    
    
    private String buildQuery(SearchClaimLogInterface searchClm){
        
        // Reset so a reused instance carries no conditions or values over from an earlier search.
        addedWhere = false;
        params.clear();
        
        StringBuffer sqlQuery = new StringBuffer(SQL_HEAD);
        
        // For every filter, both null and the empty string mean the filter is not applied.
        if ((searchClm.getSrcID()!=null)&&(!searchClm.getSrcID().equals("")))
            addCondition(sqlQuery,"srcID",searchClm.getSrcID());

        if ((searchClm.getTrxID()!=null)&&(!searchClm.getTrxID().equals("")))
            addCondition(sqlQuery,"trxID",searchClm.getTrxID());

        if ((searchClm.getTtrxDT()!=null)&&(!searchClm.getTtrxDT().equals("")))
            addCondition(sqlQuery,"iTrxDT",searchClm.getTtrxDT());

        if ((searchClm.getTrxID()!=null)&&(!searchClm.getTrxID().equals("")))
            addCondition(sqlQuery,"trxID",searchClm.getTrxID());

        if ((searchClm.getFunction()!=null)&&(!searchClm.getFunction().equals("")))
            addCondition(sqlQuery,"function",searchClm.getFunction());

        if ((searchClm.getM_member()!=null)&&(!searchClm.getM_member().equals("")))
            addCondition(sqlQuery,"m_member",searchClm.getM_member());
        
        return sqlQuery.toString();        

    }
    
    private void addCondition(StringBuffer sqlQ, String field, String value){
        
        // The first condition opens the where clause and later ones are joined with and. For
        // example, with srcID "A" and m_member "7" set, the query becomes "select * from ClaimsLog
        // where srcID = ? and m_member = ?" with params ["A", "7"].
        if (addedWhere){
            sqlQ.append(" and "+field+" = ?");
        }else{
            sqlQ.append(" where "+field+" = ?");
            addedWhere=true;
        }
        // Values are bound later instead of being written into the SQL, so the order of params
        // must match the order in which placeholders were appended.
        params.add(value);
    }
    
    /**
     * The detail query for each header runs on the same connection while this result set is still
     * being read.
     */
    private List buildClaimsList(ResultSet res)throws Exception {
        
        List clmLst = new ArrayList();
        
        //### Each transaction header is expanded with its detail records

        GetDetailRecords getDetails = new GetDetailRecords();
        
        while (res.next()){

            ClaimTransaction clmTrx = new ClaimTransaction();
            clmLst.add(clmTrx);

            clmTrx.clmHead.srcID = res.getString("srcID");
            clmTrx.clmHead.destID= res.getString("destID");
            clmTrx.clmHead.trxType= res.getString("trxType");
            clmTrx.clmHead.resubmit = res.getString("resubmit");
            clmTrx.clmHead.trxID = res.getString("trxID");
            clmTrx.clmHead.iTrxDt = res.getString("itrxDt");
            clmTrx.clmHead.oTrxDt = res.getString("otrxDt");
            clmTrx.clmHead.errCode = res.getString("errCode");
            clmTrx.clmHead.m_member = res.getString("m_member");
            clmTrx.clmHead.s_doctor = res.getString("s_doctor");
            clmTrx.clmHead.function = res.getString("function");
            clmTrx.clmHead.clm_input = res.getString("clm_input");
            clmTrx.clmHead.clm_output = res.getString("clm_output");

            getDetails.process(clmTrx);
        }
        return clmLst;
    }
    
}
