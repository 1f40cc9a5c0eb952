/*
 * Chains two ad handlers so that the second acts as a fallback for the first. An interstitial
 * error from the first handler calls showInterstitial on the second. showBanner registers a
 * runnable on the first handler that puts the second handler's banner in place of the first's. The
 * second handler may be null, in which case only the first is used.
 */
package booster.game.strange.handling;

import android.content.Context;
import android.view.View;

public class BackfillHandler {

    private HandlerAbstractClass adHandler1, adHandler2;

    public BackfillHandler(Context context, HandlerAbstractClass adHandler1, HandlerAbstractClass adHandler2) {
        this.adHandler1 = adHandler1;
        this.adHandler2 = adHandler2;

        this.adHandler1.setOnInterstitialErrorRunnable(new Runnable() {
            @Override
            public void run() {
                // The field is read when the error arrives, and a null second handler means
                // nothing happens.
                if (BackfillHandler.this.adHandler2 != null) BackfillHandler.this.adHandler2.showInterstitial();
            }
        });
    }

    public void cacheInterstitial() {
        adHandler1.cacheInterstitial();
        if (adHandler2 != null)
            adHandler2.cacheInterstitial();
    }

    public void setOnCloseInterstitialListener(Runnable runnable) {
        adHandler1.setOnCloseInterstitialRunnable(runnable);
        if (adHandler2 != null)
            adHandler2.setOnCloseInterstitialRunnable(runnable);
    }

    public void showBanner(View childView) {
        // The fallback uses newAdView, the banner now in the layout, as the placeholder for the
        // second handler to replace. newAdView is null if the first handler could not place its
        // banner.
        final View newAdView = adHandler1.showBanner(childView);

        adHandler1.setOnBannerFailedRunnable(new Runnable() {
            @Override
            public void run() {
                if (adHandler2 != null) adHandler2.showBanner(newAdView);
            }
        });
    }

    public void showInterstitial() {
        // Only the first handler is asked; the second is reached only through the error runnable
        // set in the constructor.
        adHandler1.showInterstitial();
    }

}
