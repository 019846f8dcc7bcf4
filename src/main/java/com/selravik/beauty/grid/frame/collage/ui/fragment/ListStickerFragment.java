/*
 * Shows one set of stickers in a grid on a given background colour and reports a tapped sticker to
 * the host activity, which must implement OnStickerClickListener. The stickers and colour come
 * from newInstance, and the adapter is rebuilt on each view creation.
 */
package com.selravik.beauty.grid.frame.collage.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.selravik.beauty.grid.frame.collage.ui.adapter.StickerPhotoAdapter;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnStickerClickListener;
import com.selravik.beauty.grid.frame.collage.ui.model.ListSticker;

public class ListStickerFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "ListStickerFragment";
    @Bind(R.id.grid_sticker)  GridView mGridStickers;
    @Bind(R.id.layoutAdmob) LinearLayout mLayoutAdmob;
    private ListSticker mStickers;
    private OnStickerClickListener mListener;
    private View mRootView;
    /**
     * A colour resource id, not a colour value, since it goes to setBackgroundResource;
     * newInstance overrides the default.
     */
    private int mBkgColor = R.color.bg_sticker_common;

    public static ListStickerFragment newInstance(ListSticker content, int bkgColor) {
        ListStickerFragment fragment = new ListStickerFragment();
        fragment.mStickers = content;
        fragment.mBkgColor = bkgColor;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails here with a RuntimeException, at
        // attach time rather than at the first tap.
        try {
            this.mListener = (OnStickerClickListener) context;
        } catch (ClassCastException e) {
            throw new RuntimeException("Host activity must be implement OnStickerClickListener");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_list_sticker, container, false);
        mRootView.setBackgroundResource(mBkgColor);
        ButterKnife.bind(this, mRootView);
        mGridStickers.setOnItemClickListener(this);
        mGridStickers.setNumColumns(AppConst.COLUMNS_GRID_STICKER);
        fillStickerGrid();
        return mRootView;
    }

    private void fillStickerGrid() {
        // With no stickers the grid gets no adapter and stays empty, so no taps reach onItemClick.
        if (mStickers != null) {
            StickerPhotoAdapter adapter = new StickerPhotoAdapter(getActivity(), mStickers);
            mGridStickers.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        StickerPhotoAdapter adapter = (StickerPhotoAdapter) adapterView.getAdapter();
        if (mListener != null) {
            // The zero-based position is passed as is, alongside the sticker.
            mListener.onStickerClick(adapter.getItem(position), position);
        }
    }
}
