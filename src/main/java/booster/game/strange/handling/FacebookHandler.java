/*
 * Implements the ad handler contract with the Facebook Audience Network SDK, in the same pattern
 * as AdMobHandler. Loading starts in the constructor. showInterstitial shows a loaded ad, or loads
 * a new one and shows it from onAdLoaded, and each dismissal loads the next ad before running the
 * close runnable. showBanner swaps a placeholder for a 320x50 AdView that takes its id, slot and
 * layout rules. A banner load error runs onBannerFailedRunnable, which BackfillHandler uses to
 * fall back to its second handler.
 */
package booster.game.strange.handling;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookHandler extends HandlerAbstractClass {

    /**
     * Replaced on each cacheInterstitial call; listeners are attached to the new instance
     * afterwards.
     */
    private InterstitialAd interstitialAd;


    public FacebookHandler(Context context, String interID, String bannerID) {
        super(context, interID, bannerID);
        cacheInterstitial();
    }

    @Override
    public void cacheInterstitial() {
        // Creates a new instance on each call; the previous one is dropped together with its
        // listener.
        interstitialAd = new InterstitialAd(context, INTERSTITIAL_ID);
        interstitialAd.loadAd();
    }

    @Override
    public View showBanner(View currentBannerView) {
        final AdView adView = new AdView(context, BANNER_ID, AdSize.BANNER_320_50);

        ViewGroup parent = (ViewGroup) currentBannerView.getParent();

        // Without a parent the placeholder cannot be swapped, so the method returns null and no ad
        // request is made.
        if (parent == null) return null;

        int currentId = currentBannerView.getId();

        // The same placeholder rules apply as in AdMobHandler: it must sit in a RelativeLayout,
        // and its params are reused with the height set to wrap content.
        RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) currentBannerView.getLayoutParams();
        lay.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        adView.setLayoutParams(lay);

        // The index and id are taken before the placeholder is removed, so the banner fills the
        // same slot and any sibling rules that point at the id still apply.
        int index = parent.indexOfChild(currentBannerView);


        parent.removeView(currentBannerView);

        adView.setId(currentId);

        parent.addView(adView, index);

        // The listener is set before loadAd so that an error on this request reaches
        // onBannerFailedRunnable.
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The runnable is read when the error arrives, so one registered after showBanner
                // returns is still used. BackfillHandler registers its fallback in exactly that
                // order.
                if (onBannerFailedRunnable != null)
                    onBannerFailedRunnable.run();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        adView.loadAd();

        return adView;
    }

    @Override
    public void showInterstitial() {

        // If no ad is loaded, the newly created ad is shown from onAdLoaded once its request
        // completes.
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            cacheInterstitial();
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The next ad starts loading before the caller is notified, so a following
                    // showInterstitial finds an ad either loading or ready.
                    cacheInterstitial();

                    if (onCloseInterstitialRunnable != null)
                        onCloseInterstitialRunnable.run();

                    Log.i("test", "onColseFacebook");

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (onErrorInterstitialRunnable != null)
                        onErrorInterstitialRunnable.run();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        } else {
            // A ready ad is shown at once, and the listener attached next receives its dismissal
            // and errors.
            interstitialAd.show();
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    cacheInterstitial();

                    if (onCloseInterstitialRunnable != null)
                        onCloseInterstitialRunnable.run();

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (onErrorInterstitialRunnable != null)
                        onErrorInterstitialRunnable.run();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

        }


    }


}
