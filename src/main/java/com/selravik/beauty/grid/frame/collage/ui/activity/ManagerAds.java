/*
 * Picks between Facebook and AdMob interstitial ads and loads and shows them through one shared
 * instance. initAds starts a server request for ad settings, then reads the settings cached in
 * shared preferences to set the two network flags and preload an interstitial. The server reply is
 * only written to that cache, so it takes effect on a later initAds, after destroyInstance or a
 * restart. showFullBanner and reloadAds prefer Facebook and fall back to AdMob, and callers learn
 * through OnCloseAds whether an ad was actually shown.
 */
package com.selravik.beauty.grid.frame.collage.ui.activity;

import android.app.Activity;

import com.selravik.beauty.grid.frame.collage.AppUtils;
import com.bazooka.networklibs.core.model.ControlAds;
import com.bazooka.networklibs.core.model.SettingAds;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bazooka.networklibs.core.network.RestClient;
import com.google.gson.Gson;

import dg.admob.AdmobAds;
import dg.facebook.FacebookAds;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;

public class ManagerAds {
    private final String TAG = "ManagerAds";
    /**
     * Shared by every caller of getInstance; destroyInstance is the only place that resets it to
     * null.
     */
    public static ManagerAds managerAds = null;
    private Activity activity;
    private boolean isAdmob = false;
    private boolean isFacebook = false;
    private ControlAds controlAds;
    /**
     * The activity is used only when the instance is first created; later calls ignore it until
     * destroyInstance clears the instance.
     */
    public static ManagerAds getInstance(Activity activity) {
        if (managerAds == null) {
            managerAds = new ManagerAds();
            managerAds.initAds(activity);
        }
        return managerAds;
    }

    public static void destroyInstance() {
        // Releases the Facebook ad before the reference is dropped, so the next getInstance builds
        // a fresh instance and rereads the cached settings.
        managerAds.onDestroy();
        managerAds = null;
    }

    public void initAds(final Activity activity) {
        this.activity = activity;

        // The request is asynchronous, so the cache read below normally sees what an earlier run
        // stored, not this reply.
        getSettingAdsFromURL(activity);

        // Default: admob and facebook enabled
        controlAds = new ControlAds();
        controlAds.setAdmob("true");
        controlAds.setFacebook("true");

        String jsonControl = SharePrefUtils.getString("KEY_SAVE_SETTING_ADS", "");
        if (jsonControl.length() != 0) {
            // The cached JSON replaces the defaults entirely rather than merging with them. A server
            // reply without ad control is cached as "null", which keeps the defaults.
            ControlAds cached = new Gson().fromJson(jsonControl, ControlAds.class);
            if (cached != null) {
                controlAds = cached;
            }
            L.d(TAG, "READ JSON CONTROL ADS FROM CACHE: " + jsonControl);
        }

        // Cached json decides which networks are enabled
        isAdmob = Boolean.parseBoolean(controlAds.getAdmob());
        isFacebook = Boolean.parseBoolean(controlAds.getFacebook());

        // Facebook wins when both are enabled; AdMob is preloaded here only if Facebook is off or
        // its load reports an error.
        if (isFacebook) {
            FacebookAds.getInstance().setMyInterstitialAdListener(new FacebookAds.MyInterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed() {


                }

                @Override
                public void onInterstitialDismissed() {

                }

                @Override
                public void onError() {
                    // Open admob if admob is enable
                    if (isAdmob) {
                        AdmobAds.getInstance().iniInterstitialAd(activity, "ca-app-pub-0000000000000000/0000000000");
                    }
                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdClicked() {

                }

            });
            FacebookAds.getInstance().initInterstitialAd(activity, "YOUR_FACEBOOK_PLACEMENT_ID");
            L.d(TAG, "LOAD FULL SCREEN FACEBOOK");
        } else if (isAdmob) {
            AdmobAds.getInstance().iniInterstitialAd(activity, "ca-app-pub-0000000000000000/0000000000");
        }
    }

    private void getSettingAdsFromURL(final Activity activity) {
        // Settings are looked up by the app's package name.
        RestClient.getInstance().getService().getSettingAds(activity.getPackageName()).enqueue(new NetworkCallback<NetResponse<SettingAds>>() {
            @Override
            public void onSuccess(NetResponse<SettingAds> response) {
                // Only the ad-control part of the reply is cached, under the same key initAds
                // reads.
                String json = new Gson().toJson(response.getData().getControlAds());
                SharePrefUtils.putString("KEY_SAVE_SETTING_ADS", json);
                L.d(TAG, "SAVE JSON CONTROL: " + json);
            }

            @Override
            public void onFailed(NetworkError error) {
                AppUtils.printLogServerError(TAG, error);
            }
        });
    }

