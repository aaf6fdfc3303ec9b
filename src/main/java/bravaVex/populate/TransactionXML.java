/*
 * Turns the input and output XML of one claim transaction into a single ClaimTransaction. parse
 * runs InputHandler over the input document first, which fills the header and creates one
 * ClaimDetail per D1 element. OutputHandler then runs over the output document, adds the
 * output-only values and attaches them to the same details by position. Both handlers rebuild
 * their document as compact strings: the header with its DATA block, and each D1 row on its own.
 * main is a small timing harness that reads both documents from files.
 */
package bravaVex.populate;

import bravaVex.layout.ClaimDetail;
import bravaVex.layout.ClaimTransaction;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Given the input and output XML documents of a transaction, this class returns
 * them as structured data.
 * 
 * This class uses the XMLReader to parse a known xml document, giving structured
 * information about the transaction, instead of raw XML.
 */


public class TransactionXML 
{
    /**
     * Requires Xerces on the classpath; otherwise createXMLReader throws.
     */
    protected static final String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";
    private String inXML; // input xml document to be parsed
    private String outXML; // output xml document to be parsed
    /**
     * Shared result, written by both inner handler classes through the outer instance.
     */
    private ClaimTransaction clmTrx = null;  // Result Object
  
    public TransactionXML(String inXML, String outXML)
    {
        this.inXML = inXML;
        this.outXML = outXML;
        clmTrx = new ClaimTransaction();
    }
    
    
    /**
     * Call once per instance; a second call would append a second set of details to the same list.
     */
    public ClaimTransaction parse() throws Exception
    {
        parseInput(new InputHandler(), inXML);
        // Must follow the input parse, because OutputHandler reads the details that InputHandler
        // created.
        parseInput(new OutputHandler(), outXML);
        return clmTrx;
    }
    
    /**
     * A new reader is built for each document, and the handler receives all content events.
     */
    private void parseInput(SaxHandler sh, String xmlDoc) throws Exception
    {
        XMLReader xr = XMLReaderFactory.createXMLReader(DEFAULT_PARSER_NAME);
        // do not resolve external entities or DTDs
        xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
        xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // Xerces-specific setting that also skips loading an external DTD while parsing without
        // validation.
        xr.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        xr.setContentHandler(sh);
        xr.parse(new InputSource(new StringReader(xmlDoc)));
    }
    
    // for TESTING only
    public static void main(String[] args) throws Exception
    {
        // Defaults to one run when args[2] is missing or not a number; that exception is swallowed
        // below.
        int loopCnt=1;
        
        try{ loopCnt = Integer.parseInt(args[2]); }
        catch(Exception e) { /* dont panic */}
        
        for(int i=0; i<loopCnt; i++)
        {
            long t1 = System.currentTimeMillis();
            // args[0] is the input XML file and args[1] the output file. The measured time
            // includes reading both files and printing the result.
            TransactionXML tx = new TransactionXML(getFileContents(args[0]), getFileContents(args[1]));
            ClaimTransaction clmTrx = tx.parse();
            clmTrx.print();
            long t2 = System.currentTimeMillis();
            
            System.out.println("Total Time Taken = " + (t2-t1));
        }
    }
    
    /**
     * Reads a whole file; readLine drops line breaks, so "<A>\n<B/>" becomes "<A><B/>" and text
     * spanning lines is glued together.
     */
    static String getFileContents(String fileName) throws IOException
    {
        System.out.println("filename = " + fileName);
        BufferedReader br = new BufferedReader(new FileReader(fileName));
        StringBuffer sb = new StringBuffer("");
        String inLine = null;
        
        try
        {
            while((inLine=br.readLine()) != null)
            {
                sb.append(inLine);
            }
        }
        finally
        {
            // Closes the reader even if a read fails.
            br.close();
        }
        return sb.toString();
    }
    
    /**
     * Builds the header and the detail records from the input document. Header fields and D1
     * values are taken from leaf elements, and attributes are dropped.
     */
    class InputHandler extends SaxHandler
    {
        /**
         * The three flags select which section a closing tag belongs to: before DATA, inside DATA,
         * or inside TBL. processingHeader stays true once the document starts.
         */
        boolean processingHeader=false;
        boolean processingDataTag=false;
        boolean processingDetail=false;
        StringBuffer sbHead = new StringBuffer("");
        StringBuffer sbDetail = new StringBuffer("");
        /**
         * The first element seen is treated as the document root, whatever its name.
         */
        boolean foundRoot=false;
        String docRoot=null;
        ClaimDetail clmDet=null;
                
