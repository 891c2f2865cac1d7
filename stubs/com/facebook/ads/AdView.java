// Stand-in for the Audience Network ad SDK (com.facebook.ads): the banner view. There is no ad
// server here, so loadAd answers its listener with a no-fill error and the view stays empty.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {

    private AdListener listener;

    /**
     * The placement id and size are ignored here, unlike in the SDK.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(AdView.this, AdError.NO_FILL);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
