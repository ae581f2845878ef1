// Stand-in for the ad library's banner view: no ad service is reachable here, so every request
// is reported to the listener as failed ("no fill") and nothing is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener mAdListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // 3 is the library's "no fill" error code.
        post(() -> {
            if (mAdListener != null) {
                mAdListener.onAdFailedToLoad(3);
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
