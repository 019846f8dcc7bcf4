/*
 * Shows photo-frame categories as rows with a cover image, a name chosen by the current locale,
 * and an optional native ad slot. Rows use the view-holder pattern, and the cover and title bar
 * are sized from the screen height once per inflated row. One ad view is kept in adView and shared
 * by all rows. If the list held more than two categories at construction, the row at position 1
 * receives it: from Facebook when ManagerAds says so, falling back to AdMob on error, or by moving
 * the existing view into that row. The context must be an Activity, because it is cast to one in
 * several places.
 */
package com.selravik.beauty.grid.frame.collage.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravik.beauty.grid.frame.collage.AppUtils;
import com.selravik.beauty.grid.frame.collage.AppConst;
import com.selravik.beauty.grid.frame.collage.R;
import com.selravik.beauty.grid.frame.collage.ui.activity.ManagerAds;
import com.selravik.beauty.grid.frame.collage.ui.model.PhotoFrames;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import dg.admob.AdmobAds;
import dg.facebook.FacebookAds;

import java.util.List;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

public class FrameCategoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<PhotoFrames> arrData;
    private static final String TAG = "FrameCategoryAdapter";

    /**
     * Captured at construction. The ad rule reads this value, while getCount reads the live list.
     */
    private int sizeData = 0;
    /**
     * The one ad view shared by every row that shows an ad. It is created once and then moved
     * between containers.
     */
    private View adView;

    public FrameCategoryAdapter(final Context context, List<PhotoFrames> data) {
        mContext = context;
        arrData = data;
        sizeData = arrData.size();
    }

    @Override
    public int getCount() {
        return arrData.size();
    }

    @Override
    public PhotoFrames getItem(int position) {
        return arrData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_frame_category, viewGroup, false);
            final ViewHolder holder = new ViewHolder();

            holder.imageCover = (ImageView) view.findViewById(R.id.image_frame_cover);
            // RESIZE
            int pHCover = (ExtraUtils.getDisplayInfo((Activity) mContext).heightPixels * AppConst.FRAME_COVER_HEIGHT / AppConst.SCREEN_ORIGIN_HEIGHT);
            // Multiplying before dividing keeps integer precision. For example, if the screen is
            // 1920 pixels high and the ratio is 300 to 1920, the cover is 1920 * 300 / 1920 = 300
            // pixels.
            holder.imageCover.getLayoutParams().height = pHCover;

            holder.tvCateName = (TextView) view.findViewById(R.id.text_category_name);
            holder.layoutAds = (LinearLayout) view.findViewById(R.id.layout_ads_category);

            //// RESIZE TITLE: height = height cover images / 3
            int pHLayoutTitle = pHCover / 3;
            holder.layoutTitle = (LinearLayout) view.findViewById(R.id.layout_title);
            // A 300-pixel cover gives a 100-pixel title bar.
            holder.layoutTitle.getLayoutParams().height = pHLayoutTitle;
            view.setTag(holder);
        }
        // The binding below runs for new and recycled rows alike, so every field is set again for
        // this position.
        final PhotoFrames item = arrData.get(position);
        final ViewHolder holder = (ViewHolder) view.getTag();



        String url = item.getUrlCover();

        L.e("url URL_TO_CATEGORY_COVER = " + url);
        displayFrame(url, holder.imageCover);


        // Any locale whose upper-cased code is not exactly "EN" gets getNameVi.
        if (AppUtils.getCurrentLocale().toUpperCase().equals("EN")) {
            holder.tvCateName.setText(item.getNameEn());
        } else {
            holder.tvCateName.setText(item.getNameVi());
        }

        // Lists that had two or fewer categories at construction show no ad. Otherwise only
        // position 1 carries it, and other positions hide the container, which matters because a
        // recycled row may still hold the ad.
        if (sizeData > 2) {
            if (position == 1) {
                if (UtilLib.getInstance().haveNetworkConnection(mContext)) {
                    if (ManagerAds.getInstance((Activity) mContext).isFacebook()) {

                        // On first use the listener is registered before initNativeAd, so load and
                        // error callbacks reach it. The ad is added to the holder of the row that
                        // was being bound at that moment.
                        if (adView == null) {
                            FacebookAds.getInstance().setMyNativeAdAdListener(new FacebookAds.MyNativeAdAdListener() {
                                @Override
                                public void onAdClicked() {

                                }

                                @Override
                                public void onAdLoaded() {
                                    adView = FacebookAds.getInstance().getRenderNativeAd((Activity) mContext, NativeAdView.Type.HEIGHT_120);
                                    holder.layoutAds.addView(adView);
                                }

                                @Override
                                public void onError() {
                                    // A Facebook failure falls back to AdMob, which then creates
                                    // adView.
                                    addNativeAdMob(holder);
                                }
                            });
                            FacebookAds.getInstance().initNativeAd((Activity) mContext, "YOUR_FACEBOOK_PLACEMENT_ID");
                        } else {
                            L.d(TAG, "ADVIEW != null");
                            ((ViewGroup) adView.getParent()).removeView(adView);
                            // A view can have only one parent, so the line above detaches it from
                            // its previous container before it is added to this row.
                            holder.layoutAds.addView(adView);
                        }
                    } else {
                        addNativeAdMob(holder);
                    }
                    holder.layoutAds.setVisibility(View.VISIBLE);
                }

            } else {
                holder.layoutAds.setVisibility(View.GONE);
            }


        } else {
            holder.layoutAds.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Creates the AdMob native view at full width and at the configured height in dp. Once adView
     * exists, it instead moves the view into this holder's container, the same way the Facebook
     * path does.
     */
    private void addNativeAdMob(ViewHolder holder) {
        if (adView == null) {
            int heightDp = (int) mContext.getResources().getDimension(R.dimen.height_layout_ads_native_activity_photo_frame);
            // The dimension is read in pixels and converted to dp because AdSize takes dp.
            heightDp = (int) ExtraUtils.convertPixelsToDp(heightDp, mContext);
            adView = AdmobAds.getInstance().getNativeExpressAdView((Activity) mContext, "YOUR_ADMOB_AD_UNIT_ID", new AdSize(AdSize.FULL_WIDTH, heightDp));
            holder.layoutAds.addView(adView);
            L.d(TAG, "ADVIEW IS NEW heightDp = " + heightDp);
        } else {
            L.d(TAG, "ADVIEW != null");
            ((ViewGroup) adView.getParent()).removeView(adView);
            holder.layoutAds.addView(adView);
        }
    }

    private static class ViewHolder {
        private ImageView imageCover;
        private TextView tvCateName;
        private LinearLayout layoutTitle;
        private LinearLayout layoutAds;
    }


    private void displayFrame(String url, ImageView target) {
        // Loading the cover from its URL is left to ExtraUtils.displayImage.
        ExtraUtils.displayImage(mContext, target, url);
    }
}