        public void startDocument()
        {
            processingHeader=true;
            processingDataTag=false;
            processingDetail=false;
        }
        
        public void endDocument()
        {
            // Closes the root that was opened in startElement; with a root named MSG, this adds
            // "</MSG>".
            sbHead.append("</"+docRoot+">");
            clmTrx.clmHead.clm_input = sbHead.toString();
        }
        
        public void startElement(String nameSpaceURI, String localName, String qName, Attributes attr)
        {
            buffer.setLength(0);

            if(!foundRoot)
            {
                foundRoot=true;
                docRoot = qName;    
                sbHead.append("<"+docRoot+">");
            }
            else if(qName.equals("DATA"))
            {
                sbHead.append("<DATA>");
                processingDataTag=true;
            }
            else if(qName.equals("TBL"))
            {
                // TBL itself is not written to sbHead, so the header string keeps DATA without the
                // detail table.
                processingDetail = true;
            }
            else if(qName.equals("D1"))
            {
                // Copies header values as they stand at this moment, so SRC, SEQ, TME, FUNCTION,
                // MEMBER and DOCTOR must come before the first D1 element, or they stay null in
                // the detail.
                clmDet = new ClaimDetail();   // new detail record
                clmDet.srcID = clmTrx.clmHead.srcID;
                clmDet.trxID = clmTrx.clmHead.trxID;
                clmDet.iTrxDt = clmTrx.clmHead.iTrxDt;
                clmDet.function = clmTrx.clmHead.function;
                clmDet.m_member = clmTrx.clmHead.m_member;
                clmDet.s_doctor = clmTrx.clmHead.s_doctor;
                
                clmTrx.clmDetails.add(clmDet);
                // Starts a fresh fragment for this row.
                sbDetail.setLength(0);
                sbDetail.append("<D1>");
            }
        }
        
        public void endElement(String uri, String lname, String qname)
        {
            // Escapes ampersands before the text is stored in fields or in the rebuilt XML.
            checkAmp(this.buffer);
            
            if(processingHeader && !processingDataTag && !processingDetail)
            {
                if(qname.equals("SRC")) clmTrx.clmHead.srcID = this.buffer.toString();
                else if(qname.equals("DST")) clmTrx.clmHead.destID = this.buffer.toString();
                else if(qname.equals("SRC")) clmTrx.clmHead.srcID = this.buffer.toString();
                else if(qname.equals("TPE")) clmTrx.clmHead.trxType = this.buffer.toString();
                else if(qname.equals("RSUB")) clmTrx.clmHead.resubmit = this.buffer.toString();
                else if(qname.equals("SEQ")) clmTrx.clmHead.trxID = this.buffer.toString();
                else if(qname.equals("TME")) clmTrx.clmHead.iTrxDt = this.buffer.toString();

                // The root's own closing tag is skipped here because endDocument writes it.
                if(!qname.equals(docRoot))
                    sbHead.append("<"+qname+">"+ (this.buffer.toString()) + "</"+qname+">");
            }
            else if(processingHeader && processingDataTag && !processingDetail)
            {
                if(qname.equals("DATA"))
                {
                    sbHead.append("</DATA>");
                    processingDataTag=false;
                }
                else if(qname.equals("FUNCTION")) clmTrx.clmHead.function = this.buffer.toString();
                else if(qname.equals("MEMBER")) clmTrx.clmHead.m_member = this.buffer.toString();
                else if(qname.equals("DOCTOR")) clmTrx.clmHead.s_doctor = this.buffer.toString();
                else if(qname.equals("SCHEME")) clmTrx.clmHead.scheme = this.buffer.toString();

                // Every element inside DATA except TBL rows is written into the header string as
                // "<name>text</name>".
                if(!qname.equals("DATA"))
                    sbHead.append("<"+qname+">"+ (this.buffer.toString()) + "</"+qname+">");
                    
            }
            else if(processingHeader && processingDataTag && processingDetail)
            {
                // Once TBL closes, later DATA children fall back to the header branch above.
                if(qname.equals("TBL")) processingDetail=false;
                else if(qname.equals("D1")) 
                {
                    sbDetail.append("</D1>");
                    clmDet.clm_input = sbDetail.toString();
                }
                else if (qname.equals("DEPENDANT")) clmDet.depend = this.buffer.toString();
                else if (qname.equals("DT-FROM")) clmDet.dt_from = this.buffer.toString();
                else if (qname.equals("TARIFF")) clmDet.tariff = this.buffer.toString();
                else if(qname.equals("DEPENDANT")) clmDet.depend = sbDetail.toString();

                
                
                // Each value inside a D1 element is written into the row fragment; TBL and D1 tags
                // are handled separately.
                if(!qname.equals("TBL") && !qname.equals("D1"))
                    sbDetail.append("<"+qname+">"+ (this.buffer.toString()) + "</"+qname+">");
            }
        }
    }
    
