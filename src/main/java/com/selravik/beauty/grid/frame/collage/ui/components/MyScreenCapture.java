/*
 * Screen capture with a stored region. set records the rectangle; capture picks the folder by
 * action and has the engine's ScreenCapture write the region there under the given name. On
 * completion, capture reports the path or the failure to OnCapture. set must run before capture,
 * which reads the stored fields.
 */
package com.selravik.beauty.grid.frame.collage.ui.components;

import android.app.Activity;

import com.selravik.beauty.grid.frame.collage.AppConst;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnCapture;

import java.io.File;

import mylibsutil.util.ExtraUtils;

import org.andengine.entity.util.ScreenCapture;

/**
 * Captures the rectangle given by set (y counted from the bottom of the screen) into a file named
 * name: a saved photo (ACTION_SAVE, then shown to the media scanner), the photo to share
 * (ACTION_SHARE) or the photo for the blur screen (ACTION_BLUR). OnCapture gets the file's path.
 */
public class MyScreenCapture extends ScreenCapture {
    private int pX, pY, pWidth, pHeight;

    public void set(int pX, int pY, int pWidth, int pHeight) {
        this.pX = pX;
        this.pY = pY;
        this.pWidth = pWidth;
        this.pHeight = pHeight;
    }

    public void capture(final Activity activity, String name, final int action, final OnCapture onCapture) {
        // Any action other than save or share, ACTION_BLUR among them, writes to TEMP_PHOTO.
        String folder = AppConst.TEMP_PHOTO;
        if (action == AppConst.ACTION_SAVE) {
            folder = AppConst.PATH_FILE_SAVE_PHOTO;
        } else if (action == AppConst.ACTION_SHARE) {
            folder = AppConst.PATH_FILE_SAVE_SHARE_PHOTO;
        }
        capture(pX, pY, pWidth, pHeight, new File(folder, name).getAbsolutePath(), new IScreenCaptureCallback() {
            @Override
            public void onScreenCaptured(String pFilePath) {
                if (action == AppConst.ACTION_SAVE) {
                    // Only saved photos are shown to the media scanner; share and blur files are
                    // not.
                    ExtraUtils.scanFile(activity, pFilePath);
                }
                onCapture.onSuccess(pFilePath);
            }

            @Override
            public void onScreenCaptureFailed(String pFilePath, Exception pException) {
                // The failure is printed and reported with no path or exception.
                pException.printStackTrace();
                onCapture.onFail();
            }
        });
    }
}
