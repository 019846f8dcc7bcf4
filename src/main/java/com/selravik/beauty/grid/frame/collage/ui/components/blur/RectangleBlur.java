/*
 * Draws a photo over a blurred copy inside an AndEngine rectangle. reLoad decodes the file into
 * photo and builds the sharp sprite, then addPhotoBlur builds the blurred sprite either right away
 * or through a background task. Border shape and size changes rebuild or resize only the sharp
 * sprite. Each sprite keeps its own texture atlas as user data, and replace unloads it when the
 * sprite is swapped. showBlur and the shape and border methods are synchronized on this object,
 * since the background blur and UI callbacks can overlap.
 */
package com.selravik.beauty.grid.frame.collage.ui.components.blur;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.selravik.beauty.grid.frame.collage.R;
import com.selravik.beauty.grid.frame.collage.ui.activity.BlurActivity;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.util.UtilLib;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * The photo sharp, in a border shape, in front of a blurred copy of itself that fills this
 * rectangle. The blur averages blocks of the photo (the level's factor) and smooths them once more;
 * the small copy is stretched back up when drawn. The border size shrinks the sharp photo.
 */
public class RectangleBlur extends Rectangle {
    public enum BLUR_LEVEL {
        LOW(4), MEDIUM(8), HIGH(16);
        /**
         * How many source pixels per side are averaged into one pixel of the blurred copy.
         */
        final int factor;

        BLUR_LEVEL(int factor) {
            this.factor = factor;
        }
    }

    private enum SHAPE {RECT, CIRCLE, DIAMOND}

    public static final int BORDER_DEFAULT = 10;
    /**
     * Longest side, in pixels, the decoded photo may keep after down-sampling.
     */
    private static final int MAX_SIDE = 1024;
    private BlurActivity blurActivity;
    private Bitmap photo;
    private Sprite spriteBlur, spritePhoto;
    private BLUR_LEVEL blurLevel = BLUR_LEVEL.MEDIUM;
    private SHAPE shape = SHAPE.RECT;
    private int border = BORDER_DEFAULT;

    public RectangleBlur(BlurActivity blurActivity, float pX, float pY, float pWidth, float pHeight,
                         VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        this.blurActivity = blurActivity;
        setColor(Color.BLACK);
    }

    /**
     * Decodes the photo file (down-sampled to at most MAX_SIDE) and shows it over its blurred copy.
     */
    public void reLoad(Uri uri, boolean isShowLoading) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri.getPath(), options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side fits. A 4000 x 3000 file goes 1, 2, 4 and
        // stops, since 4000 / 4 = 1000 is at most 1024; it decodes near 1000 x 750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath(), options);
        // A failed decode leaves the current photo and sprites as they were.
        if (bitmap == null) {
            return;
        }
        photo = bitmap;
        // The sharp sprite is built before the blur, so showBlur always has a spritePhoto to put
        // back on top.
        spritePhoto = replace(spritePhoto, shaped());
        addPhotoBlur(blurLevel, isShowLoading);
    }

    /**
     * Replaces the blurred copy; with isShowLoading the blur is made in the background while the
     * loading indicator shows.
     */
    public void addPhotoBlur(final BLUR_LEVEL level, boolean isShowLoading) {
        // The level is stored even when there is no photo yet, so the next reLoad uses it.
        blurLevel = level;
        if (photo == null) {
            return;
        }
        if (!isShowLoading) {
            showBlur(level);
            return;
        }
        UtilLib.getInstance().showLoading(blurActivity);
        // The blur runs in the onDoBackGround callback, and onCompleted hides the indicator again.
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                showBlur(level);
            }

            @Override
            public void onCompleted() {
                UtilLib.getInstance().hideLoading();
            }
        });
    }

    private synchronized void showBlur(BLUR_LEVEL level) {
        // replace unloads the previous blurred texture and attaches the new sprite as the last
        // child, above the sharp one.
        spriteBlur = replace(spriteBlur, blur(photo, level.factor));
        // The sharp photo goes back on top of the new copy.
        spritePhoto.detachSelf();
        attachChild(spritePhoto);
        layoutSprites();
    }

    /**
     * Border shape buttons of ManagerToolsBlur, by view id.
     */
    public synchronized void OnBorderClick(int idButton) {
        // Any id other than the circle and diamond buttons means the rectangle.
        shape = idButton == R.id.btnBorderCircle ? SHAPE.CIRCLE
                : idButton == R.id.btnBorderDiamond ? SHAPE.DIAMOND : SHAPE.RECT;
        // The shape is kept even without a photo and applies at the next reLoad.
        if (photo != null) {
            // The new sharp sprite is attached last, so it stays above the blurred copy.
            spritePhoto = replace(spritePhoto, shaped());
            layoutSprites();
        }
    }

    /**
     * 0 shows the sharp photo at its full fitted size, 100 at half of it.
     */
    public synchronized void resizeBorder(int progress) {
        border = progress;
        layoutSprites();
    }

    private void layoutSprites() {
        if (photo == null) {
            return;
        }
        float w = photo.getWidth(), h = photo.getHeight();
        // Fits the photo inside the rectangle, then shrinks it by border / 200. In an 800 x 600
        // rectangle a 1000 x 750 photo fits at 0.8, and the default border 10 gives 0.8 * 0.95 =
        // 0.76: a 760 x 570 sprite centred at (20, 15).
        float fit = Math.min(getWidth() / w, getHeight() / h) * (1 - border / 200f);
        spritePhoto.setSize(w * fit, h * fit);
        spritePhoto.setPosition((getWidth() - w * fit) / 2, (getHeight() - h * fit) / 2);
        if (spriteBlur != null) {
            // The blurred copy covers the whole rectangle instead. It is sized from the photo's
            // dimensions rather than its own small bitmap, which stretches the small copy back up,
            // and the overflow past the edges is centred.
            float cover = Math.max(getWidth() / w, getHeight() / h);
            spriteBlur.setSize(w * cover, h * cover);
            spriteBlur.setPosition((getWidth() - w * cover) / 2, (getHeight() - h * cover) / 2);
        }
    }

    /**
     * Detaches the old sprite and unloads its atlas, then uploads bitmap into a new atlas of
     * exactly its size and attaches a sprite for it at (0, 0) as the last child. The atlas is
     * stored as user data, which the next replace call relies on.
     */
    private Sprite replace(Sprite old, final Bitmap bitmap) {
        if (old != null) {
            old.detachSelf();
            ((BitmapTextureAtlas) old.getUserData()).unload();
        }
        BitmapTextureAtlas atlas = new BitmapTextureAtlas(blurActivity.getTextureManager(), bitmap.getWidth(),
                bitmap.getHeight(), BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        ITextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromSource(atlas,
                new EmptyBitmapTextureAtlasSource(bitmap.getWidth(), bitmap.getHeight()) {
                    @Override
                    public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) {
                        return bitmap;
                    }
                }, 0, 0);
        atlas.load();
        Sprite sprite = new Sprite(0, 0, region, blurActivity.getVertexBufferObjectManager());
        sprite.setUserData(atlas);
        attachChild(sprite);
        return sprite;
    }

    /**
     * The photo with the pixels outside the shape (centred, as wide as the shorter side) cleared.
     */
    private Bitmap shaped() {
        // The rectangle shape uses the photo itself, without a copy.
        if (shape == SHAPE.RECT) {
            return photo;
        }
        int w = photo.getWidth(), h = photo.getHeight();
        int[] px = new int[w * h];
        photo.getPixels(px, 0, w, 0, 0, w, h);
        // r is half the shorter side, so the shape touches the shorter edges and the ends of the
        // longer side are cleared.
        float r = Math.min(w, h) / 2f;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Distances of the pixel centre from the photo centre, in units of r. In a 200 x
                // 100 photo r is 50, and x = 40 gives |40.5 - 100| / 50 = 1.19, outside both
                // shapes.
                float dx = Math.abs(x + 0.5f - w / 2f) / r, dy = Math.abs(y + 0.5f - h / 2f) / r;
                // The circle keeps dx squared plus dy squared up to 1, and the diamond keeps dx +
                // dy up to 1. Cleared pixels become fully transparent.
                if (shape == SHAPE.CIRCLE ? dx * dx + dy * dy > 1 : dx + dy > 1) {
                    px[y * w + x] = 0;
                }
            }
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Averages factor x factor blocks into a small copy, then each pixel with its neighbours.
     */
    static Bitmap blur(Bitmap src, int factor) {
        int w = src.getWidth(), h = src.getHeight();
        // The small size is truncated but never drops below one. 1000 pixels at factor 8 give 125,
        // and a 3-pixel side at factor 4 gives 1, with a single block spanning it.
        int sw = Math.max(1, w / factor), sh = Math.max(1, h / factor);
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        int[] small = new int[sw * sh], out = new int[sw * sh];
        for (int y = 0; y < sh; y++) {
            for (int x = 0; x < sw; x++) {
                // Block bounds are spread by integer division, so every source pixel falls in
                // exactly one block even when the side isn't a multiple of factor.
                small[y * sw + x] = average(px, w, x * w / sw, y * h / sh, (x + 1) * w / sw, (y + 1) * h / sh);
            }
        }
        for (int y = 0; y < sh; y++) {
            for (int x = 0; x < sw; x++) {
                // The smoothing pass averages a 3 x 3 neighbourhood clipped at the edges, so
                // corner pixels average only 2 x 2.
                out[y * sw + x] = average(small, sw, Math.max(0, x - 1), Math.max(0, y - 1),
                        Math.min(sw, x + 2), Math.min(sh, y + 2));
            }
        }
        return Bitmap.createBitmap(out, sw, sh, Bitmap.Config.ARGB_8888);
    }

    /**
     * Mean opaque colour of the pixels x0..x1-1, y0..y1-1 of a row-major array of the given width.
     */
    private static int average(int[] px, int width, int x0, int y0, int x1, int y1) {
        // Sums are kept in long. Alpha is dropped, so the result is always fully opaque, and an
        // empty range gives opaque black.
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                int c = px[y * width + x];
                r += (c >> 16) & 0xFF;
                g += (c >> 8) & 0xFF;
                b += c & 0xFF;
                n++;
            }
        }
        return n == 0 ? 0xFF000000 : 0xFF000000 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
    }
}
