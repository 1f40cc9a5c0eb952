/*
 * Base class for the ad network handlers. It holds the context, the two ad unit ids and three
 * optional runnables that subclasses run on interstitial error, interstitial close and banner
 * failure. Each runnable is null until its setter is called, and both subclasses check for null
 * before running one.
 */
package booster.game.strange.handling;

import android.content.Context;
import android.view.View;

public abstract class HandlerAbstractClass {


    protected Context context;
    protected String INTERSTITIAL_ID = "";
    protected String BANNER_ID = "";

    protected Runnable onErrorInterstitialRunnable = null;
    protected Runnable onCloseInterstitialRunnable = null;
    protected Runnable onBannerFailedRunnable = null;


    public HandlerAbstractClass(Context context, String interID, String bannerID){
        this.context = context;
        INTERSTITIAL_ID = interID;
        BANNER_ID = bannerID;
    }

    /**
     * Implementations start a new interstitial load that replaces any earlier instance.
     */
    public abstract void cacheInterstitial();

    public void setOnBannerFailedRunnable(Runnable run){
        onBannerFailedRunnable = run;
    }

    public void setOnCloseInterstitialRunnable(Runnable run){
        onCloseInterstitialRunnable = run;
    }

    public void setOnInterstitialErrorRunnable(Runnable run){
        onErrorInterstitialRunnable = run;
    }

    /**
     * Implementations replace childView in its parent with a banner view and return that view, or
     * return null when childView has no parent.
     */
    public abstract View showBanner(View childView);

    public abstract void showInterstitial();

}
