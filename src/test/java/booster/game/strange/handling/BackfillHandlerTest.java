/*
 * Tests BackfillHandler with a FacebookHandler whose ids are empty, which the Audience Network
 * classes under stubs answer with NO_FILL, and an AdMobHandler whose ids aren't empty, which the
 * AdMob classes fill. Those answers are posted to the main looper, so each fallback happens only
 * when a test idles it.
 */
package booster.game.strange.handling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Audience Network gets no fill (empty ids), so AdMob takes its place. */
@RunWith(RobolectricTestRunner.class)
public class BackfillHandlerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final BackfillHandler backfill = new BackfillHandler(context,
            new FacebookHandler(context, "", ""), new AdMobHandler(context, "admob-inter", "admob-banner"));

    @Test
    public void bannerFallsBackToAdMobAtThePlaceholdersPlace() {
        RelativeLayout parent = new RelativeLayout(context);
        // A first child puts the placeholder at index 1, so the checks show that a banner takes
        // its exact place and not the front.
        parent.addView(new View(context));
        View placeholder = new View(context);
        placeholder.setId(42);
        parent.addView(placeholder, new RelativeLayout.LayoutParams(100, 100));

        backfill.showBanner(placeholder);
        View facebookBanner = parent.findViewById(42);
        assertTrue(facebookBanner instanceof com.facebook.ads.AdView);
        // Before any idle, the Facebook banner already holds the placeholder's id and index; its
        // NO_FILL answer is still waiting on the looper.
        assertEquals(1, parent.indexOfChild(facebookBanner));

        shadowOf(Looper.getMainLooper()).idle();
        View adMobBanner = parent.findViewById(42);
        assertTrue(adMobBanner instanceof com.google.android.gms.ads.AdView);
        assertEquals(1, parent.indexOfChild(adMobBanner));
        // Two children means the Facebook banner was removed rather than left beside the AdMob
        // one; the height is WRAP_CONTENT, not the placeholder's 100.
        assertEquals(2, parent.getChildCount());
        assertEquals(RelativeLayout.LayoutParams.WRAP_CONTENT, adMobBanner.getLayoutParams().height);
    }

    @Test
    public void interstitialFallsBackToAdMobAndCloseListenerRuns() {
        final AtomicInteger closed = new AtomicInteger();
        backfill.setOnCloseInterstitialListener(new Runnable() {
            @Override
            public void run() {
                closed.incrementAndGet();
            }
        });
        // Runs any load answers already posted before the interstitial is shown.
        shadowOf(Looper.getMainLooper()).idle();

        backfill.showInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        // The AdMob InterstitialAd posts onAdClosed from show(), and this idle delivers it, so the
        // listener runs exactly once.
        assertEquals(1, closed.get());
    }

    @Test
    public void bannerWithoutParentIsNotReplaced() {
        // A view with no parent can't be replaced, and showBanner then returns null.
        assertNull(new FacebookHandler(context, "", "fb").showBanner(new View(context)));
    }
}
