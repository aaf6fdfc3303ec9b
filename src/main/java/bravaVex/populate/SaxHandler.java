/*
 * Base SAX handler that collects the text of the element currently open and re-escapes ampersands;
 * subclasses decide what to do at each closing tag.
 */
package bravaVex.populate;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

abstract class SaxHandler extends DefaultHandler
{
    protected StringBuffer buffer = new StringBuffer();
    public static String[] ampEnt = { "&", "&#0038;" };
        
    public void startElement(String nameSpaceURI, String localName, String qName, Attributes attr)
    {
        // Clears the text buffer, so an element's text covers only what follows its last opening
        // tag.
        buffer.setLength(0);
    }

    public void characters(char[] ch, int start, int length)  
    {        
        // The parser may split one text run into several calls, so the pieces are appended.
        this.buffer.append(ch, start, length);
    }

    /**
     * SAX delivers "&amp;" as a plain "&", so before text is copied back into XML it is replaced
     * with a character reference: "A&B" gives "A&#0038;B". pos then jumps past the reference so
     * its own "&" is not replaced again.
     */
    protected void checkAmp(StringBuffer sb)
    {
        int pos = 0;
        
        // check if we find an ampersand before passing it back
        for(pos=0; (pos=sb.indexOf(ampEnt[0],pos))>-1; pos+=ampEnt[1].length())
            sb.replace(pos, pos+ampEnt[0].length(), ampEnt[1]);
    }
    
    abstract public void endElement(String uri, String lname, String qname); 
}
