/*
 * Builds the AndEngine version of the main menu on the activity's scene. loadResource loads every
 * texture region through MenuActivity into a shared atlas list, and attach must run after it
 * because it reads those regions' sizes to lay out the sprites. Layout goes bottom-up, with each
 * element sized as a share of screen width at its texture's aspect ratio: three buttons along the
 * bottom, two above them, a photo banner, a title centred in the space left at the top, and an ad
 * button plus a settings button in the top-right corner. Taps on registered buttons come back
 * through IButtonSprite.onClick, which picks the action by sprite identity.
 */
package com.selravik.beauty.grid.frame.collage.ui.activity;

import android.content.Intent;

import base.libs.andengine.ConfigScreen;

import com.selravik.beauty.grid.frame.collage.AppConst;
import com.selravik.beauty.grid.frame.collage.RequestCode;
import com.selravik.beauty.grid.frame.collage.ui.base.BaseSpriteMenu;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.IButtonSprite;

import java.util.ArrayList;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class MenuScene implements IButtonSprite {

	/**
	 * Taken from the activity once in the constructor; attach adds everything to this scene.
	 */
	private Scene mainScene;
	private MenuActivity menuActivity;
	/**
	 * Collects every atlas created by loadTextureRegion calls in loadResource.
	 */
	private ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	private VertexBufferObjectManager bufferObjectManager;
	// ========================= UI
	ITextureRegion bg;
	ITextureRegion btnPhotoEditor;
	BaseSpriteMenu btnPhotoEditor_SP;

	ITextureRegion btnPhotoCollage;
	BaseSpriteMenu btnPhotoCollage_SP;

	ITextureRegion btnGallery;
	BaseSpriteMenu btnGallery_SP;

	ITextureRegion btnPhotoFrame;
	BaseSpriteMenu btnPhotoFrame_SP;

	ITextureRegion btnTattoo;
	BaseSpriteMenu btnTattoo_SP;

	ITextureRegion btnAd;
	BaseSpriteMenu btnAd_SP;

	ITextureRegion itemAd1;
	ITextureRegion itemAd2;

	ITextureRegion btnSetting;
	BaseSpriteMenu btnSetting_SP;

	ITextureRegion txtTitle;
	ITextureRegion photo;
	private Sprite photo_SP;
	private boolean isClickButton = false;

	public MenuScene(MenuActivity menuActivity) {
		super();
		this.menuActivity = menuActivity;
		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
		bufferObjectManager = menuActivity.getVertexBufferObjectManager();
		mainScene = menuActivity.getMainScene();
	}

	public void loadResource() {
		bg = menuActivity.loadTextureRegion("menu/", "bg.png", 720, 1280,
				mListBitmapTextureAtlas);
		btnPhotoEditor = menuActivity.loadTextureRegion("menu/",
				"btnPhotoEditor.png", 360, 267, mListBitmapTextureAtlas);

		btnPhotoCollage = menuActivity.loadTextureRegion("menu/",
				"btnPhotoCollage.png", 360, 267, mListBitmapTextureAtlas);

		btnGallery = menuActivity.loadTextureRegion("menu/", "btnGallery.png",
				240, 266, mListBitmapTextureAtlas);

		btnPhotoFrame = menuActivity.loadTextureRegion("menu/",
				"btnPhotoFrame.png", 240, 266, mListBitmapTextureAtlas);

		btnTattoo = menuActivity.loadTextureRegion("menu/", "btn_tattooo.png",
				240, 266, mListBitmapTextureAtlas);

		btnAd = menuActivity
				.loadTextureRegion("menu/", "btnAd.png", 100, 100,
						mListBitmapTextureAtlas);

		itemAd1 = menuActivity
				.loadTextureRegion("menu/", "itemAd1.png", 100, 100,
						mListBitmapTextureAtlas);

		itemAd2 = menuActivity
				.loadTextureRegion("menu/", "itemAd2.png", 100, 100,
						mListBitmapTextureAtlas);

		btnSetting = menuActivity.loadTextureRegion("menu/", "btnSetting.png",
				92, 100, mListBitmapTextureAtlas);

		txtTitle = menuActivity.loadTextureRegion("menu/", "txt_title.png",
				513, 135, mListBitmapTextureAtlas);

		photo = menuActivity.loadTextureRegion("menu/", "photo.png", 720, 436,
				mListBitmapTextureAtlas);
	}

	public void attach() {
		isClickButton = false;
		// auto return true when touch is binding to an object
		mainScene.setTouchAreaBindingOnActionDownEnabled(true);
		mainScene.setOnAreaTouchTraversalFrontToBack();

		// A transparent full-screen rectangle acts as the single parent of every menu sprite, so
		// the menu is one child of the scene.
		mRectangle = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT,
				menuActivity.getVertexBufferObjectManager());
		mRectangle.setColor(Color.TRANSPARENT);
		mainScene.attachChild(mRectangle);

		// background
		Sprite bg_SP = new Sprite(0f, 0f, bg,
				menuActivity.getVertexBufferObjectManager());
		// The background is stretched to the exact screen size, so its aspect ratio is not kept,
		// unlike the sprites below.
		bg_SP.setWidth(ConfigScreen.SCREENWIDTH);
		bg_SP.setHeight(ConfigScreen.SCREENHEIGHT);
		mRectangle.attachChild(bg_SP);

		float width = 0f;
		float height = 0f;
		float x = 0;
		float y = 0f;

		// START LINE 3
		// btnGallery_SP
		width = ConfigScreen.SCREENWIDTH * btnGallery.getWidth() / AppConst.SCREEN_ORIGIN_WIDTH;
		height = width * btnGallery.getHeight() / btnGallery.getWidth();
		x = 0f;
		// The bottom row sits flush with the screen's lower edge; the rows above are stacked
		// upward from it.
		y = ConfigScreen.SCREENHEIGHT - height;
		btnGallery_SP = new BaseSpriteMenu(x, y, width, height, btnGallery, menuActivity.getVertexBufferObjectManager());
		btnGallery_SP.setIButtonSprite(this);
		mainScene.registerTouchArea(btnGallery_SP);
		mRectangle.attachChild(btnGallery_SP);

		// btnPhotoFrame_SP
		x = btnGallery_SP.getX() + width;
		btnPhotoFrame_SP = new BaseSpriteMenu(x, y, width, height, btnPhotoFrame, menuActivity.getVertexBufferObjectManager());
		btnPhotoFrame_SP.setIButtonSprite(this);
		mainScene.registerTouchArea(btnPhotoFrame_SP);
		mRectangle.attachChild(btnPhotoFrame_SP);

		// btnTattoo_SP
		x = btnPhotoFrame_SP.getX() + width;
		btnTattoo_SP = new BaseSpriteMenu(x, y, width, height,
				btnTattoo, menuActivity.getVertexBufferObjectManager());
		btnTattoo_SP.setIButtonSprite(this);
		mainScene.registerTouchArea(btnTattoo_SP);
		mRectangle.attachChild(btnTattoo_SP);
		// END LINE 3

		// START LINE 2
		// btnPhotoEditor_SP
		width = ConfigScreen.SCREENWIDTH * btnPhotoEditor.getWidth() / AppConst.SCREEN_ORIGIN_WIDTH;
		height = width * btnPhotoEditor.getHeight()
				/ btnPhotoEditor.getWidth();
		x = 0f;
		// Each row's top edge is the row below's y minus this row's height, so the rows touch
		// without overlapping.
		y = btnGallery_SP.getY() - height;
		btnPhotoEditor_SP = new BaseSpriteMenu(x, y, width, height,
				btnPhotoEditor, menuActivity.getVertexBufferObjectManager());
		btnPhotoEditor_SP.setIButtonSprite(this);
		mainScene.registerTouchArea(btnPhotoEditor_SP);
		mRectangle.attachChild(btnPhotoEditor_SP);

		// btnPhotoCollage_SP
		x = btnPhotoEditor_SP.getX() + width;
		btnPhotoCollage_SP = new BaseSpriteMenu(x, y, width, height,
				btnPhotoCollage, menuActivity.getVertexBufferObjectManager());
		btnPhotoCollage_SP.setIButtonSprite(this);
		mainScene.registerTouchArea(btnPhotoCollage_SP);
		mRectangle.attachChild(btnPhotoCollage_SP);
		// END LINE 2

		// START LINE 1
		width = ConfigScreen.SCREENWIDTH * photo.getWidth() / AppConst.SCREEN_ORIGIN_WIDTH;
		height = width * photo.getHeight() / photo.getWidth();
		x = 0;
		y = btnPhotoEditor_SP.getY() - height;
		photo_SP = new Sprite(x, y, width, height, photo,
				menuActivity.getVertexBufferObjectManager());
		mRectangle.attachChild(photo_SP);
		// END LINE 1

		width = ConfigScreen.SCREENWIDTH * txtTitle.getWidth() / AppConst.SCREEN_ORIGIN_WIDTH;
		height = width * txtTitle.getHeight() / txtTitle.getWidth();
		x = ConfigScreen.SCREENWIDTH / 2 - width / 2.0f;
		// Centres the title vertically between the top of the screen and the photo's top edge;
		// with the photo at y = 400 and a title 100 high, y = 200 - 50 = 150.
		y = photo_SP.getY() / 2.0f - height / 2.0f;
		Sprite txtTitle_SP = new Sprite(x, y, width, height, txtTitle,
				menuActivity.getVertexBufferObjectManager());
		mRectangle.attachChild(txtTitle_SP);

		// START LINE 5
		// itemAd1_SP
		width = ConfigScreen.SCREENWIDTH * btnAd.getWidth() / AppConst.SCREEN_ORIGIN_WIDTH;
		height = width * btnAd.getHeight() / btnAd.getWidth();
		x = ConfigScreen.SCREENWIDTH - width;
		y = 0f;
		Sprite itemAd1_SP = new Sprite(x, y, width, height, itemAd1, menuActivity
				.getVertexBufferObjectManager());
		mRectangle.attachChild(itemAd1_SP);

		Sprite itemAd2_SP = new Sprite(x, y, width, height, itemAd2, menuActivity
				.getVertexBufferObjectManager());
		mRectangle.attachChild(itemAd2_SP);
		// itemAd2 starts in the same spot but invisible, so the crossfade loop begins by fading
		// itemAd1 out and itemAd2 in.
		itemAd2_SP.setAlpha(0.0f);

		animationButtonAd1(itemAd1_SP, itemAd2_SP);

		// btnAd_SP
		btnAd_SP = new BaseSpriteMenu(x, y, width, height, btnAd, menuActivity
				.getVertexBufferObjectManager());
		btnAd_SP.setIButtonSprite(this);
		mainScene.registerTouchArea(btnAd_SP);
		mRectangle.attachChild(btnAd_SP);

		// btnSetting_SP
		width = ConfigScreen.SCREENWIDTH * btnSetting.getWidth() / AppConst.SCREEN_ORIGIN_WIDTH;
		height = width * btnSetting.getHeight() / btnSetting.getWidth();
		// Settings sits directly left of the ad button and reuses the y of 0 set for the ad row.
		x = btnAd_SP.getX() - width;
		btnSetting_SP = new BaseSpriteMenu(x, y, width, height, btnSetting,
				menuActivity.getVertexBufferObjectManager());
		btnSetting_SP.setIButtonSprite(this);
		mainScene.registerTouchArea(btnSetting_SP);
		mRectangle.attachChild(btnSetting_SP);
	}

	/**
	 * Fades a sprite out over 0.5 s while growing it from 1.0 to 1.1, then hands off to
	 * animationButtonAd2. The pair calls each other with swapped arguments, so the two ad items
	 * trade places every second without end, registering new modifiers on each pass.
	 */
	void animationButtonAd1(final Sprite fadeOut_SP, final Sprite fadeIn_SP) {
		float pDuration = 0.5f;
		ScaleModifier mScaleModifier = new ScaleModifier(pDuration, 1.0f, 1.1f);
		AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 1.0f, 0.0f);

		ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(
				mScaleModifier, mAlphaModifier) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				// The next half-step starts only when this one finishes, which keeps the fade-out
				// and fade-in in sequence rather than overlapping.
				animationButtonAd2(fadeOut_SP, fadeIn_SP);
			}
		};

		fadeOut_SP.registerEntityModifier(mParallelEntityModifier);
	}

	void animationButtonAd2(final Sprite fadeOut_SP, final Sprite fadeIn_SP) {
		float pDuration = 0.5f;
		// The incoming sprite grows from 0.9 to 1.0 as it fades in, so it settles at normal size.
		ScaleModifier mScaleModifier = new ScaleModifier(pDuration, 0.9f, 1.0f);
		AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 0.0f, 1.0f);

		ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(
				mScaleModifier, mAlphaModifier) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				// swap the two sprites so the animation keeps alternating
				animationButtonAd1(fadeIn_SP, fadeOut_SP);
			}
		};

		fadeIn_SP.registerEntityModifier(mParallelEntityModifier);
	}

	@Override
	public Sprite onDown(Sprite mSprite) {
		return null;
	}

	@Override
	public Sprite onUp(Sprite mSprite) {
		return null;
	}

	@Override
	public Sprite onMove(Sprite mSprite) {
		return null;
	}

	/**
	 * Buttons are matched by reference against the sprites made in attach, so a sprite not built
	 * there falls through every branch. The method always returns null.
	 */
	@Override
	public Sprite onClick(Sprite mSprite) {
		if (mSprite == btnPhotoEditor_SP) {

			// The photo editor and tattoo buttons share one picker; false here and true for tattoo
			// choose the mode.
			menuActivity.nextPickImageForPhotoEditor(false);

		} else if (mSprite == btnGallery_SP) {
			UtilLib.getInstance().handlerDoWork(new IHandler() {

				@Override
				public void doWork() {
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

		} else if (mSprite == btnAd_SP) {

			// The ad button opens the store listing for AppConst.NAME_STORE rather than an ad.
			UtilLib.getInstance().nextMyListAppOnGooglePlay(menuActivity,
					AppConst.NAME_STORE);

		} else if (mSprite == btnSetting_SP) {
			UtilLib.getInstance().handlerDoWork(new IHandler() {

				@Override
				public void doWork() {
					menuActivity.toggleSlideMenu();
				}
			});
		} else if (mSprite == btnPhotoCollage_SP) {

			menuActivity.nextPickListImageForPhotoCollage();

		} else if (mSprite == btnPhotoFrame_SP) {

			Intent intent = new Intent(menuActivity, PhotoFrameActivity.class);
			menuActivity.startActivityForResult(intent, RequestCode.PHOTO_FRAMES_SCREEN);

		} else if (mSprite == btnTattoo_SP) {
			menuActivity.nextPickImageForPhotoEditor(true);
		}
		return null;
	}

	@Override
	public Sprite onMoveOut(Sprite mSprite) {
		return null;
	}

	/**
	 * Assigned in attach; null before it runs.
	 */
	private Rectangle mRectangle;

	public void setBackgroundDefault() {
		// The null checks allow this to be called before attach has created the sprites; it resets
		// only the editor and gallery buttons to white.
		if (btnPhotoEditor_SP != null) {
			btnPhotoEditor_SP.setColor(Color.WHITE);
		}
		if (btnGallery_SP != null) {
			btnGallery_SP.setColor(Color.WHITE);
		}
	}

	/**
	 * =============GET _ SET
	 */
	public Sprite getPhoto_SP() {
		return photo_SP;
	}

	public void setPhoto_SP(Sprite photo_SP) {
		this.photo_SP = photo_SP;
	}

}
