/*
 * SAX handler that copies the attributes of every start tag into string fields, which the getters
 * return once parsing ends. Each element overwrites every field, so the values come from the last
 * element parsed. An attribute missing on that element leaves its field null.
 */
package booster.game.strange.prom;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DialPars extends DefaultHandler {

	String text = null;
	String text2 = null;
	String title = null;
	String notyfikacja = null;
	String banner = null;
	String nazwa_pakietu = null;
	String dialog = null;
	String bicon = null;
	String shar = null;
	String link = null;
	String smart = null;
	
	
	
	public String getBIcon(){
		return bicon;
	}
	
	/**
	 * True only when the dialog attribute is exactly "true". Any other text, such as "TRUE" or
	 * "yes", gives false.
	 */
	public boolean getDialog(){
		if (dialog.equals("true"))return true;
		else return false;
	}
	
	public String getLink(){
		return link;
	}
	
	public String getPackagename(){
		return nazwa_pakietu;
	}
	
	public String getShared(){
		return shar;
	}
	
	public boolean getSmart(){
		if (smart.equals("true"))return true;
		else return false;
	}
	
	public String getText(){
		return text;
	}
	
	public String getTitle(){
		return title;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		// przepisanie atrybutów do zmiennych //

	text = attributes.getValue("text");
	title = attributes.getValue("title");
	bicon = attributes.getValue("bicon");
	dialog = attributes.getValue("dialog");
	nazwa_pakietu = attributes.getValue("package");
	
	// Taken from the sharedp attribute. getShared returns it unchanged.
	shar = attributes.getValue("sharedp");
		// adres
	link = attributes.getValue("link");
	
	smart = attributes.getValue("smart");

	}

}
