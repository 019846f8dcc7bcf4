/*
 * Sets up the view-based main menu of MenuActivity: it looks up the menu layout's views, sizes the
 * top bar, the six button icons and the photo area from the screen width, and sends taps on the
 * six buttons through one switch on view id. handlerMenuNative builds an instance and calls
 * findId, which must run first because every other method reads menuActivity and the views it
 * stores. findId ends with addAdsNative, which picks Facebook or AdMob from ManagerAds. A Facebook
 * error falls back to AdMob, and a loaded ad resizes the photo area.
 */
package com.selravik.beauty.grid.frame.collage.ui.activity;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selravik.beauty.grid.frame.collage.AppConst;
import com.selravik.beauty.grid.frame.collage.R;
import com.selravik.beauty.grid.frame.collage.RequestCode;
import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import dg.admob.CustomNativeExpressAdView;
import dg.facebook.FacebookAds;

import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

public class MenuNative implements View.OnClickListener, OnCustomClickListener {

	/**
	 * Set by findId; the ad callbacks and click handlers below all read it, so they rely on findId
	 * having run.
	 */
	private MenuActivity menuActivity;
	private RelativeLayout mainViewLayoutMenu;
	private FrameLayout layoutPhotoMenu;
	private LinearLayout layoutAdsNativeAdMob;
	private LinearLayout btnPhotoFrame, btnPhotoCollage, btnPhotoTattoo,
			btnPhotoAlbum, btnRate, btnPhotoEditor;
	private ImageView icon_photo_frame, icon_photo_collage, icon_photo_tattoo,
			icon_photo_album, icon_rate, icon_photo_editor;
	private ImageView btnTriggerAds;

	/**
	 * Each call creates a fresh MenuNative and runs findId, so a second call also starts a second
	 * ad request through addAdsNative.
	 */
	public static void handlerMenuNative(MenuActivity menuActivity) {
		new MenuNative().findId(menuActivity);
	}

	public void findId(MenuActivity menuActivity) {
		this.menuActivity = menuActivity;
		mainViewLayoutMenu = (RelativeLayout) menuActivity
				.findViewById(R.id.mainViewLayoutMenu);
		layoutPhotoMenu = (FrameLayout) menuActivity
				.findViewById(R.id.layoutPhotoMenu);
		layoutAdsNativeAdMob = (LinearLayout) menuActivity
				.findViewById(R.id.layoutAdsNativeAdMob);
		btnPhotoFrame = (LinearLayout) menuActivity
				.findViewById(R.id.btnPhotoFrame);
		btnPhotoCollage = (LinearLayout) menuActivity
				.findViewById(R.id.btnPhotoCollage);
		btnPhotoTattoo = (LinearLayout) menuActivity
				.findViewById(R.id.btnPhotoTattoo);
		btnPhotoAlbum = (LinearLayout) menuActivity
				.findViewById(R.id.btnPhotoAlbum);
		btnRate = (LinearLayout) menuActivity
				.findViewById(R.id.btnRate);
		btnPhotoEditor = (LinearLayout) menuActivity
				.findViewById(R.id.btnPhotoEditor);

		icon_photo_frame = (ImageView) menuActivity
				.findViewById(R.id.icon_photo_frame);
		icon_photo_collage = (ImageView) menuActivity
				.findViewById(R.id.icon_photo_collage);
		icon_photo_tattoo = (ImageView) menuActivity
				.findViewById(R.id.icon_photo_tattoo);
		icon_photo_album = (ImageView) menuActivity
				.findViewById(R.id.icon_photo_album);
		icon_rate = (ImageView) menuActivity.findViewById(R.id.icon_rate);
		icon_photo_editor = (ImageView) menuActivity
				.findViewById(R.id.icon_photo_editor);

		FrameLayout layoutTop = (FrameLayout) menuActivity
				.findViewById(R.id.layoutTop);

		DisplayMetrics displayInfo = ExtraUtils.getDisplayInfo(menuActivity);
		// The top bar height is 164 units of a SCREEN_ORIGIN_WIDTH-wide design, scaled to the
		// device's actual pixel width.
		float height = (displayInfo.widthPixels * 164 / AppConst.SCREEN_ORIGIN_WIDTH);
		layoutTop.getLayoutParams().height = (int) height;

		// Each icon is 22% of the screen width, with height kept at a 152:126 ratio; for a 1080 px
		// screen, width = 237.6 and height = 237.6 * 126 / 152 ≈ 196.95, stored as 237 by 196
		// after the int casts.
		float width = (displayInfo.widthPixels / 100.0f) * 22.0f;
		height = (width * 126.0f) / 152.0f;
		icon_photo_frame.getLayoutParams().width = (int) width;
		icon_photo_frame.getLayoutParams().height = (int) height;

		icon_photo_collage.getLayoutParams().width = (int) width;
		icon_photo_collage.getLayoutParams().height = (int) height;

		icon_photo_tattoo.getLayoutParams().width = (int) width;
		icon_photo_tattoo.getLayoutParams().height = (int) height;

		icon_photo_album.getLayoutParams().width = (int) width;
		icon_photo_album.getLayoutParams().height = (int) height;

		icon_rate.getLayoutParams().width = (int) width;
		icon_rate.getLayoutParams().height = (int) height;

		icon_photo_editor.getLayoutParams().width = (int) width;
		icon_photo_editor.getLayoutParams().height = (int) height;

		// Every button gets this instance as its listener; OnCustomClick forwards to onClick, so
		// the single switch there handles all six.
		UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(
				btnPhotoFrame, this);
		UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(
				btnPhotoCollage, this);
		UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(
				btnPhotoTattoo, this);
		UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(
				btnPhotoAlbum, this);
		UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnRate,
				this);
		UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(
				btnPhotoEditor, this);

