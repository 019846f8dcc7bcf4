/* Stand-in for the maker's Facebook Audience Network wrapper dg.facebook (not served): every load reports onError on the main thread; interstitialAd stays null. */
package dg.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.facebook.ads.NativeAdView;

public class FacebookAds {
    private static FacebookAds instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Never set here: no interstitial ever loads. */
    public Interstitial interstitialAd;
    private MyInterstitialAdListener interstitialListener;
    private MyAdViewAdListener adViewListener;
    private MyNativeAdAdListener nativeListener;

    public static FacebookAds getInstance() {
        if (instance == null) instance = new FacebookAds();
        return instance;
    }

    public interface MyInterstitialAdListener {
        void onInterstitialDisplayed();

        void onInterstitialDismissed();

        void onError();

        void onAdLoaded();

        void onAdClicked();
    }

    public interface MyAdViewAdListener {
        void onError();

        void onAdLoaded();

        void onAdClicked();
    }

    public interface MyNativeAdAdListener {
        void onError();

        void onAdLoaded();

        void onAdClicked();
    }

    /** A loaded interstitial; none exists in this stand-in. */
    public static class Interstitial {
        public boolean isAdLoaded() {
            return false;
        }
    }

    public void setMyInterstitialAdListener(MyInterstitialAdListener listener) {
        interstitialListener = listener;
    }

    public void setMyAdViewAdListener(MyAdViewAdListener listener) {
        adViewListener = listener;
    }

    public void setMyNativeAdAdListener(MyNativeAdAdListener listener) {
        nativeListener = listener;
    }

    public void initInterstitialAd(Activity activity, String placementId) {
        final MyInterstitialAdListener l = interstitialListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onError();
            }
        });
    }

    /** Nothing is loaded, so nothing shows. */
    public void showInterstitialAd() {
    }

    public void addAdView_For_LayoutView(Activity activity, int layoutId, View root, String placementId) {
        final MyAdViewAdListener l = adViewListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onError();
            }
        });
    }

    public void initNativeAd(Activity activity, String placementId) {
        final MyNativeAdAdListener l = nativeListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onError();
            }
        });
    }

    public View getRenderNativeAd(Activity activity, NativeAdView.Type type) {
        return NativeAdView.render(activity, null, type);
    }

    public void onDestroyAdView() {
    }

    public void onDestroy() {
        interstitialListener = null;
    }
}
