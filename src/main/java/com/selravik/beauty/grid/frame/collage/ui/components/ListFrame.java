/*
 * Shows a horizontal RecyclerView of frame thumbnails for one PhotoFrames category, with cancel
 * and apply buttons. The constructor registers the activity as OnListFrame, runs findID to bind
 * and size the views, and only then attaches a horizontal layout manager and a ListFrameAdapter.
 * The adapter builds thumbnail and full-image URLs from AppConst patterns using the category
 * folder and the 1-based frame number. On a tap it sends the frame URL and the grid style index
 * from getDefineStyle straight to the listener, so both buttons only close the panel.
 */
package com.selravik.beauty.grid.frame.collage.ui.components;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import base.libs.andengine.ConfigScreen;

import com.selravik.beauty.grid.frame.collage.AppConst;
import com.selravik.beauty.grid.frame.collage.R;
import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoEditorActivity;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnListFrame;
import com.selravik.beauty.grid.frame.collage.ui.model.DefineFrameForFrame;
import com.selravik.beauty.grid.frame.collage.ui.model.PhotoFrames;

import java.util.List;
import java.util.Locale;

import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.IOnResourceReady;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilLib;

public class ListFrame implements OnCustomClickListener {

    private PhotoEditorActivity photoEditorActivity = null;
    private ImageView frameApply = null, frameCancel = null;
    private float PERCENT_HEIGHT_LIST_FRAME = 12.0F;
    private RelativeLayout layoutListFrame = null;
    private RecyclerView recyclerViewListFrame = null;
    private ProgressBar loadingListFrame = null;
    /**
     * heightListFrame is the strip height in pixels and also the fixed height of each thumbnail.
     */
    private int widthFrameItem = 0, heightListFrame = 0;
    private OnListFrame onListFrame = null;

