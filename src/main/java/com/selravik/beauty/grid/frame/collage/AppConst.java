/*
 * Gathers app-wide constants: remote URL templates for frames and stickers, local storage paths,
 * bundle and shared-preference keys, asset folders, ad keys and layout limits. Many of them are
 * format templates for String.format, taking a category name for %s and an index for %d. The path
 * constants are chained when the class is initialized, so TEMP_PHOTO, the sticker and frame roots
 * and their save templates all come from PATH_FILE_SAVE_PHOTO as it stood at that moment.
 */
package com.selravik.beauty.grid.frame.collage;

import java.util.Arrays;
import java.util.List;

public class AppConst {

  public static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
  public static final String BASE_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";

  /**
   * Takes a frame category for %s and a frame number for %d; with "Love" and 3 it ends in
   * "/Frames/Love/Thumb/frame3.png". URL_PHOTO_FRAME_IMAGE is the same path without the Thumb
   * segment.
   */
  public static final String URL_PHOTO_FRAME_THUMB =
      "http://203.0.113.10/APP_DG/APP/PhotoEditor/Frames/%s/Thumb/frame%d.png";
  public static final String URL_PHOTO_FRAME_IMAGE =
      "http://203.0.113.10/APP_DG/APP/PhotoEditor/Frames/%s/frame%d.png";
  public static final String URL_TAB_STICKER_ICON =
      "http://203.0.113.10/APP_DG/APP/PhotoEditor/Sticker/IconSticker/%s";
  /**
   * Images are numbered by %d inside a category folder named by %s, the same layout
   * SAVE_STICKER_PATH uses locally; URL_TAB_STICKER_ICON has only a %s slot, so the full icon file
   * name goes there.
   */
  public static final String URL_IMAGE_STICKER =
      "http://203.0.113.10/APP_DG/APP/PhotoEditor/Sticker/%s/image_%d.png";
  /**
   * Ends without a slash, so a name appended here needs its own leading slash, while
   * URL_TO_CATEGORY_ICON already ends with one.
   */
  public static final String URL_TO_PHOTO_FRAMES =
      "http://203.0.113.10/APP_DG/APP/PhotoEditor/Frames";
  public static final String URL_TO_CATEGORY_ICON =
      "http://203.0.113.10/APP_DG/APP/PhotoEditor/Frames/IconAndCover/";
  /**
   * Vietnamese and English forms of the same share prefix; both end in a space so a name can
   * follow directly.
   */
  public static final String MESSAGE_SHARE_VI = "Ảnh được tạo bởi: ";
  public static final String MESSAGE_SHARE = "Photo create by: ";

  public static String NAME_STORE = "SampleStudio";
  public static String PHOTO_EDITOR = "com.selravik.picture.grid.art.frame";
  /**
   * Read only once, when TEMP_PHOTO and the paths built on it are initialized; assigning a new
   * value later changes this field alone, not those derived paths.
   */
  public static String PATH_FILE_SAVE_PHOTO = "mnt/sdcard/Pictures_BeautyGridFrameCollage/";
  public static final String TEMP_PHOTO = AppConst.PATH_FILE_SAVE_PHOTO + ".IMG/";
  /**
   * A file named .nomedia makes the Android media scanner skip its folder, which keeps temporary
   * and share images out of gallery listings; HIDE_FOLDER_SHARE does the same for the share
   * folder.
   */
  public static final String HIDE_FOLDER_TEMP_PHOTO = AppConst.TEMP_PHOTO + ".nomedia";
  public static String PATH_FILE_SAVE_TEMP = "Temp";
  public static String PATH_FILE_SAVE_SHARE_PHOTO = "mnt/sdcard/.Share/";
  public static final String HIDE_FOLDER_SHARE = AppConst.PATH_FILE_SAVE_SHARE_PHOTO + ".nomedia";

  /**
   * Arrays.asList returns a fixed-size list: elements can be read or replaced, but add or remove
   * throws UnsupportedOperationException.
   */
  public static final List<String> LIST_PERMISSION_REQUEST = Arrays.asList(
      "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");

  public static final String ROOT_SAVE_STICKER = TEMP_PHOTO + "Stickers";
  /**
   * With "emo" and 2 this gives TEMP_PHOTO + "Stickers/emo/.image_2.png"; the leading dot hides
   * each cached file. SAVE_PHOTO_FRAMES_PATH follows the same scheme under Frames.
   */
  public static final String SAVE_STICKER_PATH = ROOT_SAVE_STICKER + "/%s/.image_%d.png";

