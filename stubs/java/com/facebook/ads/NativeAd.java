/* Stand-in for the Facebook Audience Network SDK (not served): a native ad that never fills; loadAd reports NO_FILL on the main thread. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final AdListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onError(NativeAd.this, AdError.NO_FILL);
            }
        });
    }
}