		// All operands are int, so the division truncates before the value becomes a float; for
		// 1080 px, 1080 * 510 / 682 = 807.
		height = displayInfo.widthPixels * 510 / 682;
		layoutPhotoMenu.getLayoutParams().height = (int) height;

		btnTriggerAds = (ImageView) menuActivity
				.findViewById(R.id.btnTriggerAds);
		// The ads trigger image does not open an ad; it toggles the activity's slide menu.
		UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(
				btnTriggerAds, new OnCustomClickListener() {

					@Override
					public void OnCustomClick(View v, MotionEvent event) {
						menuActivity.toggleSlideMenu();
					}
				});

		// The same drawable is loaded as an animated GIF and also serves as the placeholder, so
		// the static image shows until the GIF is ready.
		Glide.with(menuActivity).load(R.drawable.trigger_ads).asGif()
				.placeholder(R.drawable.trigger_ads).crossFade()
				.into(btnTriggerAds);
		addAdsNative();
	}

	private void addAdsNative() {
		boolean isAdMob = ManagerAds.getInstance(menuActivity).isAdmob();
		boolean isFacebook = ManagerAds.getInstance(menuActivity).isFacebook();
		// Facebook wins when both flags are set; AdMob is tried directly only when Facebook is
		// off, or later from onError. When both flags are false, no ad is requested.
		if (isFacebook) {
			FacebookAds.getInstance().setMyNativeAdAdListener(
					new FacebookAds.MyNativeAdAdListener() {

						@Override
						public void onError() {
							L.e("AdsFacebook", "addAdsNative MenuNative onError");
							// fall back to AdMob when Facebook fails
							addNativeAdMob();
						}

						@Override
						public void onAdLoaded() {
							// A Facebook ad uses the HEIGHT_300 template, and the photo area's
							// height switches from the width-based value set in findId to 300 dp
							// to match it.
							View adView = FacebookAds.getInstance()
									.getRenderNativeAd(menuActivity,
											NativeAdView.Type.HEIGHT_300);

							int heightLayoutAds = (int) ExtraUtils
									.convertDpToPixel(300, menuActivity);

							layoutPhotoMenu.getLayoutParams().height = heightLayoutAds;
							layoutAdsNativeAdMob.addView(adView);
						}

						@Override
						public void onAdClicked() {
						}
					});
			// The listener is registered before initNativeAd starts loading, so the callbacks
			// above are in place when the load reports back.
			FacebookAds.getInstance().initNativeAd(menuActivity,
					"YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
		} else {
			if (isAdMob) {
				addNativeAdMob();
			}

		}
	}

	private void addNativeAdMob() {
		// Requests a full-width, 250-high native express ad that is placed into
		// layoutAdsNativeAdMob.
		CustomNativeExpressAdView customNativeExpressAdView = new CustomNativeExpressAdView(
				menuActivity, "YOUR_ADMOB_NATIVE_AD_UNIT_ID",
				new AdSize(AdSize.FULL_WIDTH, 250), layoutAdsNativeAdMob);
		customNativeExpressAdView
				.setMyNativeAdListener(new CustomNativeExpressAdView.MyNativeAdListener() {

					@Override
					public void onAdOpened() {
					}

					@Override
					public void onAdLoaded() {
						// Swaps in fresh wrap-content LinearLayout params with zero margins,
						// dropping the width-based height from findId, then sets the height to 250
						// dp, matching the AdSize height requested above.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						params.setMargins(0, 0, 0, 0);
						layoutPhotoMenu.setLayoutParams(params);

						int heightLayoutAds = (int) ExtraUtils
								.convertDpToPixel(250, menuActivity);
						layoutPhotoMenu.getLayoutParams().height = heightLayoutAds;
					}

					@Override
					public void onAdLeftApplication() {
					}

					@Override
					public void onAdFailedToLoad() {
					}

					@Override
					public void onAdClosed() {
					}
				});
		customNativeExpressAdView.loadAds();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on resource id, so every button that shares this listener needs a case here;
		// ids with no case are ignored.
		switch (v.getId()) {
		case R.id.btnPhotoFrame:
			Intent intent = new Intent(menuActivity, PhotoFrameActivity.class);
			menuActivity.startActivityForResult(intent, RequestCode.PHOTO_FRAMES_SCREEN);

			break;
		case R.id.btnPhotoCollage:

			// Photo collage and tattoo both hand image picking to the activity; tattoo reuses the
			// photo-editor picker with true.
			menuActivity.nextPickListImageForPhotoCollage();

			break;
		case R.id.btnPhotoTattoo:

			menuActivity.nextPickImageForPhotoEditor(true);

			break;
		case R.id.btnPhotoAlbum:
			UtilLib.getInstance().handlerDoWork(new IHandler() {

				@Override
				public void doWork() {
					// The album opens only when the READ_EXTERNAL_STORAGE check returns true;
					// CODE_NEXT_MY_PHOTO is passed along with that check.
					if (UtilLib
							.getInstance()
							.isPermissionAllow(
									menuActivity,
									RequestCode.CODE_NEXT_MY_PHOTO,
									android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
						menuActivity.openMyPhoto();
					}
				}
			});
			break;
		case R.id.btnRate:
			// Rate opens the store page for this app's own package, while the editor button opens
			// the page for AppConst.PHOTO_EDITOR.
			UtilLib.getInstance().showDetailApp(menuActivity,menuActivity.getPackageName());
			break;
		case R.id.btnPhotoEditor:
			UtilLib.getInstance().showDetailApp(menuActivity,
					AppConst.PHOTO_EDITOR);
			break;
		}
	}

	@Override
	public void OnCustomClick(View v, MotionEvent event) {
		// Touch-scale clicks reuse the plain onClick switch, so both paths behave the same.
		onClick(v);
	}

}
