/*
 * SAX handler that holds the fields of a notification promo. Each start tag's attributes replace
 * the stored strings, and the getters expose them after parsing. SerAler reads the package,
 * notification, title, text2 and link values to decide whether to post a notification and what it
 * shows.
 */
package booster.game.strange.prom;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Notixml extends DefaultHandler {


	
	
	String text = null;
	String text2 = null;
	String title = null;
	String notyfikacja = null;
	String banner = null;
	String nazwa_pakietu = null;
	String nicon = null;
	String bicon = null;
	String shar = null;
	String link = null;
	String smart = null;
	
	
	
	public String getLink(){
		return link;
	}
	
	public String getNicon(){
		return nicon;
	}
	
	/**
	 * Exact match on "true", so any other spelling counts as disabled. SerAler combines this with
	 * the installed-package check.
	 */
	public boolean getNotification(){
		if (notyfikacja.equals("true"))return true;
		else return false;
	}
	
	public String getPackagename(){
		return nazwa_pakietu;
	}
	
	public boolean getSmart(){
		if (smart.equals("true"))return true;
		else return false;
	}
	
	public String getText(){
		return text;
	}
	
	public String getText2(){
		return text2;
	}
	
	public String getTitle(){
		return title;
	}
	
	
	
	/**
	 * Runs for every element, the root included. A later element that lacks an attribute resets
	 * that field to null instead of keeping an earlier value.
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		// przepisanie atrybutów do zmiennych //


		
		// text1 //
				text = attributes.getValue("text");
				// text2 //
				text2 = attributes.getValue("text2");
				title = attributes.getValue("title");
				nicon = attributes.getValue("nicon");
				
				notyfikacja = attributes.getValue("notification");
				
				nazwa_pakietu = attributes.getValue("package");
				
				// adres
				link = attributes.getValue("link");
				
				smart = attributes.getValue("smart");
				

	
		
	}
	
	
}
