/*
 * Downloads a promo description as XML, parses it with a Notixml handler, and posts a notification
 * that opens the feed's link. It does this only when the feed enables notification and the
 * promoted package is not installed. Callers go through prepare, which completes the address and
 * then calls release. release may first show an interstitial, and any exception ends it silently.
 */
package booster.game.strange.prom;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.v4.app.NotificationCompat;

import booster.game.strange.gamebooster.R;
import booster.game.strange.handling.FacebookHandler;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

@SuppressLint("NewApi")
public class SerAler {

	
	Notixml xmll = new Notixml();
	
	
	/**
	 * The field is static, but the constructor resets it. prepare then appends the path under a
	 * per-instance flag, so each new instance builds the full address once.
	 */
	static String myAdres;
	boolean adresPrepared = false;
	
	public SerAler(){
		adresPrepared = false;
		myAdres = "https://promo-server";
		
	}
	
	private void makeNotification(Context context) {
		
		String buy = xmll.getLink();
		
		NotificationManager mNotificationManager =
			    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		
	
		
		
		// The body joins a fixed phrase, the feed's text2 and this app's app_name string.
		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(context)
		        .setSmallIcon(R.mipmap.ic_launcher)
		        .setContentTitle(xmll.getTitle())
		        .setContentText("Do you like our apps? Try new one! " + xmll.getText2() + " ad by: " +  context.getApplicationContext().getString(R.string.app_name));
		        
		
		
		
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(buy));
		
		PendingIntent pintent = PendingIntent.getActivity(context, 0, intent, 0);
		
		
		
		
		
		mBuilder.setContentIntent(pintent);
		
		Notification note = mBuilder.build();
		note.flags     |=  Notification.FLAG_AUTO_CANCEL;
		
		// The fixed id 0 makes a newer promo replace the previous notification rather than stack.
		mNotificationManager.notify(0, note);
			
		
	}

	public static void showInterstitial(Context context){
		
		new FacebookHandler(context, "YOUR_INTERSTITIAL_PLACEMENT_ID", "YOUR_SECOND_PLACEMENT_ID").showInterstitial();
	
	}
	
	/**
	 * Linear exact-name scan of installed applications. A null name matches nothing, because
	 * equals(null) returns false.
	 */
	private boolean packageexist(String packa, Context context) {
		 List<ApplicationInfo> packages;
		    PackageManager pm;
		    pm = context.getPackageManager();
		    packages = pm.getInstalledApplications(0);
		    for (ApplicationInfo packageInfo : packages) {
		        if(packageInfo.packageName.equals(packa))return true;
		    }
		    return false;
	}
	
	public void prepare(Context context){
		if (!adresPrepared){
			myAdres += ".example/homeadsystem/notification/notification.xml";
			adresPrepared = true;
		}
		
		release(context);
	}

	

	public void release(Context context) {
		// Nothing happens unless Chck.isNotiOnList accepts this package. The interstitial check is
		// separate and runs before the download.
		if(!Chck.isNotiOnList(context.getPackageName()))return;
		if(Chck.isOnSpmList(context.getPackageName()))showInterstitial(context);
		
		try {
	        final URL url = new URL(myAdres);

	        // network access runs on the calling thread
	        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
	            // permitAll lifts the thread policy so that openStream does not throw
	            // NetworkOnMainThreadException on the UI thread.
	            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	            StrictMode.setThreadPolicy(policy);
	        }
	        SAXParserFactory factory = SAXParserFactory.newInstance();
	        SAXParser parser = factory.newSAXParser();
	        XMLReader reader = parser.getXMLReader();
	        try {
	            // Disables the resolving of external entities named in the feed. Parsers that
	            // reject these features continue with their defaults.
	            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
	            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        } catch (SAXException ignored) {
	            // parser does not support these features
	        }
	        reader.setContentHandler(xmll);
	        InputStream stream = url.openStream();
	        try {
	            reader.parse(new InputSource(stream));
	        } finally {
	            // Closes the stream even when parse throws.
	            stream.close();
	        }

	        // Reached only after a successful parse, so the handler holds the freshly fetched
	        // values.
	        final boolean isPackageInstalled = packageexist(xmll.getPackagename(), context);
	        if (!isPackageInstalled && xmll.getNotification()) {
	            makeNotification(context);
	        }
	    } catch (Exception ex) {
	    	
	    }
		
		
	}



}
