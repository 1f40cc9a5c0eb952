/*
 * Tests SerAler.prepare against a PromoServer that serves a temporary folder holding one
 * notification.xml, then reads what was posted from Robolectric's shadow NotificationManager.
 * Whether a notification is expected depends on the file's package, on its notification switch,
 * and on whether that package is installed.
 */
package booster.game.strange.prom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import promoserver.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class SerAlerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private ServerSocket server;

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** Serves a promo for packageName and returns what SerAler posted for it. */
    private List<Notification> promote(String packageName, String notification) throws Exception {
        // The tests rely on prepare fetching this exact path; PromoServer answers any other
        // request with a 404 and an empty body.
        File xml = new File(folder.getRoot(), "homeadsystem/notification/notification.xml");
        xml.getParentFile().mkdirs();
        Files.write(xml.toPath(), ("<notification title=\"Try it\" text=\"Rush\" text2=\"Rush is out\" notification=\""
                + notification + "\" package=\"" + packageName + "\" link=\"market://details?id=" + packageName
                + "\" smart=\"false\"/>").getBytes("UTF-8"));
        // Each call starts a new server and overwrites this field, so stopServer closes only the
        // last one.
        server = PromoServer.start(folder.getRoot());
        new SerAler().prepare(context);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void notificationForPromotedAppThatIsNotInstalled() throws Exception {
        List<Notification> posted = promote("com.example.rush", "true");

        assertEquals(1, posted.size());
        Notification note = posted.get(0);
        // The title comes from the title attribute, the text is expected to contain text2, and
        // tapping the notification opens the link with ACTION_VIEW.
        assertEquals("Try it", note.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(note.extras.getString(Notification.EXTRA_TEXT).contains("Rush is out"));
        Intent view = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.rush"), view.getData());
    }

    @Test
    public void noNotificationWhenInstalledOrSwitchedOff() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.rush";
        shadowOf(context.getPackageManager()).installPackage(installed);
        assertTrue(promote("com.example.rush", "true").isEmpty());
        // Closed here because the next promote replaces server, and stopServer would then close
        // only the second one.
        server.close();

        // This package isn't installed, so only notification="false" can stop the post.
        assertTrue(promote("com.example.other", "false").isEmpty());
    }
}
