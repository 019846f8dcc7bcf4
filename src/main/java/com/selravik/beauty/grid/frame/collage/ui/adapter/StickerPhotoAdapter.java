/*
 * Shows the stickers of one ListSticker folder as grid thumbnails, one cell per image counted by
 * getTotalImage. Each bind builds the sticker URL from the folder name and the one-based position,
 * and logs it. It then sets an alternating background from AppConst.COLOR_ITEMS and loads the
 * image through ExtraUtils.displayImage, fading it in once it arrives. Cells are padded and sized
 * from the screen width and the sticker column count when a row is first inflated.
 */
package com.selravik.beauty.grid.frame.collage.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selravik.beauty.grid.frame.collage.AppConst;
import com.selravik.beauty.grid.frame.collage.R;
import com.selravik.beauty.grid.frame.collage.ui.model.ListSticker;

import java.util.Locale;

import mylibsutil.myinterface.IOnResourceReady;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;

public class StickerPhotoAdapter extends BaseAdapter {

    private Activity context;
    private ListSticker mData = null;
    private int mSizeData = 0;
    private static final String TAG = "StickerPhotoAdapter";
    private LayoutInflater inflater;
    private String mCategory;

    public StickerPhotoAdapter(Activity context, ListSticker listSticker) {
        this.context = context;
        mData = listSticker;
        inflater = LayoutInflater.from(context);
        // listSticker must be non-null. The count comes from getTotalImage and is not updated
        // afterwards.
        mSizeData = mData.getTotalImage();
        mCategory = mData.getFolder();
    }

    @Override
    public int getCount() {
        return mSizeData;
    }

    @Override
    public ListSticker getItem(int position) {
        // Every position returns the whole ListSticker. The image number is derived from the
        // position instead.
        return mData;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_sticker_photo, viewGroup, false);
            final ViewHolder holder = new ViewHolder();
            holder.imgSticker = (ImageView) view.findViewById(R.id.image_sticker);
            resizeImage(holder.imgSticker);
            view.setTag(holder);
        }


        // DOWNLOAD THUMB IMAGES
        final String url = String.format(Locale.US,
                AppConst.URL_IMAGE_STICKER, mCategory, (position + 1));
        L.d(TAG, "STICKERS_URL: " + url);
        // The URL above puts mCategory and position + 1 into URL_IMAGE_STICKER under Locale.US, so
        // position 4 asks for image 5.
        final ViewHolder holder = (ViewHolder) view.getTag();
        // Even positions take COLOR_ITEMS[0] and odd ones COLOR_ITEMS[1]. The color is reset on
        // every bind, so recycled cells show their new position's color.
        if (AppConst.COLOR_ITEMS != null) {
            String bgColor = (position % 2 == 0) ? AppConst.COLOR_ITEMS[0] : AppConst.COLOR_ITEMS[1];
            holder.imgSticker.setBackgroundColor(Color.parseColor(bgColor));
        }

        // onLoadFailed does nothing, so the fade-in runs only after a successful load.
        ExtraUtils.displayImage(context, holder.imgSticker, url, new IOnResourceReady() {
            @Override
            public void OnResourceReady(Bitmap bitmap) {
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                holder.imgSticker.startAnimation(anim);
            }

            @Override
            public void onLoadFailed() {

            }
        });

        return view;
    }

    private void resizeImage(ImageView img) {
        int PADDING = (int) ExtraUtils.convertDpToPixel(4, context);
        img.setPadding(PADDING, PADDING, PADDING, PADDING);
        // Four paddings come off the per-column width. For example, 1080 pixels over four columns
        // with a 10-pixel padding gives 270 - 40 = 230 pixels.
        img.getLayoutParams().height = ExtraUtils.getDisplayInfo(context).widthPixels / AppConst.COLUMNS_GRID_STICKER - PADDING * 4;
    }

    private static class ViewHolder {

        private ImageView imgSticker;
    }
}
