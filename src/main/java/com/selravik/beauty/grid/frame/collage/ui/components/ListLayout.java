/*
 * Builds and runs a panel with a row of thumbnails, one for each entry in the asset folder
 * layout/<indexGridStyle>, from which the user picks a layout. The constructor makes the activity
 * the OnListLayout listener and calls findID, which sizes the row from the screen height and
 * starts loadLayout. loadLayout inflates one item per asset through UtilLib.doBackGround and
 * attaches the filled row when it completes. Each item gets a click handler and a thumbnail keyed
 * by the same 1-based index. itemLayoutSelected is the shared state: item clicks move it, and
 * setVisibleLayout re-tints it when the panel's visibility changes.
 */
package com.selravik.beauty.grid.frame.collage.ui.components;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import base.libs.andengine.ConfigScreen;

import com.selravik.beauty.grid.frame.collage.R;
import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoEditorActivity;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnListLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

/**
 * Implements OnCustomClickListener so the scale-on-touch cancel and apply buttons report their
 * clicks to OnCustomClick.
 */
public class ListLayout implements OnCustomClickListener {

    /**
     * Item whose thumbnail carries the selected tint; it is set to the first item while loading,
     * then moved by item clicks.
     */
    private RelativeLayout itemLayoutSelected = null;
    private RelativeLayout layoutListLayout;
    private ProgressBar loadingListLayout;
    private LinearLayout listLayout;
    private ImageView layoutCancel;
    private ImageView layoutApply;
    /**
     * Share of the screen height, in percent, given to the thumbnail row.
     */
    private float PERCENT_HEIGHT_LIST_LAYOUT = 12;
    private int indexGridStyle = -1;
    /**
     * Grey tint for unselected thumbnails and pink tint for the selected one, both applied through
     * setColorForItemSelect.
     */
    private int colorItemLayout = Color.parseColor("#8a8686"), colorItemLayoutSelect = Color.parseColor("#f9487a");
    private int widthLayoutItem, heightLayoutItem;
    private int heightListLayout;
    private PhotoEditorActivity photoEditorActivity;
    private OnListLayout onListLayout;

    public ListLayout(final PhotoEditorActivity photoEditorActivity, View mainView, int indexGridStyle) {
        this.photoEditorActivity = photoEditorActivity;
        this.indexGridStyle = indexGridStyle;
        // The activity itself receives OnItemLayoutClick with the chosen 1-based layout index.
        setOnListLayout(photoEditorActivity);
        // indexGridStyle is assigned before this call because findID starts loadLayout, which
        // reads it to pick the asset folder.
        findID(mainView);
    }