    /**
     * findID has to run before the RecyclerView setup below, because it is what assigns
     * recyclerViewListFrame.
     */
    public ListFrame(PhotoEditorActivity photoEditorActivity, final View mainView, PhotoFrames photoFrames) {
        this.photoEditorActivity = photoEditorActivity;
        setOnListFrame(photoEditorActivity);
        findID(mainView);

        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(photoEditorActivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewListFrame.setLayoutManager(horizontalLayoutManager);

        ListFrameAdapter listFrameAdapter = new ListFrameAdapter(photoEditorActivity, photoFrames);
        recyclerViewListFrame.setAdapter(listFrameAdapter);
    }

    public void findID(final View mView) {

        layoutListFrame = (RelativeLayout) mView.findViewById(R.id.layoutListFrame);
        // The no-op listener makes the panel clickable, so taps on its background stop there.
        layoutListFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        recyclerViewListFrame = (RecyclerView) mView.findViewById(R.id.horizontal_recycler_view);
        loadingListFrame = (ProgressBar) mView.findViewById(R.id.loadingListFrame);
        frameCancel = (ImageView) mView.findViewById(R.id.frameCancel);
        frameApply = (ImageView) mView.findViewById(R.id.frameApply);
        UtilLib.getInstance().setOnCustomTouchViewScale(frameCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(frameApply, this);

        // For example, SCREENHEIGHT 1920 gives (1920 / 100) * 12 = 230 px.
        heightListFrame = (int) ((ConfigScreen.SCREENHEIGHT / 100f) * PERCENT_HEIGHT_LIST_FRAME);
        recyclerViewListFrame.getLayoutParams().height = heightListFrame;
    }

    public void setVisibleLayout(final int visible) {
        // The panel is only changed when the visibility actually differs, so fade_in plays once
        // per opening.
        if (layoutListFrame.getVisibility() != visible) {
            UtilLib.getInstance().handlerDoWork(new IHandler() {
                @Override
                public void doWork() {
                    layoutListFrame.setVisibility(visible);
                    if (visible == View.VISIBLE) {
                        Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                        layoutListFrame.startAnimation(mAnimation);
                    }
                }
            });
        }
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.frameCancel:
                frameCancel();
                break;
            // Apply and cancel take the same path, hiding the panel and restoring the top tools.
            // The chosen frame was already reported when its thumbnail was tapped.
            case R.id.frameApply:
                frameCancel();
                break;
        }
    }

    private void frameCancel() {
        setVisibleLayout(View.GONE);
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
    }

    /**
     * If the panel is visible, back closes it and returns true to show the event was consumed.
     */
    public boolean onBackPressed() {
        boolean isClosed = false;
        if (layoutListFrame.getVisibility() == View.VISIBLE) {
            frameCancel();
            isClosed = true;
        }

        return isClosed;
    }

    public OnListFrame getOnListFrame() {
        return onListFrame;
    }

    public void setOnListFrame(OnListFrame onListFrame) {
        this.onListFrame = onListFrame;
    }

    /**
     * Adapter with one cell per frame in the category. Position p stands for frame p + 1 in both
     * URL patterns and in getDefineStyle.
     */
    public class ListFrameAdapter extends RecyclerView.Adapter<ListFrameAdapter.MyViewHolder> {

        private String mCategory = "";
        private PhotoFrames photoFrames = null;
        private List<DefineFrameForFrame> defineFrame = null;
        private PhotoEditorActivity photoEditorActivity = null;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageThumbFrame;

            public MyViewHolder(View view) {
                super(view);
                imageThumbFrame = (ImageView) view.findViewById(R.id.image_thumb_frame);
            }
        }

        public ListFrameAdapter(PhotoEditorActivity photoEditorActivity, PhotoFrames photoFrames) {
            this.photoEditorActivity = photoEditorActivity;
            this.photoFrames = photoFrames;
            // The folder name fills the category slot of both URL patterns.
            mCategory = photoFrames.getNameFolder();
            defineFrame = photoFrames.getDefineFrame();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_frame, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Locale.US keeps the formatted frame number in ASCII digits whatever the device
            // locale is.
            String url = String.format(Locale.US, AppConst.URL_PHOTO_FRAME_THUMB, mCategory, position + 1);
            ExtraUtils.displayImage(photoEditorActivity, holder.imageThumbFrame, url, new IOnResourceReady() {
                @Override
                public void OnResourceReady(Bitmap bitmap) {

                    int newHeight = heightListFrame;
                    // The width is scaled to the strip height to keep the aspect ratio. For
                    // example, a 300 x 400 thumbnail at height 230 gets width 300 * 230 / 400 =
                    // 172.
                    int newWidth = (bitmap.getWidth() * newHeight) / bitmap.getHeight();
                    holder.imageThumbFrame.getLayoutParams().width = newWidth;
                    holder.imageThumbFrame.getLayoutParams().height = newHeight;

                    Animation anim = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                    holder.imageThumbFrame.startAnimation(anim);
                }

                @Override
                public void onLoadFailed() {

                }
            });

            // A click handler is registered on every bind. It captures this bind's position, so a
            // recycled holder reports the frame it currently shows.
            UtilLib.getInstance().setOnCustomTouchViewScale(holder.imageThumbFrame, new OnCustomClickListener() {
                @Override
                public void OnCustomClick(View v, MotionEvent event) {
                    String urlFrame = String.format(Locale.US, AppConst.URL_PHOTO_FRAME_IMAGE, mCategory, position + 1);
                    if (onListFrame != null) {

                        int indexGridStyle = getDefineStyle(position + 1);
                        onListFrame.OnItemFrameClick(urlFrame, indexGridStyle);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Positions 0 to n - 1 cover frames 1 to n, where n is the category's total frame
            // count.
            return photoFrames.getTotalFrame();
        }

        /**
         * Scans the ranges in order and returns the result of the first one whose inclusive
         * start..end range holds positionClick, or 0 if none does. For example, with {1..4 → 2,
         * 5..9 → 3}, a click on frame 5 returns 3.
         */
        public int getDefineStyle(int positionClick) {
            List<DefineFrameForFrame> listDefineFrames = photoFrames.getDefineFrame();
            int result = 0;
            int size = listDefineFrames.size();
            for (int i = 0; i < size; i++) {
                DefineFrameForFrame defineFrameForFrame = listDefineFrames.get(i);
                if (defineFrameForFrame.start <= positionClick && positionClick <= defineFrameForFrame.end) {
                    result = defineFrameForFrame.result;
                    break;
                }
            }

            return result;
        }
    }
}
