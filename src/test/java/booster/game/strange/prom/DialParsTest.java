/*
 * Feeds one dialog element through a SAX parser with a DialPars as its content handler and checks
 * that each attribute reaches its getter. Some attribute names differ from their getters: bicon
 * goes to getBIcon, sharedp to getShared and package to getPackagename, while the strings true and
 * false come back as booleans.
 */
package booster.game.strange.prom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class DialParsTest {
    @Test
    public void dialParsReadsEveryAttribute() throws Exception {
        DialPars dial = new DialPars();
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        reader.setContentHandler(dial);
        reader.parse(new InputSource(new StringReader("<dialog text=\"Play\" title=\"New\" bicon=\"b.png\" dialog=\"true\""
                + " package=\"com.example.rush\" sharedp=\"seen\" link=\"market://x\" smart=\"false\"/>")));

        assertEquals("Play", dial.getText());
        assertEquals("New", dial.getTitle());
        assertEquals("b.png", dial.getBIcon());
        assertTrue(dial.getDialog());
        assertEquals("com.example.rush", dial.getPackagename());
        assertEquals("seen", dial.getShared());
        assertEquals("market://x", dial.getLink());
        assertFalse(dial.getSmart());
    }
}
