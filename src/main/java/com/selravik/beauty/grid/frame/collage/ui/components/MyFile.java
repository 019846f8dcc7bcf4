/*
 * Prepares the photo save folders and writes bitmaps as PNG. init tries to create the save-photo
 * folder; if it then exists, the share folder is created too. Otherwise both static AppConst paths
 * point at the app's external storage path, so init must run before those paths are read.
 */
package com.selravik.beauty.grid.frame.collage.ui.components;

import android.app.Activity;
import android.graphics.Bitmap;

import com.selravik.beauty.grid.frame.collage.AppConst;

import java.io.File;

import mylibsutil.util.ExtraUtils;

import org.andengine.util.FileUtils;

public class MyFile {

	public static void init(Activity mActivity) {

		ExtraUtils.createFolder(AppConst.PATH_FILE_SAVE_PHOTO);
		File mFile = new File(AppConst.PATH_FILE_SAVE_PHOTO);
		if (mFile.exists()) {
			ExtraUtils.createFolder(AppConst.PATH_FILE_SAVE_SHARE_PHOTO);
		} else {
			String path = FileUtils.getAbsolutePathOnExternalStorage(
					mActivity, "");
			AppConst.PATH_FILE_SAVE_PHOTO = path;
			AppConst.PATH_FILE_SAVE_SHARE_PHOTO = path;
		}

	}

	public static void saveFile(Bitmap mBitmap, String path) {

		ExtraUtils.saveBitmapToPNG(mBitmap, path);

	}

}
