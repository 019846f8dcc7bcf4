/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.entity.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws the current engine's scene into a bitmap of the surface's size, takes the rectangle x, y,
 * width, height (y counted from the bottom edge, as OpenGL does) and writes it as SC_FORMAT_IMAGE_SAVE.
 */
public class ScreenCapture extends Entity {
    public enum FORMAT_IMAGE_SAVE { JPEG, PNG }

    public static FORMAT_IMAGE_SAVE SC_FORMAT_IMAGE_SAVE = FORMAT_IMAGE_SAVE.PNG;

    public interface IScreenCaptureCallback {
        void onScreenCaptured(String pFilePath);

        void onScreenCaptureFailed(String pFilePath, Exception pException);
    }

    /**
     * Draws, saves and calls the callback at once on the calling thread, before capture returns.
     * AndEngine's capture only marks a capture as pending and takes it on the entity's next draw.
     */
    public void capture(int pCaptureX, int pCaptureY, int pCaptureWidth, int pCaptureHeight, String pFilePath,
                        IScreenCaptureCallback pCallback) {
        try {
            Engine engine = Engine.getCurrent();
            if (engine == null) throw new IllegalStateException("No engine to capture");
            int w = engine.getSurfaceWidth(), h = engine.getSurfaceHeight();
            Bitmap screen = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            engine.onDrawFrame(new Canvas(screen), w, h);
            Bitmap part = Bitmap.createBitmap(screen, pCaptureX, h - pCaptureY - pCaptureHeight, pCaptureWidth,
                    pCaptureHeight);
            File file = new File(pFilePath);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                boolean jpeg = SC_FORMAT_IMAGE_SAVE == FORMAT_IMAGE_SAVE.JPEG;
                if (!part.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("Could not write " + pFilePath);
                }
            }
            pCallback.onScreenCaptured(pFilePath);
        } catch (Exception e) {
            pCallback.onScreenCaptureFailed(pFilePath, e);
        }
    }
}