    public void findID(View mView) {
        layoutListLayout = (RelativeLayout) mView.findViewById(R.id.layoutListLayout);
        layoutListLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Consumes clicks so they don't reach the views below
            }
        });
        listLayout = (LinearLayout) mView.findViewById(R.id.listLayout);
        loadingListLayout = (ProgressBar) mView.findViewById(R.id.loadingListLayout);
        layoutCancel = (ImageView) mView.findViewById(R.id.layoutCancel);
        layoutApply = (ImageView) mView.findViewById(R.id.layoutApply);
        UtilLib.getInstance().setOnCustomTouchViewScale(layoutCancel, ListLayout.this);
        UtilLib.getInstance().setOnCustomTouchViewScale(layoutApply, ListLayout.this);
        // Row height is 12 percent of the screen height; for a 1920 px screen, 1920 / 100 * 12 =
        // 230.4, truncated to 230.
        listLayout.getLayoutParams().height = heightListLayout = (int) (ConfigScreen.SCREENHEIGHT / 100.0F * PERCENT_HEIGHT_LIST_LAYOUT);
        // Thumbnails take 70 percent of the row height, so 230 gives 161 px, and the width reuses
        // that value to keep them square.
        heightLayoutItem = (int) ((heightListLayout / 100.0F) * 70.0F);
        widthLayoutItem = heightLayoutItem;
        // Loading starts only after the sizes are set, because displayLayouts reads them when
        // scaling each thumbnail.
        loadLayout();
    }

    private void loadLayout() {
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            // Row built in onDoBackGround and kept here so onCompleted can attach it to
            // listLayout.
            LinearLayout mLinearLayout;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                // An asset folder that cannot be listed yields 0, which leaves the row empty.
                int totalLayouts = getTotalLayouts();
                mLinearLayout = (LinearLayout) View.inflate(photoEditorActivity,
                        R.layout.layout_linearlayout, null);
                for (int i = 0; i < totalLayouts; i++) {
                    final RelativeLayout mRelativeLayout = (RelativeLayout) View
                            .inflate(photoEditorActivity,
                                    R.layout.item_list_layout, null);
                    // The first item becomes the initial selection. Until then setVisibleLayout
                    // skips the selected colour.
                    if (itemLayoutSelected == null) {
                        itemLayoutSelected = mRelativeLayout;
                    }
                    // Indexes start at 1 to match the asset names 1.png, 2.png and so on, and the
                    // same number is sent to the listener.
                    setOnClickLayout(mRelativeLayout, i + 1);
                    mLinearLayout.addView(mRelativeLayout);
                    displayLayouts(mRelativeLayout, i + 1);
                }
            }

            @Override
            public void onCompleted() {
                // The spinner hides and the row fades in only after every item has been inflated
                // and added.
                loadingListLayout.setVisibility(View.GONE);
                Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_out);
                loadingListLayout.startAnimation(mAnimation);
                listLayout.addView(mLinearLayout);
                mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                listLayout.startAnimation(mAnimation);
            }
        });


    }


    /**
     * Runs through handlerDoWork. Glide loads the asset at its original size
     * (Target.SIZE_ORIGINAL), then it is scaled to the square item size.
     */
    private void displayLayouts(final RelativeLayout mRelativeLayout, final int index) {
        UtilLib.getInstance().handlerDoWork(new IHandler() {

            @Override
            public void doWork() {
                final ImageView imageLayout = (ImageView) mRelativeLayout.findViewById(R.id.imageLayout);
                // With indexGridStyle 2 and index 3 this reads layout/2/3.png, so the folder
                // counted by getTotalLayouts must hold files named 1.png up to the count.
                String path = "file:///android_asset/layout/" + indexGridStyle + "/" + index + ".png";
                Log.e("TAG", "displayLayouts path = " + path);

                Glide.with(photoEditorActivity).load(Uri.parse(path))
                        .asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap resource,
                                                GlideAnimation<? super Bitmap> glideAnimation) {
                        // Scaled to heightLayoutItem on both sides, and the view's params are set
                        // to the same square size so the image is not stretched.
                        Bitmap itemBitmap = UtilLib.getInstance().getResizedBitmap(resource, heightLayoutItem, heightLayoutItem);
                        imageLayout.getLayoutParams().width = widthLayoutItem;
                        imageLayout.getLayoutParams().height = heightLayoutItem;
                        imageLayout.setImageBitmap(itemBitmap);
                        // Every loaded thumbnail starts with the unselected tint; the selected one
                        // gets the pink tint from a click or from setVisibleLayout.
                        setColorForItemSelect(imageLayout, colorItemLayout);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // A failed load leaves the item without an image, and
                        // setColorForItemSelect then skips it because it has no drawable.
                        super.onLoadFailed(e, errorDrawable);
                    }
                });

            }
        });


    }

    private void setOnClickLayout(final RelativeLayout mRelativeLayout, final int index) {
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UtilLib.getInstance().handlerDoWork(new IHandler() {

                    @Override
                    public void doWork() {

                        // A click on the item already selected changes nothing and sends no event.
                        if (itemLayoutSelected != mRelativeLayout) {
                            // With no previous selection there is nothing to untint, so only the
                            // new item is tinted.
                            if (itemLayoutSelected == null) {
                                itemLayoutSelected = mRelativeLayout;
                                ImageView imageLayout = (ImageView) itemLayoutSelected
                                        .findViewById(R.id.imageLayout);
                                setColorForItemSelect(imageLayout, colorItemLayoutSelect);

                                if (onListLayout != null) {
                                    onListLayout.OnItemLayoutClick(index);
                                }
                            } else {
                                if (itemLayoutSelected != mRelativeLayout) {
                                    ImageView imageLayout = (ImageView) itemLayoutSelected
                                            .findViewById(R.id.imageLayout);
                                    // The previous item goes back to grey before the selection
                                    // moves, so this path leaves one pink item.
                                    setColorForItemSelect(imageLayout, colorItemLayout);

                                    itemLayoutSelected = mRelativeLayout;
                                    imageLayout = (ImageView) itemLayoutSelected
                                            .findViewById(R.id.imageLayout);
                                    setColorForItemSelect(imageLayout, colorItemLayoutSelect);

                                    if (onListLayout != null) {
                                        onListLayout.OnItemLayoutClick(index);
                                    }
                                }
                            }
                        }


                    }
                });

            }
        });

    }

    /**
     * SRC_ATOP paints the colour only over the image's opaque pixels, so the thumbnail keeps its
     * shape and takes a flat colour; a view with no drawable yet is left unchanged.
     */
    private void setColorForItemSelect(ImageView imageLayout, int colorItemLayout) {
        Drawable myIcon = imageLayout.getDrawable();
        if (myIcon != null) {
            myIcon.setColorFilter(colorItemLayout, PorterDuff.Mode.SRC_ATOP);
            imageLayout.setImageDrawable(myIcon);
        }
    }

    /**
     * Each entry in layout/<indexGridStyle> counts as one layout, whatever its name.
     */
    private int getTotalLayouts() {
        int totalLayouts = 0;
        String path = "layout/" + indexGridStyle;
        try {
            String[] strings = photoEditorActivity.getAssets().list(path);
            totalLayouts = strings.length;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return totalLayouts;

    }

    public void setVisibleLayout(final int visible) {
        // A call that does not change the visibility does nothing, so the fade-in is not replayed
        // on a panel already shown.
        if (layoutListLayout.getVisibility() != visible) {
            UtilLib.getInstance().handlerDoWork(new IHandler() {

                @Override
                public void doWork() {
                    if (itemLayoutSelected != null) {
                        ImageView last_imageLayout = (ImageView) itemLayoutSelected.findViewById(R.id.imageLayout);
                        // Re-applies the pink tint to the current selection, which is how the
                        // first item, chosen while loading, first shows as selected.
                        setColorForItemSelect(last_imageLayout, colorItemLayoutSelect);
                    }
                    layoutListLayout.setVisibility(visible);
                    if (visible == View.VISIBLE) {
                        Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity,
                                R.anim.fade_in);
                        layoutListLayout.startAnimation(mAnimation);
                    }
                }
            });

        }
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        // Cancel and apply close the panel the same way; the chosen layout was already sent to the
        // listener when its item was clicked.
        switch (v.getId()) {
            case R.id.layoutCancel:
                layoutCancel();
                break;
            case R.id.layoutApply:
                layoutCancel();
                break;

            default:
                break;
        }
    }

    /**
     * Closing the panel brings back the editor's top toolbar.
     */
    private void layoutCancel() {
        setVisibleLayout(View.GONE);
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
    }

    /**
     * Returns true when the panel was open and is now closed, so the caller can treat the back
     * press as handled.
     */
    public boolean onBackPressed() {
        boolean check = false;
        if (layoutListLayout.getVisibility() == View.VISIBLE) {
            layoutCancel();
            check = true;
        }
        return check;

    }

    public OnListLayout getOnListLayout() {
        return onListLayout;
    }

    public void setOnListLayout(OnListLayout onListLayout) {
        this.onListLayout = onListLayout;
    }
}
