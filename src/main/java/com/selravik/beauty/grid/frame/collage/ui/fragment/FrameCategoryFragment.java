/*
 * Shows the frame categories passed in at creation. When that list is null or empty, it hides the
 * list and loads a native ad into the empty-state container instead. A tapped category goes to the
 * ICommunicateActivity listener with the FRAME_CATEGORY_CLICK redirect. Facebook is tried first
 * and AdMob is the fallback. The Facebook singleton's listener is cleared when the view goes away.
 */
package com.selravik.beauty.grid.frame.collage.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selravik.beauty.grid.frame.collage.R;
import com.selravik.beauty.grid.frame.collage.ui.activity.ManagerAds;
import com.selravik.beauty.grid.frame.collage.ui.adapter.FrameCategoryAdapter;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.ICommunicateActivity;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.Redirect;
import com.selravik.beauty.grid.frame.collage.ui.model.PhotoFrames;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import dg.admob.CustomNativeExpressAdView;
import dg.facebook.FacebookAds;

import java.util.List;

public class FrameCategoryFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.list_frame_category)  ListView  mListCate;
    @Bind(R.id.layout_ads_category_empty) LinearLayout layoutAds;
    /**
     * Both arrData and mListener are set only by newInstance. A fragment built any other way has
     * them null, so onViewCreated takes the ad branch and clicks are ignored.
     */
    private List<PhotoFrames> arrData;
    private ICommunicateActivity mListener;

    public static FrameCategoryFragment newInstance(List<PhotoFrames> arr, ICommunicateActivity listener) {
        FrameCategoryFragment fragment = new FrameCategoryFragment();
        fragment.arrData = arr;
        fragment.mListener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_frame_category, container, false);
        ButterKnife.bind(this, root);
        mListCate.setOnItemClickListener(this);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Example: a list of three categories hides the ad layout and fills the list, while an
        // empty list hides the list instead, so exactly one of the two views is shown.
        if (arrData != null && arrData.size() > 0) {
            layoutAds.setVisibility(View.GONE);
            fillListCategory();
        } else {
            mListCate.setVisibility(View.GONE);
            layoutAds.setVisibility(View.VISIBLE);
            addAdsNative();
        }
    }

    private void addAdsNative(){
        boolean isAdMob = ManagerAds.getInstance(getActivity()).isAdmob();
        boolean isFacebook = ManagerAds.getInstance(getActivity()).isFacebook();
        // Facebook is checked first, so when both flags are set only Facebook is tried; when
        // neither is set, nothing loads and the container stays empty.
        if(isFacebook){
            FacebookAds.getInstance().setMyNativeAdAdListener(new FacebookAds.MyNativeAdAdListener() {
                @Override
                public void onAdLoaded() {
                    View adView = FacebookAds.getInstance().getRenderNativeAd(getActivity(), NativeAdView.Type.HEIGHT_100);
                    layoutAds.addView(adView);
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onError() {
                    // A Facebook load error falls back to an AdMob ad in the same container.
                    addNativeAdMob();
                }
            });
            // The listener is registered before initNativeAd so that a completed load is delivered
            // to it.
            FacebookAds.getInstance().initNativeAd(getActivity(), "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
        }else if(isAdMob){
            addNativeAdMob();
        }
    }

    @Override
    public void onDestroyView() {
        // The ads singleton would otherwise keep the listener, and with it this fragment.
        FacebookAds.getInstance().setMyNativeAdAdListener(null);
        super.onDestroyView();
    }

    private void addNativeAdMob(){
        CustomNativeExpressAdView customNativeExpressAdView = new CustomNativeExpressAdView(getActivity(), "YOUR_ADMOB_AD_UNIT_ID", new AdSize( AdSize.FULL_WIDTH,100), layoutAds);
        customNativeExpressAdView.loadAds();
    }



    private void fillListCategory(){
        FrameCategoryAdapter adapter = new FrameCategoryAdapter(getActivity(), arrData);
        mListCate.setAdapter(adapter);
        mListCate.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast holds because fillListCategory is the only place that sets an adapter, and the
        // list is visible only after it runs.
        FrameCategoryAdapter adapter = (FrameCategoryAdapter) adapterView.getAdapter();
        PhotoFrames data = adapter.getItem(position);
        // The position is passed unchanged, so the first category is reported as 0.
        if (data != null && mListener != null) {
            mListener.onPassDataToActivity(Redirect.FRAME_CATEGORY_CLICK, data, position);
        }
    }
}
