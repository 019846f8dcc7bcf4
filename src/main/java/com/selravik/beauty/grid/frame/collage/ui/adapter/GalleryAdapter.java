/*
 * Shows a list of image files as cropped thumbnails in a grid. Each cell is as tall as the screen
 * width divided by the gallery column count. Rows use the view-holder pattern, and each bind loads
 * the file's absolute path through ExtraUtils.displayImage, fading the image in once the bitmap is
 * ready. The item count is fixed when the adapter is built.
 */
package com.selravik.beauty.grid.frame.collage.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selravik.beauty.grid.frame.collage.AppConst;
import com.selravik.beauty.grid.frame.collage.R;

import java.io.File;
import java.util.List;

import mylibsutil.myinterface.IOnResourceReady;
import mylibsutil.util.ExtraUtils;

public class GalleryAdapter extends BaseAdapter {

    private Activity mContext;
    private List<File> data;
    /**
     * Captured once, so adding to or removing from the list later does not change getCount.
     */
    private int mSizeData = 0;
    private static final String TAG = "GalleryAdapter";
    private LayoutInflater inflater;

    public GalleryAdapter(Activity context, List<File> arrayData) {
        mContext = context;
        this.data = arrayData;
        mSizeData = data.size();
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mSizeData;
    }

    @Override
    public File getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_sticker_photo, viewGroup, false);
            final ViewHolder holder = new ViewHolder();
            holder.imgPhoto = (ImageView) view.findViewById(R.id.image_sticker);
            // CENTER_CROP fills the cell and trims the overflow, so photos of any aspect ratio
            // fill it completely.
            holder.imgPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            resizeImage(holder.imgPhoto);
            view.setTag(holder);
        }

        final ViewHolder holder = (ViewHolder) view.getTag();

        // A recycled row receives the new file's image. The fade runs only on a successful load,
        // because onLoadFailed does nothing.
        ExtraUtils.displayImage(mContext, holder.imgPhoto, data.get(position).getAbsolutePath(), new IOnResourceReady() {
            @Override
            public void OnResourceReady(Bitmap bitmap) {
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
                holder.imgPhoto.startAnimation(anim);
            }

            @Override
            public void onLoadFailed() {

            }
        });

        return view;
    }

    private void resizeImage(ImageView img) {
        // For example, a 1080-pixel-wide screen with three columns gives cells 360 pixels tall.
        img.getLayoutParams().height = ExtraUtils.getDisplayInfo(mContext).widthPixels / AppConst.COLUMNS_GRID_GALLERY;
    }

    private static class ViewHolder {

        private ImageView imgPhoto;
    }
}
