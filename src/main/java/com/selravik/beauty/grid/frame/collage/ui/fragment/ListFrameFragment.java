/*
 * Shows a grid of the frames in one category, with an ad container. The fragment pulls its content
 * rather than having it pushed. Each time it becomes visible it asks the ICommunicateActivity
 * listener for the current data, and refills the grid if that data is a PhotoFrames whose folder
 * differs from the last one shown. The adapter is kept in a field so it outlives the view and is
 * reattached in onCreateView. A tapped frame is reported with the PHOTO_FRAME_ITEM_CLICK redirect.
 */
package com.selravik.beauty.grid.frame.collage.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selravik.beauty.grid.frame.collage.AppConst;
import com.selravik.beauty.grid.frame.collage.R;
import com.selravik.beauty.grid.frame.collage.ui.activity.ManagerAds;
import com.selravik.beauty.grid.frame.collage.ui.adapter.ListPhotoFramesAdapter;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.ICommunicateActivity;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.Redirect;
import com.selravik.beauty.grid.frame.collage.ui.model.PhotoFrames;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import dg.admob.CustomNativeExpressAdView;

import mylibsutil.util.L;

public class ListFrameFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "ListFrameFragment";
    @Bind(R.id.grid_photo_Frames)     GridView mGridFrames;
    @Bind(R.id.layout_ads_photo_frames) LinearLayout mLayoutAdmob;
    private ListPhotoFramesAdapter mAdapter;
    private ICommunicateActivity mListener;
    /**
     * Name of the folder shown now; the empty string means nothing has been shown yet.
     */
    private String mCurrentCategory = "";

    public static ListFrameFragment newInstance(ICommunicateActivity listener) {
        ListFrameFragment fragment = new ListFrameFragment();
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment that the system recreates gets no listener from newInstance, so its host
        // activity becomes the listener.
        if (mListener == null) {
            mListener = (ICommunicateActivity) context;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        L.d(TAG, "FRAGMENT VISIBLE: " + isVisibleToUser);
        // A false hint, meaning the fragment is hidden, leaves the grid as it is.
        if (isVisibleToUser) {
            // mListener is used without a null check, so newInstance or onAttach must have set it
            // before the hint turns true.
            Object data = mListener.getDataFromActivity();
            if (data != null)
                if (data instanceof PhotoFrames) {
                    PhotoFrames photoFrame = (PhotoFrames) data;
                    String newFolder = photoFrame.getNameFolder();
                    // Example: with nothing shown, folder "a" sets the field and fills the grid;
                    // "a" again does nothing; "b" then replaces the grid's data.
                    if (!TextUtils.isEmpty(mCurrentCategory)) {
                        if (!mCurrentCategory.equals(newFolder)) {
                            mCurrentCategory = newFolder;
                            fillFrameGrid(photoFrame);
                        }
                    } else {
                        mCurrentCategory = newFolder;
                        fillFrameGrid(photoFrame);
                    }
                }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_list_frames, container, false);
        ButterKnife.bind(this, mRootView);
        mGridFrames.setOnItemClickListener(this);
        mGridFrames.setNumColumns(AppConst.COLUMNS_GRID_FRAME);
        // An adapter that outlived the previous view goes onto the new grid.
        if (mAdapter != null) {
            mGridFrames.setAdapter(mAdapter);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Ads load on every view creation, so each new view of this fragment requests a fresh ad.
        addAdsNative();
    }

    private void addAdsNative() {
        boolean isAdMob = ManagerAds.getInstance(getActivity()).isAdmob();
        boolean isFacebook = ManagerAds.getInstance(getActivity()).isFacebook();
        // Same precedence as the category screen: Facebook first, AdMob on error or when only
        // AdMob is enabled, and nothing when neither is enabled.
        if (isFacebook) {
                // The NativeAd is final so the listener can render this same ad once it has
                // loaded.
                final NativeAd nativeAd = new NativeAd(getActivity(), "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
                nativeAd.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Falls back to AdMob in the same container, unless the screen was left.
                        if (isAdded()) {
                            addNativeAdMob();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // isAdded stops the render once the fragment has left its activity, when
                        // getActivity would give null.
                        if (isAdded()) {
                            View adView = NativeAdView.render(getActivity(), nativeAd, NativeAdView.Type.HEIGHT_100);
                            mLayoutAdmob.addView(adView);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                nativeAd.loadAd();

        } else if (isAdMob) {
            addNativeAdMob();
        }
    }

    private void addNativeAdMob() {
        CustomNativeExpressAdView customNativeExpressAdView = new CustomNativeExpressAdView(getActivity(), "YOUR_ADMOB_AD_UNIT_ID", new AdSize(AdSize.FULL_WIDTH, 100), mLayoutAdmob);
        customNativeExpressAdView.loadAds();
    }

    private void fillFrameGrid(PhotoFrames data) {
        // A null PhotoFrames leaves the grid untouched. The first fill creates and attaches the
        // adapter. Later fills reuse it and scroll back to the top first, so the new category
        // starts at its first frame.
        if (data != null) {
            if (mAdapter == null) {
                mAdapter = new ListPhotoFramesAdapter(getActivity());
                mAdapter.setData(data);
                mGridFrames.setAdapter(mAdapter);
            } else {
                mGridFrames.smoothScrollToPosition(0);
                mAdapter.setData(data);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ListPhotoFramesAdapter adapter = (ListPhotoFramesAdapter) adapterView.getAdapter();
        if (mListener != null) {
            // The position is shifted by one, so the first frame is reported as 1, unlike the
            // category screen, which reports 0.
            mListener.onPassDataToActivity(Redirect.PHOTO_FRAME_ITEM_CLICK, adapter.getItem(position), position + 1);
        }
    }
}
