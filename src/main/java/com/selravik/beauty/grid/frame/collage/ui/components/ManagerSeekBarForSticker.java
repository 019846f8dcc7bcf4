/*
 * Ties a sticker's opacity to a seek bar and a percentage label inside a layout panel. findID must
 * run first, because it looks up the panel, bar and label and registers this object as the bar's
 * listener, and every other method uses those views. setSticker selects the sprite and moves the
 * bar to its alpha. From then on, each progress change writes progress/100 back to that sprite.
 */
package com.selravik.beauty.grid.frame.collage.ui.components;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selravik.beauty.grid.frame.collage.R;
import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoEditorActivity;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

import org.andengine.entity.sprite.Sprite;

public class ManagerSeekBarForSticker implements SeekBar.OnSeekBarChangeListener {
	PhotoEditorActivity photoEditorActivity;
	RelativeLayout layoutSeekBarForSticker;
	SeekBar seekBarAlpha;
	TextView txtAlpha;
	/**
	 * Sprite whose alpha the bar edits; while it is null, moving the bar changes neither a sprite
	 * nor the label.
	 */
	Sprite mSticker;

	public ManagerSeekBarForSticker(PhotoEditorActivity photoEditorActivity) {
		super();
		this.photoEditorActivity = photoEditorActivity;

	}

	public void findID(View mView) {
		layoutSeekBarForSticker = (RelativeLayout) mView
				.findViewById(R.id.layoutSeekBarForSticker);

		seekBarAlpha = (SeekBar) layoutSeekBarForSticker
				.findViewById(R.id.seekBarAlphaForSticker);
		txtAlpha = (TextView) layoutSeekBarForSticker
				.findViewById(R.id.txtAlphaForSticker);
		seekBarAlpha.setOnSeekBarChangeListener(this);

	}

	public void setVisibleManagerSeekBarForSticker(final int visible) {
		// Returns early when the panel already has the requested visibility, so a fade animation
		// is not replayed on a view that is already in that state.
		if (layoutSeekBarForSticker.getVisibility() == visible) {
			return;
		}
		UtilLib.getInstance().handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				layoutSeekBarForSticker.setVisibility(visible);
				if (visible == View.VISIBLE) {
					Animation mAnimation = AnimationUtils.loadAnimation(
							photoEditorActivity, R.anim.fade_in);
					layoutSeekBarForSticker.startAnimation(mAnimation);
				} else {
					Animation mAnimation = AnimationUtils.loadAnimation(
							photoEditorActivity, R.anim.fade_out);
					layoutSeekBarForSticker.startAnimation(mAnimation);
				}

			}
		});
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// Progress is read as a percent: 75 sets the sticker's alpha to 0.75 and the label to 75%.
		if (mSticker != null) {
			mSticker.setAlpha((float) progress / 100);
			txtAlpha.setText(progress + "%");

		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// do nothing

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// do nothing

	}

	public Sprite getSticker() {
		return mSticker;
	}

	public void setSticker(Sprite mSticker) {
		this.mSticker = mSticker;
		// Alpha is scaled to 0..100 and truncated, so 0.5 gives 50; mSticker must not be null here
		// because its alpha is read at once.
		final int alpha = (int) (mSticker.getAlpha() * 100);

		UtilLib.getInstance().handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				txtAlpha.setText(alpha + "%");
				seekBarAlpha.setProgress(alpha);
			}
		});

	}

}