  public static final String ROOT_SAVE_FRAMES = TEMP_PHOTO + "Frames";
  public static final String SAVE_PHOTO_FRAMES_PATH = ROOT_SAVE_FRAMES + "/%s/.image_%d.png";

  public static final String BUNDLE_KEY_STICKER_PATH = "BUNDLE_KEY_STICKER_PATH";
  public static final String BUNDLE_KEY_PHOTO_SAVED_PATH = "BUNDLE_KEY_PHOTO_SAVED_PATH";
  public static final String BUNDLE_KEY_PATH_FILE_EDITOR = "BUNDLE_KEY_PATH_FILE_EDITOR";
  public static final String BUNDLE_KEY_PHOTO_FRAME_SELECTED = "BUNDLE_KEY_FRAME_SELECTED";
  public static final String BUNDLE_KEY_PATH_FILE_CROP = "BUNDLE_KEY_PATH_FILE_CROP";
  public static final String BUNDLE_KEY_PATH_FILE_BLUR = "BUNDLE_KEY_PATH_FILE_BLUR";
  public static final String BUNDLE_KEY_PHOTO_FRAME_PATH = "BUNDLE_KEY_FRAME_PATH";
  public static final String BUNDLE_KEY_PATH_FILE_FRAME = "BUNDLE_KEY_PATH_FILE_FRAME";

  public static final String SHARE_PREFS_CACHE_STICKER = "CACHE_STICKER";
  public static final String SHARE_PREFS_CACHE_STICKER_COUNTER = "CACHE_STICKER_COUNTER";
  public static final String SHARE_PREFS_CACHE_FRAMES = "CACHE_FRAMES";
  public static final String SHARE_PREFS_CACHE_FRAMES_COUNTER = "CACHE_FRAMES_COUNTER";

  public static final String DOT = ".";
  public static final String FORMAT_FRAME = ".png";
  public static final String PREFIX_THUMB_FRAME = "frame";

  /**
   * No trailing slash here, unlike ASSETS_STICKER.
   */
  public static final String ASSETS = "file:///android_asset";
  public static final String ASSETS_STICKER = "file:///android_asset/sticker/";

  public static final String NAME_PHOTO_SHARE = ".share.png";
  public static final String NAME_PHOTO_SAVE = "Picture";

  public static final int ACTION_SAVE = 0;
  public static final int ACTION_SHARE = 1;
  public static final int ACTION_BLUR = 3;

  public static final String FORMAT_SAVE = ".jpg";
  public static final String FORMAT_FILTER = ".jpg";

  public static final String BUNDLE_KEY_IMAGE_SELECTED = "IMAGE_SELECTED";
  public static final String BUNDLE_KEY_IMAGE_INDEX = "BUNDLE_KEY_IMAGE_INDEX";
  public static final String BUNDLE_KEY_LIST_IMG_PICK = "BUNDLE_KEY_LIST_IMG_PICK";
  public static final String BUNDLE_KEY_LIST_PHOTO = "LIST_PHOTO";
  public static final String BUNDLE_KEY_PHOTO_FRAME_TYPE = "BUNDLE_KEY_PHOTO_FRAME_TYPE";
  public static final String BUNDLE_KEY_BANNER_ADS = "BANNER_ADS";
  public static final String BUNDLE_KEY_GRID_STYLE = "BUNDLE_KEY_GRID_STYLE";
  public static final String BUNDLE_KEY_IS_FIRST_TAB = "SWITCH_SCREEN";
  public static final String BUNDLE_KEY_IS_SORT_TAB = "IS_SORT_TAB";
  public static final String BUNDLE_KEY_TYPE_PHOTO_EDITOR = "BUNDLE_KEY_TYPE_PHOTO_EDITOR";
  public static final String ASSETS_STICKER_BODY = "file:///android_asset/sticker/body/";
  public static final String ASSETS_STICKER_EMO = "file:///android_asset/sticker/emo/";
  public static final String NO_MEDIA = ".nomedia";
  public static final String SHARE_PREFS_MORE_APP = "MORE_APP";
  public static final String SHARE_PREFS_MORE_FRAME = "MORE_FRAME";
  public static final String KEY_SAVE_SETTING_ADS = "KEY_SAVE_SETTING_ADS";
  public static final String KEY_ADMOB_BANNER = "YOUR_ADMOB_BANNER_ID";
  public static final String KEY_ADMOB_NATIVE = "YOUR_ADMOB_NATIVE_ID";
  public static final String KEY_ADMOB_NATIVE_MOREAPPS = "YOUR_ADMOB_NATIVE_MOREAPPS_ID";
  public static final String KEY_FACEBOOK_BANNER = "YOUR_FACEBOOK_BANNER_ID";
  public static final String KEY_FACEBOOK_FULL = "YOUR_FACEBOOK_FULL_ID";
  public static final String KEY_FACEBOOK_NATIVE = "YOUR_FACEBOOK_NATIVE_ID";
  public static final String KEY_ADMOB_FULL_BANNER = "YOUR_ADMOB_FULL_BANNER_ID";
  public static final String KEY_ADMOB_NATIVE_MENU = "YOUR_ADMOB_NATIVE_MENU_ID";
  public static final String ASSET_FOLDER_EMO_NAME = "sticker/emo";
  public static final String ASSET_FOLDER_CATE_BODY = "sticker/body";
  public static final String ASSET_FOLDER_FILTER_NAME = "filter";
  public static final String ASSET_FOLDER_LAYOUT_NAME = "layout/";
  public static final String ASSET_FOLDER_THUMB_NAME = "frame/thumb";
  public static final String FIRST_TAB_STICKER_NAME = "Tattoo";

