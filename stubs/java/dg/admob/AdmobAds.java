/* Stand-in for the maker's AdMob wrapper dg.admob (not served): ads never fill, no interstitial is ever loaded (interstitialAd stays null), banners stay empty. */
package dg.admob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;

import mylibsutil.util.L;

public class AdmobAds {
    private static AdmobAds instance;
    /** Never set here: no interstitial ever loads. */
    public Interstitial interstitialAd;

    public static AdmobAds getInstance() {
        if (instance == null) instance = new AdmobAds();
        return instance;
    }

    public interface MyInterstitialAdListener {
        void onAdClosed();

        void onAdLoaded();

        void onAdFailedToLoad();

        void onAdOpened();

        void onAdLeftApplication();
    }

    /** A loaded interstitial; none exists in this stand-in. */
    public static class Interstitial {
        public boolean isLoaded() {
            return false;
        }
    }

    public void iniInterstitialAd(Activity activity, String adUnitId) {
        L.d("AdmobAds", "interstitial " + adUnitId + ": no fill");
    }

    public void showInterstitialAd(final MyInterstitialAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdFailedToLoad();
            }
        });
    }

    /** A banner request into layout: no fill, the layout stays empty. */
    public void addAdView_For_LayoutView(Activity activity, ViewGroup layout, String adUnitId, boolean isSmartBanner) {
        L.d("AdmobAds", "banner " + adUnitId + ": no fill");
    }

    /** A banner is shown only once one has loaded, which never happens here. */
    public boolean isShow() {
        return false;
    }

    public void onDestroyAdView() {
    }

    /** An empty native express view of the asked size that never fills. */
    public View getNativeExpressAdView(Activity activity, String adUnitId, AdSize adSize) {
        L.d("AdmobAds", "native " + adUnitId + " " + adSize + ": no fill");
        return new FrameLayout(activity);
    }
}
