/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.opengl.texture;

/** Bilinear options smooth scaled bitmaps when drawn. */
public class TextureOptions {
    public static final TextureOptions NEAREST = new TextureOptions(false), BILINEAR = new TextureOptions(true),
            DEFAULT = NEAREST, NEAREST_PREMULTIPLYALPHA = NEAREST, BILINEAR_PREMULTIPLYALPHA = BILINEAR;
    public final boolean mBilinear;

    public TextureOptions(boolean pBilinear) { mBilinear = pBilinear; }
}