  public static final String FORMAT_LAYOUT = ".png";
  public static final String URL_LAYOUT = "/APP/PhotoEditor/Layout/";

  public static final int RELOAD_FRAMES_TIME_POINT = 5;
  public static final int RELOAD_STICKER_TIME_POINT = 5;
  public static final int FRAME_MAX_ROWS = 5;
  public static final int FRAME_MAX_COLUMNS = 4;
  public static final int EMOTICON_MAX_ROWS = 2;
  public static final int EMOTICON_MAX_COLUMNS = 6;
  public static final int ALPHA_FILTER = 20;
  public static final int ALPHA_STICKER_TATTOO = 50;
  /**
   * Two colors in "#rrggbb" form, the format android.graphics.Color.parseColor accepts.
   */
  public static final String[] COLOR_ITEMS = { "#f5f5f5", "#e7e7e7" };

  public static final int COLUMNS_GRID_FRAME = 3;
  public static final int COLUMNS_STATUS = 3;
  public static final int COLUMNS_GRID_GALLERY = 4;
  public static final int COLUMNS_GRID_STICKER = 3;
  public static final int LIMIT_STICKER_PAGE_LOAD = 3;

  /**
   * Stays empty until GlobalApplication.onCreate sets it to the package name plus ".fileprovider".
   */
  public static String CAPTURE_IMAGE_FILE_PROVIDER = "";
  /**
   * Lowercase with no leading dot, unlike FORMAT_SAVE and the other format constants, which
   * include the dot.
   */
  public static String[] IMAGE_ACCEPT_EXTENSIONS =
      new String[] { "jpg", "png", "gif", "jpeg" };

  public static final int INDEX_ADS_CATEGORY_FRAME = 2;
  public static final int MIN_SIZE_SELECT_PHOTO = 1;
  public static final int MAX_SIZE_SELECT_PHOTO = 9;

  /**
   * Reference screen size of 720 by 1280 pixels, a 9:16 portrait ratio.
   */
  public static final int SCREEN_ORIGIN_WIDTH = 720;
  public static final int SCREEN_ORIGIN_HEIGHT = 1280;
  public static final int FRAME_COVER_HEIGHT = 316;

  public static final int TYPE_PHOTO = 1;

  public static final int TYPE_STICKER = 2;
  public static final int TYPE_TEXT = 3;

  public static final int WIDTH_FRAME = 600;
  public static final int HEIGHT_FRAME = 700;
  public static final int PERCENT_TOP = 7;

  public static final float ZOOM_MAX = 5;
  public static final float ZOOM_MIN = 0.1F;

  /**
   * Ends without a slash, while FOLDER_FILTER and URL_LAYOUT begin with one, so joining them gives
   * a single separator.
   */
  public static final String LINK_ROOT = "http://203.0.113.10/APP_DG";

  public static final String FOLDER_APP = "/SampleStudio/";

  public static final String FOLDER_FILTER = "/APP/PhotoEditor/Filter/";
}
