/*
 * Builds the bottom filter panel: a horizontal row of filter thumbnails taken from the asset
 * folder "filter", an alpha seek bar, and original, cancel and apply buttons. The constructor
 * registers the activity as the OnListFilter listener and calls findID, which sizes the row from
 * the screen height and then starts loadFilter. loadFilter inflates one item per asset, and each
 * item's thumbnail is loaded and sized later by displayFilter. A tap on an item moves the check
 * icon and reports the 1-based filter index to the activity, while the seek bar and buttons act on
 * the RectangleFilter. setRectangleFilter has to be called before the panel is shown or a button
 * is used, because those paths call rectangleFilter without a null check.
 */
package com.selravik.beauty.grid.frame.collage.ui.components;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import base.libs.andengine.ConfigScreen;

import com.selravik.beauty.grid.frame.collage.R;
import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoEditorActivity;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnListFilter;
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
 * Bottom strip of filter thumbnails with an alpha seek bar and apply, cancel and original buttons.
 * It drives a RectangleFilter and reports picks to the activity through OnListFilter.
 */
public class ListFilter implements SeekBar.OnSeekBarChangeListener, OnCustomClickListener {
    /**
     * Item whose check icon is currently visible. It is null when no filter is chosen, which is
     * also the state after "original".
     */
    private RelativeLayout itemFilterSelected = null;
    /**
     * Copy of itemFilterSelected taken on apply, so that filterCancel can put the check icon back
     * on the last applied item.
     */
    private RelativeLayout itemFilterSelectedTmp = null;
    private PhotoEditorActivity photoEditorActivity = null;
    private LinearLayout listFilter = null;
    private TextView txtAlphaFilter = null, txtTitleAlphaFilter = null;
    private ImageView filterApply = null, bgOriginFilter = null, filterCancel = null;
    private RelativeLayout filterOriginal = null;
    private SeekBar seekBarAlphaFilter = null;
    private RectangleFilter rectangleFilter = null;
    /**
     * Pixel size of one thumbnail cell. findID derives both values from heightListFilter.
     */
    private int widthLayoutItem = 0, heightLayoutItem = 0;
    private ProgressBar loadingListFilter = null;
    /**
     * Share of the screen height, in percent, that the thumbnail row takes up.
     */
    private float PERCENT_HEIGHT_LIST_FILTER = 12.0F;
    private RelativeLayout layoutListFilter = null;
    private LinearLayout layoutSeekBar = null;
    private int heightListFilter = 0;
    private OnListFilter onListFilter = null;

    /**
     * The activity is registered as the OnListFilter listener. Loading of the thumbnail row starts
     * from findID.
     */
    public ListFilter(PhotoEditorActivity photoEditorActivity, final View mainView) {
        this.photoEditorActivity = photoEditorActivity;
        setOnListFilter(photoEditorActivity);
        findID(mainView);
    }

