// Stand-in for the Audience Network SDK: no ad service is reached. The banner is a plain view of
// its AdSize; a placement id fills it with one solid colour, an empty one gets no fill. The answer
// is posted on the main looper, as a network's would come later.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Sends no request: the fill depends only on whether the placement id is empty, while the SDK
     * asks its ad service.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean filled = !placementId.isEmpty();
                if (filled) setBackgroundColor(Color.rgb(0x18, 0x77, 0xF2));
                if (adListener == null) return;
                if (filled) adListener.onAdLoaded(AdView.this);
                else adListener.onError(AdView.this, AdError.NO_FILL);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
    }
}
