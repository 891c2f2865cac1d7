// Stand-in for the Audience Network ad SDK (com.facebook.ads): the full-screen ad. There is no ad
// server here, so loadAd answers its listener with a no-fill error and isAdLoaded() stays false.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Empty here; the SDK's show() displays a loaded ad full-screen.
     */
    public void show() {
    }

    public void destroy() {
        listener = null;
    }
}
