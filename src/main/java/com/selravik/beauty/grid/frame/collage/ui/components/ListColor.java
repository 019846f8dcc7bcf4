/*
 * Runs the photo editor's color panel. It binds the panel's views and builds one swatch per
 * palette entry on a background task. When that task finishes, it swaps the loading spinner for
 * the finished row of swatches. Tapping a swatch sends its color to the OnListColor listener,
 * which the constructor sets to the activity. The pick button opens the activity's color dialog,
 * while cancel or apply hides the panel and shows the top toolbar again.
 */
package com.selravik.beauty.grid.frame.collage.ui.components;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selravik.beauty.grid.frame.collage.R;
import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoEditorActivity;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnListColor;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

public class ListColor implements OnCustomClickListener {

	private RelativeLayout layoutListColor;
	private ImageView colorCancel;
	private ImageView colorApply;
	private LinearLayout listColor;
	private LinearLayout btnPickColor;
	private PhotoEditorActivity photoEditorActivity;
	private ProgressBar loadingListColor;
	private OnListColor onListColor;
	/**
	 * Six-digit hex RGB strings without a leading #. Swatches appear on screen in this order.
	 */
	public String[] arrayColor = new String[]{
		"F5F5F5","E0E0E0","9E9E9E","616161","212121","FFF9C4","FFF176","FFEB3B","FBC02D","F57F17","FFECB3","FFD54F","FFC107","FFA000","FF6F00",
		"FFCCBC","FF8A65","FF5722","E64A19","BF360C","F0F4C3","DCE775","CDDC39","AFB42B","827717","DCEDC8","AED581","8BC34A","689F38",
		"33691E","C8E6C9","81C784","4CAF50","388E3C","1B5E20","B2DFDB","4DB6AC","009688","00796B","004D40","B2EBF2","4DD0E1","00BCD4",
		"0097A7","006064","BBDEFB","64B5F6","2196F3","1976D2","0D47A1","C5CAE9","7986CB","3F51B5","303F9F","1A237E","D1C4E9","9575CD",
		"673AB7","512DA8","311B92","E1BEE7","BA68C8","9C27B0","7B1FA2","4A148C","F8BBD0","F06292","E91E63","C2185B","880E4F"
	};

	/**
	 * The activity is passed as the listener, so it must implement OnListColor. mainView must
	 * contain every panel id that findID looks up.
	 */
	public ListColor(PhotoEditorActivity photoEditorActivity, View mainView) {
		this.photoEditorActivity = photoEditorActivity;
		setOnListColor(photoEditorActivity);
		findID(mainView);
	}

	private void findID(View mView){
		layoutListColor = (RelativeLayout) mView.findViewById(R.id.layoutListColor);
		// The empty listener makes the panel clickable, so touches on its background are consumed
		// instead of reaching views behind it.
		layoutListColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {}
		});
		
		btnPickColor = (LinearLayout) mView.findViewById(R.id.btnPickColor);
		listColor = (LinearLayout) mView.findViewById(R.id.listColor);
		loadingListColor = (ProgressBar) mView.findViewById(R.id.loadingListColor);
		
		colorCancel = (ImageView) mView.findViewById(R.id.colorCancel);
		colorApply = (ImageView) mView.findViewById(R.id.colorApply);

		UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(colorCancel, this);
		UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(colorApply, this);
		UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnPickColor, this);
		
		// Runs after listColor and loadingListColor are bound, because its completion callback
		// uses both of them.
		loadColor();
	}

	private void loadColor(){
		UtilLib.getInstance().doBackGround(new IDoBackGround() {
			LinearLayout mLinearLayout;
			@Override
			public void onDoBackGround(boolean isCancelled) {
				final int totalColor = arrayColor.length;
				// Swatches are inflated into a detached container and reach the visible list only
				// in onCompleted.
				mLinearLayout = (LinearLayout) View.inflate(photoEditorActivity, R.layout.layout_linearlayout, null);
				for(int i = 0;i<totalColor;i++){
					LinearLayout linearLayout = (LinearLayout) View.inflate(photoEditorActivity, R.layout.item_color, null);
					ImageView bgColor = (ImageView) linearLayout.findViewById(R.id.bgColor);
					// Example: "FFEB3B" becomes "#FFEB3B" and parses to an opaque ARGB int. That
					// int both paints the swatch and is captured for its click.
					final int color = Color.parseColor("#" + arrayColor[i]);
					bgColor.setBackgroundColor(color);
					setOnClickColor(linearLayout, color);
					
					mLinearLayout.addView(linearLayout);
				}
			}
			
			@Override
			public void onCompleted() {
				loadingListColor.setVisibility(View.GONE);
				Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_out);
				loadingListColor.startAnimation(mAnimation);
				
				// The whole prebuilt row is attached with a single addView once the background
				// work is done.
				listColor.addView(mLinearLayout);
				mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
				listColor.startAnimation(mAnimation);
			}
		});
	}

	private void setOnClickColor(LinearLayout linearLayout, final int color){
		UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(linearLayout, new OnCustomClickListener() {
			@Override
			public void OnCustomClick(View v, MotionEvent event) {
				// The listener is read at tap time, so a later setOnListColor call applies to
				// existing swatches. When it is null, a tap does nothing.
				if(onListColor!=null){
					onListColor.OnItemColorClick(color);
				}
			}
		});
	}
	
	public void setVisibleLayout(final int visible){
		// Returns early when the panel already has the requested visibility, so repeated calls
		// don't replay the fade-in.
		if(layoutListColor.getVisibility()!=visible){
			UtilLib.getInstance().handlerDoWork(new IHandler() {
				@Override
				public void doWork() {
					layoutListColor.setVisibility(visible);
					// Only becoming VISIBLE is animated. GONE or INVISIBLE takes effect without a
					// fade.
					if(visible==View.VISIBLE){
						Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
						layoutListColor.startAnimation(mAnimation);
					}
				}
			});
		}
	}

	public OnListColor getOnListColor() {
		return onListColor;
	}

	public void setOnListColor(OnListColor onListColor) {
		this.onListColor = onListColor;
	}
	
	/**
	 * Shared by cancel, apply and back. It hides the panel and restores the editor's top toolbar.
	 */
	private void colorCancel(){
		setVisibleLayout(View.GONE);
		photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
	}

	/**
	 * Returns true when an open panel was closed, meaning the back press was handled here. False
	 * leaves it to the caller.
	 */
	public boolean onBackPressed() {
		boolean isVisible = false;
		if(layoutListColor.getVisibility()==View.VISIBLE){
			colorCancel();
			isVisible = true;
		}
		return isVisible;
	}
	
	@Override
	public void OnCustomClick(View v, MotionEvent event) {
		// Only the pick button is matched by id. Any other view registered with this listener,
		// either colorCancel or colorApply, closes the panel.
		if(v.getId()==R.id.btnPickColor){
			photoEditorActivity.showDialogSelectColor(photoEditorActivity);
		}else{
			colorCancel();
		}
	}
}