    /**
     * isAdDisplayed is true after an ad was shown and closed, and false when nothing could be
     * shown, in which case the callback runs at once on the calling thread.
     */
    public interface OnListenerManagerAds {
        void OnCloseAds(boolean isAdDisplayed);
    }

    public void showFullBanner(final OnListenerManagerAds onListenerManagerAds) {

        if (isFacebook) {
            // A Facebook ad is shown only if it finished loading; otherwise the AdMob path is
            // tried, even when Facebook is enabled.
            if (FacebookAds.getInstance().interstitialAd != null && FacebookAds.getInstance().interstitialAd.isAdLoaded()) {
                // Replaces the listener set in initAds or reloadAds, so an error during this show
                // no longer triggers the AdMob fallback load.
                FacebookAds.getInstance().setMyInterstitialAdListener(new FacebookAds.MyInterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed() {
                        L.d(TAG, "Show full screen FACEBOOK");
                    }

                    @Override
                    public void onInterstitialDismissed() {
                        if (onListenerManagerAds != null) {
                            onListenerManagerAds.OnCloseAds(true);
                        }
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdClicked() {

                    }
                });
                FacebookAds.getInstance().showInterstitialAd();
            } else {
                showFullBannerAdmob(onListenerManagerAds);
            }
        } else {
            showFullBannerAdmob(onListenerManagerAds);
        }
    }

    /**
     * Does nothing when a Facebook interstitial is already loaded, even if AdMob has none;
     * otherwise it loads one network's ad, with the same priority and fallback as initAds.
     */
    public void reloadAds(final Activity activity) {
        if (FacebookAds.getInstance().interstitialAd == null || !FacebookAds.getInstance().interstitialAd.isAdLoaded()) {
            if (isFacebook) {
                FacebookAds.getInstance().setMyInterstitialAdListener(new FacebookAds.MyInterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed() {


                    }

                    @Override
                    public void onInterstitialDismissed() {

                    }

                    @Override
                    public void onError() {
                        // Open admob if admob is enable
                        if (isAdmob) {
                            // Skips the load when an AdMob ad is already waiting, so a loaded ad
                            // is not replaced.
                            if (AdmobAds.getInstance().interstitialAd == null || !AdmobAds.getInstance().interstitialAd.isLoaded()) {
                                AdmobAds.getInstance().iniInterstitialAd(activity, "ca-app-pub-0000000000000000/0000000000");
                            }
                        }
                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                });
                FacebookAds.getInstance().initInterstitialAd(activity, "YOUR_FACEBOOK_PLACEMENT_ID");
            } else if (isAdmob) {
                if (AdmobAds.getInstance().interstitialAd == null || !AdmobAds.getInstance().interstitialAd.isLoaded()) {
                    AdmobAds.getInstance().iniInterstitialAd(activity, "ca-app-pub-0000000000000000/0000000000");
                }
            }
        }
    }

    /**
     * Does not check isAdmob, so any AdMob interstitial already loaded is shown even after the
     * flag was turned off.
     */
    public void showFullBannerAdmob(final OnListenerManagerAds onListenerManagerAds) {
        // No AdMob ad was ever created, for example when only Facebook is enabled and it loaded
        // without error.
        if (AdmobAds.getInstance().interstitialAd == null) {
            if (onListenerManagerAds != null) {
                onListenerManagerAds.OnCloseAds(false);
            }
            return;
        }

        // An ad exists but has not finished loading; the caller continues without waiting for it.
        if (AdmobAds.getInstance().interstitialAd != null && !AdmobAds.getInstance().interstitialAd.isLoaded()) {
            if (onListenerManagerAds != null) {
                onListenerManagerAds.OnCloseAds(false);
            }
            return;
        }
        AdmobAds.getInstance().showInterstitialAd(new AdmobAds.MyInterstitialAdListener() {
            @Override
            public void onAdClosed() {
                if (onListenerManagerAds != null) {
                    onListenerManagerAds.OnCloseAds(true);
                }
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad() {

            }

            @Override
            public void onAdOpened() {
                L.d(TAG, "Show full screen ADMOB");
            }

            @Override
            public void onAdLeftApplication() {

            }

        });
    }

    public void onDestroy() {
        // Only the Facebook ad is released; any AdMob interstitial stays held by its own instance.
        FacebookAds.getInstance().onDestroy();
    }

    public boolean isAdmob() {
        return isAdmob;
    }

    /**
     * Changes which paths showFullBanner and reloadAds take from the next call on but loads
     * nothing by itself.
     */
    public void setAdmob(boolean admob) {
        isAdmob = admob;
    }

    public boolean isFacebook() {
        return isFacebook;
    }

    public void setFacebook(boolean facebook) {
        isFacebook = facebook;
    }
}
