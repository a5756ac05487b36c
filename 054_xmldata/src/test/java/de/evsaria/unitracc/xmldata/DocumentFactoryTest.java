package de.evsaria.unitracc.xmldata;

import java.io.ByteArrayInputStream;

import junit.framework.TestCase;

import org.dom4j.Document;

/**
 * How the language strings are put together: the LANG of the language (or one for all), else the
 * first of each VAR.
 */
public class DocumentFactoryTest extends TestCase {

    private DocumentFactory factory = new DocumentFactory(null);

    private Document doc(String xml) throws Exception {
        return factory.parseDoc(new ByteArrayInputStream(xml.getBytes("UTF-8")));
    }

    public void testLanguageChoice() throws Exception {
        Document doc = doc("<L><VAR id=\"a\"><LANG id=\"de\">eins</LANG><LANG id=\"en\">one</LANG></VAR>"
            + "<VAR id=\"b c\"><LANG id=\"all\">A&amp;B</LANG></VAR></L>");
        assertEquals("startedLoading=1&a=one&b+c=A%26B&finishedLoading=1", factory.assembleReturnString(doc, "en"));
        // a language too short or with a quote: the first string of each VAR
        assertEquals("startedLoading=1&a=eins&b+c=A%26B&finishedLoading=1", factory.assembleReturnString(doc, "e"));
        assertEquals("startedLoading=1&a=eins&b+c=A%26B&finishedLoading=1", factory.assembleReturnString(doc, "en' or '1'='1"));
        // a VAR without the language keeps the later keys at their own strings
        doc = doc("<L><VAR id=\"a\"><LANG id=\"de\">eins</LANG></VAR>"
            + "<VAR id=\"b\"><LANG id=\"de\">zwei</LANG><LANG id=\"en\">two</LANG></VAR></L>");
        assertEquals("startedLoading=1&a=&b=two&finishedLoading=1", factory.assembleReturnString(doc, "en"));
    }
}