    /**
     * Parses the output document, fills the output-only header fields, and attaches client
     * references, unique codes and the output D1 fragment to details that already exist.
     */
    class OutputHandler extends SaxHandler
    {
        boolean processingHeader=false;
        boolean processingDataTag=false;
        boolean processingDetail=false;
        StringBuffer sbHead = new StringBuffer("");
        StringBuffer sbDetail = new StringBuffer("");
        boolean foundRoot=false;
        String docRoot=null;
        ClaimDetail clmDet=null;
        /**
         * Position of the next detail to match; the Nth output D1 is paired with the Nth input D1.
         */
        int dtCounter=0; 
        
        public void startDocument()
        {
            processingHeader=true;
            processingDataTag=false;
            processingDetail=false;
            dtCounter=0;
        }
        
        public void endDocument()
        {
            sbHead.append("</"+docRoot+">");
            clmTrx.clmHead.clm_output = sbHead.toString();
        }
        
        public void startElement(String nameSpaceURI, String localName, String qName, Attributes attr)
        {
            buffer.setLength(0);

            if(!foundRoot)
            {
                foundRoot=true;
                docRoot = qName;    
                sbHead.append("<"+docRoot+">");
            }
            else if(qName.equals("DATA"))
            {
                sbHead.append("<DATA>");
                processingDataTag=true;
            }
            else if(qName.equals("TBL"))
            {
                processingDetail = true;
            }
            else if(qName.equals("D1"))
            {
                // Throws IndexOutOfBoundsException if the output has more D1 rows than the input.
                clmDet = (ClaimDetail) clmTrx.clmDetails.get(dtCounter);
                sbDetail.setLength(0);
                sbDetail.append("<D1>");
                dtCounter++;                
            }
        }
        
        public void endElement(String uri, String lname, String qname)
        {
            checkAmp(this.buffer);
            
            if(processingHeader && !processingDataTag && !processingDetail)
            {
                // Only ERR and TME are captured from the output header; other leaf elements are
                // copied only into the header string.
                if(qname.equals("ERR")) clmTrx.clmHead.errCode = this.buffer.toString();
                else if(qname.equals("TME")) clmTrx.clmHead.oTrxDt = this.buffer.toString();   // output date

                if(!qname.equals(docRoot))
                    sbHead.append("<"+qname+">"+ (this.buffer.toString()) + "</"+qname+">");
            }
            else if(processingHeader && processingDataTag && !processingDetail)
            {
                if(qname.equals("DATA"))
                {
                    sbHead.append("</DATA>");
                    processingDataTag=false;
                }
                // DATA children of the output are kept only as text in the header string.
                if(!qname.equals("DATA"))
                    sbHead.append("<"+qname+">"+ (this.buffer.toString()) + "</"+qname+">");
            }
            else if(processingHeader && processingDataTag && processingDetail)
            {
                if(qname.equals("TBL")) processingDetail=false;
                else if(qname.equals("D1")) 
                {
                    sbDetail.append("</D1>");
                    clmDet.clm_output = sbDetail.toString();
                }
                else if (qname.equals("CLIENT-REFERENCE")) clmDet.client_ref = this.buffer.toString();
                else if (qname.equals("C-UNIQUE")) clmDet.c_unique = this.buffer.toString();
                
                // As for the input, each D1 child value is copied into the row's output fragment.
                if(!qname.equals("TBL") && !qname.equals("D1"))
                    sbDetail.append("<"+qname+">"+ (this.buffer.toString()) + "</"+qname+">");
            }
        }
    }
    
}