    /**
     * Ánh xạ View
     *
     * @param mView main view
     */
    public void findID(final View mView) {
        layoutListFilter = (RelativeLayout) mView.findViewById(R.id.layoutListFilter);
        // The no-op listener makes the panel clickable, so taps on its background are consumed by
        // the panel and do not reach the views behind it.
        layoutListFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        layoutSeekBar = (LinearLayout) mView.findViewById(R.id.layoutSeekBar);
        txtAlphaFilter = (TextView) mView.findViewById(R.id.txtAlphaFilter);
        txtTitleAlphaFilter = (TextView) mView.findViewById(R.id.txtTitleAlphaFilter);

        listFilter = (LinearLayout) mView.findViewById(R.id.listFilter);
        loadingListFilter = (ProgressBar) mView.findViewById(R.id.loadingListFilter);

        filterCancel = (ImageView) mView.findViewById(R.id.filterCancel);
        filterApply = (ImageView) mView.findViewById(R.id.filterApply);
        // Touches on these views end in OnCustomClick, which tells them apart by view id.
        UtilLib.getInstance().setOnCustomTouchViewScale(filterCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(filterApply, this);

        filterOriginal = (RelativeLayout) mView.findViewById(R.id.filterOriginal);
        bgOriginFilter = (ImageView) filterOriginal.findViewById(R.id.bgOriginFilter);
        UtilLib.getInstance().setOnCustomTouchViewScale(filterOriginal, this);

        seekBarAlphaFilter = (SeekBar) mView.findViewById(R.id.seekBarAlphaFilter);
        seekBarAlphaFilter.setOnSeekBarChangeListener(this);

        // For example, SCREENHEIGHT 1920 gives 19.2 * 12 = 230.4, which truncates to 230 px for
        // the row height. The cell width is then 230 / 10 * 8 = 184 px, so each cell is 4:5.
        heightListFilter = (int) ((ConfigScreen.SCREENHEIGHT / 100f) * PERCENT_HEIGHT_LIST_FILTER);
        listFilter.getLayoutParams().height = heightListFilter;
        heightLayoutItem = heightListFilter;
        widthLayoutItem = (int) ((heightListFilter / 10f) * 8f);
        filterOriginal.getLayoutParams().width = widthLayoutItem;
        filterOriginal.getLayoutParams().height = heightLayoutItem;

        // loadFilter runs last because displayFilter reads the cell sizes computed just above.
        loadFilter();
    }

    /**
     * Danh sách filter
     */
    private void loadFilter() {
        // onDoBackGround builds a detached row of items. onCompleted then hides the progress bar
        // and attaches that row to listFilter in one step.
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            LinearLayout mLinearLayout = null;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                // This is the number of entries in assets/filter. It is 0 if the listing fails,
                // and then no items are built.
                int totalFilters = getTotalFilter();
                mLinearLayout = (LinearLayout) View.inflate(photoEditorActivity, R.layout.layout_linearlayout, null);
                for (int i = 0; i < totalFilters; i++) {
                    RelativeLayout mRelativeLayout = (RelativeLayout) View.inflate(photoEditorActivity, R.layout.item_filter_mainactivity, null);
                    // The index is 1-based, so item i + 1 pairs with asset filter(i+1).jpg. The
                    // same number is passed to OnItemFilterClick.
                    setOnClickFilter(mRelativeLayout, i + 1);
                    mLinearLayout.addView(mRelativeLayout);
                    displayFilter(mRelativeLayout, i + 1);
                }
            }

            @Override
            public void onCompleted() {
                // The progress bar is set to GONE first and then given the fade_out animation,
                // while the new row fades in.
                loadingListFilter.setVisibility(View.GONE);
                Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_out);
                loadingListFilter.startAnimation(mAnimation);
                listFilter.addView(mLinearLayout);
                mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                listFilter.startAnimation(mAnimation);
            }
        });
    }

    /**
     * Hiển thị layoutFilter lên
     *
     * @param mRelativeLayout item layoutFilter trong listFilter
     * @param index           index
     */
    private void displayFilter(final RelativeLayout mRelativeLayout, final int index) {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                final ImageView image_frame = (ImageView) mRelativeLayout.findViewById(R.id.image_frame);
                final ImageView image_selected = (ImageView) mRelativeLayout.findViewById(R.id.image_selected);
                final ImageView image_icon_check = (ImageView) mRelativeLayout.findViewById(R.id.image_icon_check);

                Glide.with(photoEditorActivity)
                        .load(Uri.parse("file:///android_asset/filter/filter" + index + ".jpg"))
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {

                                // The bitmap is resized to a square of heightLayoutItem (230 in
                                // the example above). The frame view, the selection overlay and
                                // the item itself are then set to the 184 x 230 cell.
                                bitmap = UtilLib.getInstance().getResizedBitmap(bitmap, heightLayoutItem, heightLayoutItem);
                                image_frame.getLayoutParams().width = widthLayoutItem;
                                image_frame.getLayoutParams().height = heightLayoutItem;
                                image_frame.setImageBitmap(bitmap);
                                image_selected.getLayoutParams().width = widthLayoutItem;
                                image_selected.getLayoutParams().height = heightLayoutItem;
                                mRelativeLayout.getLayoutParams().width = widthLayoutItem;
                                mRelativeLayout.getLayoutParams().height = heightLayoutItem;

                                // The check icon is a quarter of the cell width, for example 184 /
                                // 100 * 25 = 46 px. It stays hidden until the item is selected.
                                int pWHIconCheck = (int) (widthLayoutItem / 100F * 25F);
                                image_icon_check.getLayoutParams().width = pWHIconCheck;
                                image_icon_check.getLayoutParams().height = pWHIconCheck;
                                image_icon_check.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                            }
                        });
            }
        });
    }

    /**
     * set onClick cho item filterPhotoEditor
     *
     * @param mRelativeLayout mRelativeLayout
     * @param index           index
     */
    private void setOnClickFilter(final RelativeLayout mRelativeLayout, final int index) {
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        // On the first pick, the item is checked and reported. A different item
                        // moves the check from the old item to the new one and reports it. A tap
                        // on the item that is already selected does nothing, so the same index is
                        // never reported twice in a row.
                        if (itemFilterSelected == null) {
                            itemFilterSelected = mRelativeLayout;
                            ImageView image_icon_check = (ImageView) itemFilterSelected.findViewById(R.id.image_icon_check);
                            image_icon_check.setVisibility(View.VISIBLE);
                            if (onListFilter != null) {
                                onListFilter.OnItemFilterClick(index);
                            }
                        } else if (itemFilterSelected != mRelativeLayout) {
                            ImageView image_icon_check = (ImageView) itemFilterSelected.findViewById(R.id.image_icon_check);
                            image_icon_check.setVisibility(View.GONE);
                            itemFilterSelected = mRelativeLayout;
                            image_icon_check = (ImageView) itemFilterSelected.findViewById(R.id.image_icon_check);
                            image_icon_check.setVisibility(View.VISIBLE);
                            if (onListFilter != null) {
                                onListFilter.OnItemFilterClick(index);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Once this is set to true, showLayoutSeekBar does nothing more. This holds even after
     * filterOriginal or setVisibleLayout has hidden the bar again.
     */
    boolean isShowLayoutSeekbar = false;

    public void showLayoutSeekBar() {
        if (layoutSeekBar.getVisibility() == View.INVISIBLE && !isShowLayoutSeekbar) {
            layoutSeekBar.setVisibility(View.VISIBLE);
            isShowLayoutSeekbar = true;
        }
    }

    /**
     * Get Total Filter
     *
     * @return return total filter
     */
    private int getTotalFilter() {
        String path = "filter";
        int length = 0;
        try {
            // AssetManager.list returns the entry names under assets/filter. Only their count is
            // used here.
            String[] list = photoEditorActivity.getAssets().list(path);
            length = list.length;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return length;
    }

    /**
     * hiển thị hoặc ẩn layout
     */
    public void setVisibleLayout(final int visible) {
        // If the panel is already in the requested state, nothing happens, so fade_in is not
        // replayed.
        if (layoutListFilter.getVisibility() != visible) {
            UtilLib.getInstance().handlerDoWork(new IHandler() {
                @Override
                public void doWork() {
                    layoutListFilter.setVisibility(visible);
                    if (visible == View.VISIBLE) {
                        Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                        layoutListFilter.startAnimation(mAnimation);

                        // The stored alpha is applied again and pushed into the seek bar. When the
                        // value changes, setProgress fires onProgressChanged, which also refreshes
                        // the percentage text.
                        if (rectangleFilter != null) {
                            rectangleFilter.setAlphaCurrent(rectangleFilter.getAlphaCurrent());
                            seekBarAlphaFilter.setProgress(rectangleFilter.getAlphaCurrent());
                        }

                        // The seek bar is shown only while RectangleFilter has a current photo;
                        // otherwise it stays INVISIBLE but keeps its space.
                        if (rectangleFilter.getPhotoCurrent() != null) {
                            layoutSeekBar.setVisibility(View.VISIBLE);
                        } else {
                            layoutSeekBar.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * OnListFilter
     *
     * @param onListFilter OnListFilter
     */
    public void setOnListFilter(final OnListFilter onListFilter) {
        this.onListFilter = onListFilter;
    }

    /**
     * set RectangleFilter
     *
     * @param rectangleFilter RectangleFilter
     */
    public void setRectangleFilter(RectangleFilter rectangleFilter) {
        this.rectangleFilter = rectangleFilter;
    }

    /**
     * update progress from the current filter alpha
     */
    public void updateProgress() {
        // seekBarAlphaFilter is assigned in findID, so this check only holds before that runs.
        // rectangleFilter must already be set.
        if (seekBarAlphaFilter != null) {
            seekBarAlphaFilter.setProgress(rectangleFilter.getAlphaCurrent());
            txtAlphaFilter.setText(rectangleFilter.getAlphaCurrent() + " %");

            if (layoutSeekBar.getVisibility() == View.INVISIBLE) {
                layoutSeekBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, progress 70 sends 70 to updateAlpha and shows "70 %". Nothing happens until
        // a RectangleFilter is attached.
        if (rectangleFilter != null) {
            rectangleFilter.updateAlpha(progress);
            txtAlphaFilter.setText(progress + " %");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        switch (v.getId()) {
            // "Original" clears the selection and its check icon, hides the seek bar and tells
            // RectangleFilter to drop the filter. The panel stays open.
            case R.id.filterOriginal:
                if (itemFilterSelected != null) {
                    ImageView image_icon_check = (ImageView) itemFilterSelected.findViewById(R.id.image_icon_check);
                    image_icon_check.setVisibility(View.GONE);
                }
                itemFilterSelected = null;
                layoutSeekBar.setVisibility(View.INVISIBLE);
                rectangleFilter.filterOriginal();
                break;
            case R.id.filterCancel:
                filterCancel();
                break;
            case R.id.filterApply:
                // The snapshot is taken before the panel hides, so a later cancel restores this
                // item's check.
                itemFilterSelectedTmp = itemFilterSelected;
                setVisibleLayout(View.GONE);
                rectangleFilter.filterApply();
                photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
                break;
        }
    }

    /**
     * hủy filter
     */
    private void filterCancel() {
        // Cancel reverts the check marks to the state of the last apply. For example, if apply is
        // pressed with A and then B is picked, cancel unchecks B and checks A again. Then it calls
        // rectangleFilter.filterCancel, hides the panel and shows the top tools.
        if (itemFilterSelected != null) {
            ImageView image_icon_check = (ImageView) itemFilterSelected.findViewById(R.id.image_icon_check);
            image_icon_check.setVisibility(View.GONE);
        }

        itemFilterSelected = itemFilterSelectedTmp;
        if (itemFilterSelectedTmp != null) {
            ImageView image_icon_check = (ImageView) itemFilterSelected.findViewById(R.id.image_icon_check);
            image_icon_check.setVisibility(View.VISIBLE);
        }

        rectangleFilter.filterCancel();
        setVisibleLayout(View.GONE);
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
    }

    /**
     * cập nhật background cho item original
     *
     * @param bitmap bitmap
     */
    public void setBackgroundForBgItemOrigin(final Bitmap bitmap) {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            // Starts as the original bitmap and is replaced only when that bitmap is wider than a
            // cell.
            Bitmap newBitmap = bitmap;

            @Override
            public void doWork() {
                if (bitmap.getWidth() > widthLayoutItem) {
                    // The height is scaled to keep the aspect ratio, multiplying before dividing
                    // to keep integer precision. For example, 1000 x 800 with a 184 px cell gives
                    // 184 * 800 / 1000 = 147.
                    int heightTmp = ((widthLayoutItem * bitmap.getHeight()) / bitmap.getWidth());
                    newBitmap = UtilLib.getInstance().getResizedBitmap(bitmap, heightTmp, widthLayoutItem);
                }
                bgOriginFilter.setImageBitmap(newBitmap);
            }
        });
    }

    /**
     * If the panel is visible, back acts like cancel and returns true to show the event was
     * consumed. Otherwise it returns false.
     */
    public boolean onBackPressed() {
        boolean isClosed = false;
        if (layoutListFilter.getVisibility() == View.VISIBLE) {
            filterCancel();
            isClosed = true;
        }

        return isClosed;
    }
}
