/* Stand-in for the maker's AdMob wrapper dg.admob (not served): a native express ad for a layout that never fills; loadAds reports onAdFailedToLoad. */
package dg.admob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

public class CustomNativeExpressAdView {
    private MyNativeAdListener listener;

    public interface MyNativeAdListener {
        void onAdOpened();

        void onAdLoaded();

        void onAdLeftApplication();

        void onAdFailedToLoad();

        void onAdClosed();
    }

    public CustomNativeExpressAdView(Context context, String adUnitId, AdSize adSize, ViewGroup layout) {
    }

    public void setMyNativeAdListener(MyNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        final MyNativeAdListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onAdFailedToLoad();
            }
        });
    }
}
