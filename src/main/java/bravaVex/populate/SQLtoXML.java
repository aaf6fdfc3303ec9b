package bravaVex.populate;

import bravaVex.database.GetHeadRecords;
import bravaVex.layout.ClaimDetail;
import bravaVex.layout.ClaimTransaction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Rebuilds claim XML by putting each claim's detail fragments back into its header document.
 */
public class SQLtoXML 
{
    /**
     * The only accepted format values; any other value makes getClaimXML throw.
     */
    public static int IN_FORMAT=1;
    public static int OUT_FORMAT=2;

    /**
     * Returns all claims in one document under a single DOC root, one child element per claim.
     */
    public String getXML(SearchClaimLogInterface searchClm, int format) throws Exception
    {
        StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?><DOC>");
        
        // get data from database into a list of ClaimTransaction objects
        GetHeadRecords ghr = new GetHeadRecords();
        List clmList = ghr.process(searchClm);
        
        // each claim is constructed in an "XML" format
        Iterator i = clmList.iterator();
        while(i.hasNext())
        {
            ClaimTransaction clmTrx = (ClaimTransaction) i.next();
            // Header strings start at the claim's root element with no XML declaration, so they
            // can be appended straight into DOC.
            sb.append(getClaimXML(clmTrx, format));
        }
        
        // finish the document
        sb.append("</DOC>");
        
        return sb.toString();
    }

    /**
     * Use this method to obtain the results as a list of strings. Each string is a XML
     * document in itself.
     * 
     * @return List of Strings
     */
    public List getXMLList(SearchClaimLogInterface searchClm, int format) throws Exception
    {
        // array of strings... each an XML document
        List xmlList = new ArrayList();
        
        // get data from database into a list of ClaimTransaction objects
        GetHeadRecords ghr = new GetHeadRecords();
        List clmList = ghr.process(searchClm);
        
        // each claim is constructed in an "XML" format
        Iterator i = clmList.iterator();
        while(i.hasNext())
        {
            ClaimTransaction clmTrx = (ClaimTransaction) i.next();
            xmlList.add(getClaimXML(clmTrx, format));
        }
        
        // Each entry is a standalone claim document without an XML declaration.
        return xmlList;
    }

    /**
     * Get the XML into a string buffer.  
     * 
     * @param clmTrx ClaimTransaction object, which holds input or output xml
     * @param format which one to concatenate
     * @return String of claim XML doc
     */
    private String getClaimXML(ClaimTransaction clmTrx, int format) throws Exception
    {
        StringBuffer sb = new StringBuffer("");
        String headString = null;
        
        // if looking for IN_FORMAT, use input transaction else output transaction
        if(format==IN_FORMAT) headString = clmTrx.clmHead.clm_input;
        else if(format==OUT_FORMAT) headString = clmTrx.clmHead.clm_output;
        else throw new Exception("Format number "+format+" not found");
        
        // A null header string throws NullPointerException here.
        int datapos = headString.indexOf("</DATA>");
        
        // check if doesnt exist - bad
        if(datapos<0) 
            return "<DOC></DOC>";
        
        // Everything up to, but not including, </DATA>.
        sb.append(headString.substring(0, datapos));
        
        // for each detail line in ClaimTransaction
        Iterator iClm = clmTrx.clmDetails.iterator();
        // Details go inside DATA. For example, "<X><DATA><F>1</F></DATA></X>" becomes
        // "<X><DATA><F>1</F><TBL><D1>..</D1></TBL></DATA></X>".
        sb.append("<TBL>");
        while(iClm.hasNext())
        {
            ClaimDetail clmDet = (ClaimDetail) iClm.next();
            
            // get input or output format
            if(format == IN_FORMAT) sb.append(clmDet.clm_input);
            else if(format == OUT_FORMAT) sb.append(clmDet.clm_output);
        }
        // A claim with no details still gets an empty <TBL></TBL>.
        sb.append("</TBL>");
        // Restores </DATA> and everything after it.
        sb.append(headString.substring(datapos));
        return sb.toString();
    }
}
