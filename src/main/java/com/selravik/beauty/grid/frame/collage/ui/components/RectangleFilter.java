/*
 * Shows a downloaded filter image as a semi-transparent overlay sprite inside a transparent
 * rectangle, and keeps a pending edit that is either applied or cancelled. load downloads the
 * image, reLoad swaps in a new texture and sprite and fades it in, and updateAlpha changes the
 * sprite's opacity. pBitmap and alphaCurrent hold what is on screen, while bitmapTmp and alphaTmp
 * hold the last applied state. filterApply copies the current state into the applied one,
 * filterCancel restores the applied state to the screen, and filterOriginal drops both.
 */
package com.selravik.beauty.grid.frame.collage.ui.components;

import android.graphics.Bitmap;
import android.view.View;

import com.selravik.beauty.grid.frame.collage.AppConst;
import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoEditorActivity;
import com.selravik.beauty.grid.frame.collage.ui.dialog.CommonDialog;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnLoadImageFromURL;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class RectangleFilter extends RectangleBaseClipping {
	private BitmapTextureAtlas bitmapTextureAtlasCurrent;
	private ITextureRegion textureCurrent;
	private Bitmap pBitmap;
	private Bitmap bitmapTmp;
	/**
	 * Alphas are percents, divided by 100 when set on the sprite; alphaTmp is the applied value
	 * and alphaCurrent the one on screen.
	 */
	public int alphaTmp = AppConst.ALPHA_FILTER;
	public int alphaCurrent = AppConst.ALPHA_FILTER;
	private Sprite photoCurrent = null;
	private ListFilter listFilter;

	public RectangleFilter(PhotoEditorActivity photoEditorActivity, float pX,
			float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(photoEditorActivity, pX, pY, pWidth, pHeight,
				pVertexBufferObjectManager);

		setColor(Color.TRANSPARENT);

	}

	@Override
	void onLoadResource() {

	}

	@Override
	void onAttach() {

	}

	private void reLoad(Bitmap pBitmap) {
		this.pBitmap = pBitmap;

		// The old atlas is unloaded and the old sprite removed from the scene and its touch areas
		// first, so repeated reloads do not stack overlays.
		if (bitmapTextureAtlasCurrent != null) {
			bitmapTextureAtlasCurrent.unload();
		}
		if (photoCurrent != null) {
			photoEditorActivity.getMainScene().unregisterTouchArea(photoCurrent);
			photoEditorActivity.removeEntity(photoCurrent);
		}

		bitmapTextureAtlasCurrent = new BitmapTextureAtlas(photoEditorActivity.getTextureManager(), pBitmap.getWidth(), pBitmap.getHeight(),
				BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		textureCurrent = BitmapTextureAtlasTextureRegionFactory.createFromSource(bitmapTextureAtlasCurrent,
				getAtlasBitmap(pBitmap.getWidth(), pBitmap.getHeight(), pBitmap), 0, 0);

		bitmapTextureAtlasCurrent.load();
		// Height keeps the image's aspect at the rectangle's width: a width of 400 with an 800x600
		// image gives 300, and updatePositionAndWidthHeight then refits it.
		float pH = getWidth() * textureCurrent.getHeight()
				/ textureCurrent.getWidth();
		photoCurrent = new Sprite(0, 0, getWidth(), pH, textureCurrent,
				photoEditorActivity.mVertexBufferObjectManager);
		// Starts invisible so animationShow can fade it in from zero.
		photoCurrent.setAlpha(0);
		updatePositionAndWidthHeight();
		attachChild(photoCurrent);
		animationShow(photoCurrent);
		PhotoEditorActivity.isSave = false;

	}

	private void animationShow(Sprite photoTmp) {
		// Fades over 0.3 seconds from 0 to alphaCurrent percent, so 60 ends at 0.6, then asks
		// listFilter through UtilLib's handler to update its progress.
		AlphaModifier alphaModifier = new AlphaModifier(0.3f, 0.0f,
				(float) alphaCurrent / 100) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				UtilLib.getInstance().handlerDoWork(new IHandler() {

					@Override
					public void doWork() {
						if (listFilter != null) {
							listFilter.updateProgress();
						}
					}
				});
			}
		};

		photoTmp.registerEntityModifier(alphaModifier);
	}

	private void updatePositionAndWidthHeight() {
		if (photoCurrent != null) {
			float pWidth = getWidth();
			// Fills the rectangle while keeping the sprite's aspect: width is matched first, and
			// if the height falls short, height is matched instead. A 200x100 sprite in a 400x300
			// rectangle gets 400x200, which is short of 300, so it becomes 600x300 centred at x
			// -100, y 0, with the sides cropped.
			float pHeight = pWidth * photoCurrent.getHeight()
					/ photoCurrent.getWidth();
			if (pHeight < getHeight()) {
				pHeight = getHeight();
				pWidth = photoCurrent.getWidth() * pHeight
						/ photoCurrent.getHeight();
			}
			photoCurrent.setWidth(pWidth);
			photoCurrent.setHeight(pHeight);
			float pX = getWidth() / 2 - photoCurrent.getWidth() / 2;
			float pY = getHeight() / 2 - photoCurrent.getHeight() / 2;
			photoCurrent.setPosition(pX, pY);
		}
	}

	public void updateAlpha(final int alpha) {

		// Without an overlay the call is ignored, so alphaCurrent keeps its old value.
		if (photoCurrent != null) {
			alphaCurrent = alpha;
			photoCurrent.setAlpha((float) alphaCurrent / 100);

		}

	}

	public void resizeRectangleFilter(Sprite mSprite) {
		float pH = mSprite.getHeightScaled();
		float pW = mSprite.getWidthScaled();

		// Takes the sprite's scaled size, caps it at the main rectangle's size and centres the
		// result within it: a 900x500 sprite in an 800x600 main rectangle gives 800x500 at 0, 50.
		if (pH > photoEditorActivity.getRectangleMain().getHeight()) {
			pH = photoEditorActivity.getRectangleMain().getHeight();
		}
		if (pW > photoEditorActivity.getRectangleMain().getWidth()) {
			pW = photoEditorActivity.getRectangleMain().getWidth();
		}

		setWidth(pW);
		setHeight(pH);

		float pX = photoEditorActivity.getRectangleMain().getWidth() / 2
				- getWidth() / 2;
		float pY = photoEditorActivity.getRectangleMain().getHeight() / 2
				- getHeight() / 2;
		setPosition(pX, pY);

		if (photoCurrent != null) {
			updatePositionAndWidthHeight();
		}
	}

	void downloadFilter(String url, final OnLoadImageFromURL onLoad) {
		MyImageLoader.download(photoEditorActivity, url,
				new FakeImageSimpleImageLoadingListener(MyImageLoader.getSingleFakeImage(photoEditorActivity,
						url)) {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						onLoad.onFail();

					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						onLoad.onCompleted(loadedImage);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						// A download is cancelled when a newer one takes the shared view. It is
						// dropped; the newer one shows its own progress and result.
					}

				},
				new ImageLoadingProgressListener() {

					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
						// Turns the loaded amount into a percent: 512 of 2048 gives 25.
						int percent = (int) (((float) current / total) * 100);
						UtilLib.getInstance().updateDialogProgress(percent);
					}
				});

	}

	public void load(final String url, final OnLoadImageFromURL onLoadSuccessFail) {
		OnLoadImageFromURL mOnLoadImageFromURL = new OnLoadImageFromURL() {

			@Override
			public void onFail() {
				// The caller is told first, then the loading indicator is hidden and a
				// network-error dialog is posted through the handler.
				if (onLoadSuccessFail != null) {
					onLoadSuccessFail.onFail();
				}
				UtilLib.getInstance().hideLoadingDownload();
				UtilLib.getInstance().handlerDoWork(new IHandler() {

					@Override
					public void doWork() {

						CommonDialog.showNetworkNotConnected(photoEditorActivity);
					}
				});

			}

			@Override
			public void onCompleted(Bitmap mBitmap) {
				// The overlay is rebuilt before the caller's callback runs, so the caller already
				// sees the new sprite.
				reLoad(mBitmap);
				if (onLoadSuccessFail != null) {
					onLoadSuccessFail.onCompleted(mBitmap);
				}
				UtilLib.getInstance().hideLoadingDownload();

			}
		};
		// Shown before the download starts; both outcomes hide it again.
		UtilLib.getInstance().showLoadingProgress(photoEditorActivity);
		downloadFilter(url, mOnLoadImageFromURL);

	}

	public void filterCancel() {
		// Restored first, so a background reload fades in to the applied alpha, or updateAlpha
		// sets it.
		alphaCurrent = alphaTmp;
		// Three cases: with nothing applied, the overlay is dropped; with a different applied
		// bitmap, that bitmap is rebuilt in the background; with the same bitmap, only its alpha
		// is restored.
		if (bitmapTmp == null) {
			if (bitmapTextureAtlasCurrent != null) {
				bitmapTextureAtlasCurrent.unload();
			}
			if (photoCurrent != null) {
				photoEditorActivity.getMainScene().unregisterTouchArea(photoCurrent);
				photoEditorActivity.removeEntity(photoCurrent);
				photoCurrent = null;
			}
			pBitmap = null;
		} else if (bitmapTmp != pBitmap) {
			UtilLib.getInstance().showLoading(photoEditorActivity);
			UtilLib.getInstance().doBackGround(new IDoBackGround() {

				@Override
				public void onDoBackGround(boolean isCancelled) {
					reLoad(bitmapTmp);

				}

				@Override
				public void onCompleted() {
					UtilLib.getInstance().hideLoading();

				}
			});
		} else {
			updateAlpha(alphaTmp);
		}
	}

	public void filterApply() {
		// Commits the on-screen bitmap and alpha as the state that filterCancel returns to.
		bitmapTmp = pBitmap;
		alphaTmp = alphaCurrent;
	}

	/**
	 * Drops the overlay along with the current and applied bitmaps, and resets the applied alpha
	 * to the default, ALPHA_FILTER.
	 */
	public void filterOriginal() {
		if (bitmapTextureAtlasCurrent != null) {
			bitmapTextureAtlasCurrent.unload();
		}
		if (photoCurrent != null) {
			photoEditorActivity.getMainScene().unregisterTouchArea(photoCurrent);
			photoEditorActivity.removeEntity(photoCurrent);
			photoCurrent = null;
		}
		bitmapTmp = null;
		pBitmap = null;
		alphaTmp = AppConst.ALPHA_FILTER;
	}

	public void setListFilter(ListFilter listFilter) {
		this.listFilter = listFilter;
	}

	public int getAlphaCurrent() {
		return alphaCurrent;
	}

	public void setAlphaCurrent(int alphaCurrent) {
		this.alphaCurrent = alphaCurrent;
	}

	public Sprite getPhotoCurrent() {
		return photoCurrent;
	}

	public void setPhotoCurrent(Sprite photoCurrent) {
		this.photoCurrent = photoCurrent;
	}

}
