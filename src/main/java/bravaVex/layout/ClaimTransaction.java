/*
 * Groups one ClaimHeader with the ClaimDetail lines parsed for it; both are created empty here and
 * filled by the parsers.
 */
package bravaVex.layout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClaimTransaction 
{
    public ClaimHeader clmHead=null;
    /**
     * Raw list of ClaimDetail in D1 document order; the output parse finds each detail by its
     * position.
     */
    public List clmDetails=null;
    
    public ClaimTransaction()
    {
        clmHead = new ClaimHeader();
        clmDetails = new ArrayList();
    }
    
    public void print() 
    {
        System.out.println("------Claims Transaction------");
        clmHead.print();
        
        Iterator i = clmDetails.iterator();
        while(i.hasNext())
        {
            ClaimDetail cd = (ClaimDetail) i.next();
            cd.print();
        }
    }
}
