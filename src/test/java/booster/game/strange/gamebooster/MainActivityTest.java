/*
 * Robolectric tests that take MainActivity through setup() after faking installed apps in the
 * ShadowPackageManager and writing the saved list through SharedPreferencesManager, the same store
 * the activity reads. A PromoServer on the sample folder runs around each test, because onCreate
 * always calls SerAler.prepare. The ad SDK classes under stubs post their answers to the main
 * looper, so a test idles that looper wherever an ad result must arrive before it checks.
 */
package booster.game.strange.gamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import booster.game.strange.gamebooster.data_structures.AppData;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import promoserver.PromoServer;

/** Runs the app from its start, MainActivity, with the ad stand-ins and the promo-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ServerSocket promoServer;

    @Before
    public void startPromoServer() throws Exception {
        promoServer = PromoServer.start(PromoServer.SAMPLE);
    }

    @After
    public void stopPromoServer() throws Exception {
        // Closing the socket ends the server's accept loop; the next test starts a fresh server on
        // a new free port.
        promoServer.close();
    }

    /**
     * Registers a package with a label and a launcher activity; getLaunchIntentForPackage finds
     * the activity through this MAIN/LAUNCHER ResolveInfo limited to the package, and without it a
     * tap would get a null launch intent.
     */
    private static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The text the rows are expected to show, for example "Alpha Quest".
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), launcher);
    }

    /**
     * Writes only package names and leaves every other AppData field at its default, so the labels
     * the tests expect must come from the installed packages.
     */
    private static void save(String... packageNames) {
        List<AppData> games = new ArrayList<>();
        for (String packageName : packageNames) {
            AppData game = new AppData();
            game.packageName = packageName;
            games.add(game);
        }
        SharedPreferencesManager.putGamesAppDatas(RuntimeEnvironment.getApplication(), games);
    }

    private static Activity start() {
        // setup() takes the activity to resumed and visible, which lays the RecyclerView out so
        // that its view holders exist.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static View row(Activity activity, int position) {
        // Works only for positions that have been laid out; findViewHolderForAdapterPosition gives
        // null for any other position.
        return ((RecyclerView) activity.findViewById(R.id.list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> rows(Activity activity) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(activity, i).findViewById(R.id.textView)).getText().toString());
        }
        return names;
    }

    @Test
    public void savedGamesShowInNameOrderWith48dpIcons() {
        install("com.example.zeta", "Zeta Racer");
        install("com.example.alpha", "Alpha Quest");
        // com.example.gone is saved but never installed and is expected to be left out; Zeta is
        // saved first, yet it must come after Alpha.
        save("com.example.zeta", "com.example.gone", "com.example.alpha");

        Activity activity = start();

        assertEquals(Arrays.asList("Alpha Quest", "Zeta Racer"), rows(activity));
        ImageView icon = (ImageView) row(activity, 0).findViewById(R.id.appIcon);
        float density = activity.getResources().getDisplayMetrics().density;
        // The icon bitmap must be 48 dp wide in pixels, for example 96 at density 2.0; the cast
        // truncates, and at density 1.5 the width is 72.
        assertEquals((int) (48 * density), ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void savingAShorterListDropsTheGamesLeftOut() {
        install("com.example.alpha", "Alpha Quest");
        install("com.example.beta", "Beta Blast");
        save("com.example.alpha", "com.example.beta");
        // The second save must replace the first, not add to it.
        save("com.example.beta");

        assertEquals(Arrays.asList("Beta Blast"), rows(start()));
    }

    @Test
    public void pickedGameIsSavedAndShownAndCancelChangesNothing() {
        install("com.example.alpha", "Alpha Quest");
        install("com.example.beta", "Beta Blast");
        save("com.example.alpha");
        Activity activity = start();

        activity.findViewById(R.id.add).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK_ACTIVITY, pick.getAction());
        // A cancelled result returns before anything is added, so the list stays as it was saved.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("Alpha Quest"), rows(activity));

        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setComponent(new ComponentName("com.example.beta", "com.example.beta.Main")));
        // Runs whatever was posted to the main looper before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Alpha Quest", "Beta Blast"), rows(activity));
        // The picked game is stored as well as shown: reading the store back gives both entries.
        assertEquals(2, SharedPreferencesManager.getGamesAppDatas(activity).size());
    }

    @Test
    public void bannerReplacesPlaceholderAndTapStartsGameAfterInterstitial() {
        install("com.example.alpha", "Alpha Quest");
        save("com.example.alpha");
        Activity activity = start();

        assertTrue(activity.findViewById(R.id.banner) instanceof com.facebook.ads.AdView);
        row(activity, 0).performClick();
        // Nothing starts at the tap, because the ad answers are posted to the main looper; idling
        // runs them, and the interstitial's close path then starts the game.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.alpha", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void premiumUserGetsNoAdsAndTapStartsGameAtOnce() {
        install("com.example.alpha", "Alpha Quest");
        save("com.example.alpha");
        SharedPreferencesManager.setPremium(RuntimeEnvironment.getApplication(), true);
        Activity activity = start();

        // For a premium user no handler is made, so the banner stays the layout's plain View and
        // is never swapped for an ad view.
        assertSame(View.class, activity.findViewById(R.id.banner).getClass());
        row(activity, 0).performClick();
        // No idle is needed here: with backfillHandler null, itemClick starts the game inside the
        // click.
        assertEquals("com.example.alpha", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }
}
