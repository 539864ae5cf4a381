/*
 * SAX handler that collects an article's ids and the text of its paragraphs. The start and end
 * callbacks move three flags: inside front or body, inside a p element, and whether character data
 * is kept right now. Text of p elements within front or body goes into buff, including bold,
 * italic, sub and sup content but not other nested elements, and each closing p adds a space. Ids
 * go into articleID keyed by pub-id-type; getText and getIds return the results after parsing.
 */
package talrerel.common.exporter;

import java.io.StringReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ArticleProcessor extends DefaultHandler {

    StringBuffer buff = new StringBuffer();
    /**
     * Maps each pub-id-type to the text of its article-id element.
     */
    Map<String, String> articleID = new HashMap<String, String>();
    int seq = 0;
    /**
     * Non-null while inside an article-id element; it routes characters into articleID.
     */
    String pub_id_type = null;
    boolean inside_front_body_Element = false;

    boolean inside_P_Element = false;
    boolean acceptableElement = false;

    Set<String> inner_P_Elements = new HashSet<String>();

    public ArticleProcessor() {
        super();
        inner_P_Elements.add("bold");
        inner_P_Elements.add("italic");
        inner_P_Elements.add("sub");
        inner_P_Elements.add("sup");

    }

    public void startDocument() throws SAXException {
    }

    public void endDocument() throws SAXException {

    }

    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {

        // The type is entered now with a null value, and characters fills it in.
        if (qName.startsWith("article-id")) {
            articleID.put(attributes.getValue("pub-id-type"), null);
            pub_id_type = attributes.getValue("pub-id-type");
        }

        if (qName.equals("front") || qName.equals("body"))
            inside_front_body_Element = true;

        if (qName.equals("p")) {
            inside_P_Element = true;
            if (inside_front_body_Element)
                acceptableElement = true;
        } else if (inside_P_Element && !inner_P_Elements.contains(qName)) {
            acceptableElement = false;
        }
    }


    public void endElement(String uri, String localName, String qName)
            throws SAXException {

        if (qName.startsWith("article-id"))
            pub_id_type = null;
        if (qName.equals("front") || qName.equals("body")) {
            inside_front_body_Element = false;
            acceptableElement = false;
        }
        if (qName.equals("p")) {
            buff.append(' ');
            inside_P_Element = false;
            acceptableElement = false;
        } else if (inside_P_Element && inside_front_body_Element && !inner_P_Elements.contains(qName)) {
            acceptableElement = true;
        }
    }


    public void characters(char ch[], int start, int length)
            throws SAXException {
        if (pub_id_type != null)
            articleID.put(pub_id_type, String.copyValueOf(ch, start, length));
        else if (acceptableElement)
            buff.append(ch, start, length);
    }

    public void ignorableWhitespace(char ch[], int start, int length)
            throws SAXException {
    }

    public InputSource resolveEntity(String publicId, String systemId)
            throws SAXException {
        // Answers the article DTD with empty input, so the parser reads nothing for it.
        if (systemId.endsWith("archivearticle.dtd")) {
            return new InputSource(new StringReader(""));
        } else
            return null;
    }

    public void notationDecl(String name, String publicId, String systemId)
            throws SAXException {
    }

    public void unparsedEntityDecl(String name, String publicId,
                                   String systemId, String notationName) throws SAXException {
    }

    public void startPrefixMapping(String prefix, String uri)
            throws SAXException {
    }

    public void processingInstruction(String target, String data)
            throws SAXException {
    }

    public void skippedEntity(String name) throws SAXException {
    }

    public String getText() {
        return buff.toString();
    }

    public Map getIds() {
        return articleID;
    }


}
