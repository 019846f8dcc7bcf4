/*
 * Shows the thumbnails of one photo-frame category in a grid. setData supplies the category: its
 * total frame count becomes the row count, and its folder name goes into the thumbnail URL
 * template along with a one-based index. Each cell is padded, sized from the screen width and the
 * frame column count, given an alternating background from AppConst.COLOR_ITEMS, and faded in when
 * its image loads. Until setData is called the count stays zero, so no rows are built.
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
import com.selravik.beauty.grid.frame.collage.ui.model.PhotoFrames;

import java.util.Locale;

import mylibsutil.myinterface.IOnResourceReady;
import mylibsutil.util.ExtraUtils;

public class ListPhotoFramesAdapter extends BaseAdapter {

    private Activity mContext;
    private PhotoFrames mData = null;
    private int mSizeData = 0;
    private static final String TAG = "ListPhotoFramesAdapter";
    private LayoutInflater inflater;
    private String mCategory;

    public ListPhotoFramesAdapter(Activity context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * The argument must be non-null. Nothing here calls notifyDataSetChanged, so the caller must
     * do so for a new count to take effect.
     */
    public void setData(PhotoFrames data) {
        this.mData = data;
        mSizeData = mData.getTotalFrame();
        mCategory = mData.getNameFolder();
    }

    @Override
    public int getCount() {
        return mSizeData;
    }

    @Override
    public PhotoFrames getItem(int position) {
        // Every position maps to the same category object. The frame number is derived from the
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
            holder.imgPhotoFrame = (ImageView) view.findViewById(R.id.image_sticker);
            resizeImage(holder.imgPhotoFrame);
            view.setTag(holder);
        }


        // DOWNLOAD THUMB IMAGES
        final String url = String.format(Locale.US,
                AppConst.URL_PHOTO_FRAME_THUMB, mCategory, (position + 1));
        // The URL above is built from mCategory and position + 1, so position 0 asks for frame 1.
        // Locale.US keeps the number in ASCII digits.
        final ViewHolder holder = (ViewHolder) view.getTag();
        // Even positions use COLOR_ITEMS[0] and odd ones COLOR_ITEMS[1], so positions 0, 1, 2 get
        // colors 0, 1, 0. The color is set on every bind, so recycled cells take their new
        // position's color.
        if (AppConst.COLOR_ITEMS != null) {
            String bgColor = (position % 2 == 0) ? AppConst.COLOR_ITEMS[0] : AppConst.COLOR_ITEMS[1];
            holder.imgPhotoFrame.setBackgroundColor(Color.parseColor(bgColor));
        }

        ExtraUtils.displayImage(mContext, holder.imgPhotoFrame, url, new IOnResourceReady() {
            @Override
            public void OnResourceReady(Bitmap bitmap) {
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
                holder.imgPhotoFrame.startAnimation(anim);
            }

            @Override
            public void onLoadFailed() {

            }
        });

        return view;
    }

    private void resizeImage(ImageView img) {
        int PADDING = (int) ExtraUtils.convertDpToPixel(4, mContext);
        img.setPadding(PADDING, PADDING, PADDING, PADDING);
        // The height is the column width minus four paddings. For example, a 1080-pixel screen,
        // three columns and a 10-pixel padding give 1080 / 3 - 40 = 320 pixels.
        img.getLayoutParams().height = ExtraUtils.getDisplayInfo(mContext).widthPixels / AppConst.COLUMNS_GRID_FRAME - PADDING * 4;
    }

    private static class ViewHolder {

        private ImageView imgPhotoFrame;
    }

}
