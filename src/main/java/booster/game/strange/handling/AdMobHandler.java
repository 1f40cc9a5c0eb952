/*
 * Implements the ad handler contract with the Google Mobile Ads SDK. The constructor starts
 * loading an interstitial at once. showInterstitial shows that ad if it is loaded, or else starts
 * a fresh load and shows the ad when it is ready; every close loads a new one. showBanner swaps a
 * placeholder view in its parent for a banner AdView that takes over the placeholder's id, slot
 * and layout params. Close and error events are passed on through the runnables held by the base
 * class.
 */
package booster.game.strange.handling;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobHandler extends HandlerAbstractClass {

    /**
     * Replaced by a new instance on each cacheInterstitial call, so a listener must be attached
     * after that call to reach the instance that is loading.
     */
    private InterstitialAd interstitialAd;


    public AdMobHandler(Context context, String interID, String bannerID) {
        super(context, interID, bannerID);

        cacheInterstitial();
    }


    @Override
    public void cacheInterstitial() {
        // Each call drops the previous instance along with its listener and starts a new request.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(INTERSTITIAL_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public View showBanner(View currentBannerView) {
        AdView adV = new AdView(context);
        adV.setAdUnitId(BANNER_ID);
        adV.setAdSize(AdSize.BANNER);

        ViewGroup parent = (ViewGroup) currentBannerView.getParent();

        // A placeholder that is not attached to a layout cannot be swapped, so no banner is placed
        // and null is returned.
        if (parent == null) return null;

        int currentId = currentBannerView.getId();

        // The placeholder must sit in a RelativeLayout, or this cast throws ClassCastException.
        // Its params are reused with the height set to wrap content, so the banner keeps the same
        // layout rules and margins but sizes its own height.
        RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) currentBannerView.getLayoutParams();
        lay.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        adV.setLayoutParams(lay);

        // The index is read before removal so the banner goes back into the same slot. Copying the
        // id keeps valid any sibling RelativeLayout rules that refer to it.
        int index = parent.indexOfChild(currentBannerView);


        parent.removeView(currentBannerView);

        adV.setId(currentId);

        parent.addView(adV, index);

        adV.loadAd(new AdRequest.Builder().build());
        return adV;
    }

    @Override
    public void showInterstitial() {

        // If no ad is ready, a new load starts and the listener shows the ad from onAdLoaded, so
        // it appears only once the request completes, not during this call.
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            cacheInterstitial();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    interstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);

                    if(onErrorInterstitialRunnable != null)
                        onErrorInterstitialRunnable.run();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    cacheInterstitial();
                    if(onCloseInterstitialRunnable != null)
                        onCloseInterstitialRunnable.run();
                }

            });
        }
        else{
            // A loaded ad is shown at once, and the listener attached next handles its later close
            // or error events.
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    if(onErrorInterstitialRunnable != null)
                        onErrorInterstitialRunnable.run();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    cacheInterstitial();
                    if(onCloseInterstitialRunnable != null)
                        onCloseInterstitialRunnable.run();
                }

            });

        }
    }


}
