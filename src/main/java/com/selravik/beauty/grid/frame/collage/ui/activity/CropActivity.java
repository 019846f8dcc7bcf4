/*
 * Crop screen. onCreate decodes the photo named by the intent's URI into mBitmap, downscaled and
 * turned upright, and hands it to CropView. Done cuts CropView's rectangle out of mBitmap, writes
 * it to a new file and returns that path; any other button acts as back. With no URI or an
 * undecodable file it shows an error and closes before any view is looked up.
 */
package com.selravik.beauty.grid.frame.collage.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.selravik.beauty.grid.frame.collage.AppConst;
import com.selravik.beauty.grid.frame.collage.R;
import com.selravik.beauty.grid.frame.collage.ui.custom.CropView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import mylibsutil.util.T;

/**
 * Shows the photo at BUNDLE_KEY_URI_CROP under a crop rectangle. Done writes the chosen region as
 * a JPEG in the app's temp folder and returns its path under BUNDLE_KEY_PATH_FILE_CROP; back
 * cancels.
 */
public class CropActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Longest side, in pixels, a decoded bitmap may have; decodeBitmap doubles the sample size
     * until the image fits.
     */
    private static final int MAX_SIZE_BITMAP = 2048;

    private CropView mCropView;
    /**
     * Decoded once in onCreate. saveCrop cuts from it, so CropView's rectangle must be in this
     * bitmap's pixel coordinates.
     */
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        Uri uri = getIntent().getParcelableExtra("BUNDLE_KEY_URI_CROP");
        // The URI's path is read as a file path on disk.
        mBitmap = uri == null ? null : decodeBitmap(uri.getPath());
        if (mBitmap == null) {
            T.show(R.string.error_pick_image);
            finish();
            // Returning here skips the view setup, so onClick can never run with a null mBitmap.
            return;
        }
        mCropView = (CropView) findViewById(R.id.cropView);
        mCropView.setBitmap(mBitmap);
        findViewById(R.id.btnCropDone).setOnClickListener(this);
        findViewById(R.id.btnCropCancel).setOnClickListener(this);
    }

    /**
     * Decodes the file at most MAX_SIZE_BITMAP on its longer side, turned upright by its EXIF.
     */
    private static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, allocating no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Example: for a 5000 x 3000 photo, 5000/1 and 5000/2 exceed 2048 but 5000/4 = 1250 does
        // not, so it decodes at 1250 x 750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE_BITMAP) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int degrees = 0;
        try {
            // A missing orientation tag reads as 0, and every value other than the three rotations
            // maps to 0 degrees, so those images are left as decoded.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap != null && degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // For 90 and 270 degrees the result has width and height swapped; the filter flag
            // smooths the rotated pixels.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCropDone) {
            saveCrop();
        } else {
            // The cancel button acts like back, which finishes without setResult, so the caller
            // gets RESULT_CANCELED.
            onBackPressed();
        }
    }

    private void saveCrop() {
        Rect rect = mCropView.getCropRect();
        // rect must lie inside mBitmap, or createBitmap throws.
        Bitmap crop = Bitmap.createBitmap(mBitmap, rect.left, rect.top, rect.width(), rect.height());
        File folder = new File(getFilesDir(), AppConst.PATH_FILE_SAVE_TEMP);
        // The mkdirs result is ignored; if the folder is still missing, the FileOutputStream below
        // throws and the error path runs.
        folder.mkdirs();
        // The millisecond timestamp gives each crop its own file name.
        File file = new File(folder, "crop" + System.currentTimeMillis() + AppConst.FORMAT_SAVE);
        try {
            OutputStream out = new FileOutputStream(file);
            // JPEG at quality 95 of 100.
            crop.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
        } catch (IOException e) {
            // On a failed write the screen stays open, so the user can try Done again or go back.
            T.show(R.string.error_save_image);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(AppConst.BUNDLE_KEY_PATH_FILE_CROP, file.getPath()));
        finish();
    }
}
