/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.util.color;

public class Color {
    public static final Color WHITE = new Color(1, 1, 1), BLACK = new Color(0, 0, 0), TRANSPARENT = new Color(0, 0, 0, 0);
    private float mRed, mGreen, mBlue, mAlpha;

    public Color(float r, float g, float b) { this(r, g, b, 1); }
    public Color(float r, float g, float b, float a) { set(r, g, b, a); }

    public float getRed() { return mRed; }
    public float getGreen() { return mGreen; }
    public float getBlue() { return mBlue; }
    public float getAlpha() { return mAlpha; }
    public void setAlpha(float a) { mAlpha = a; }
    public void set(float r, float g, float b) { mRed = r; mGreen = g; mBlue = b; }
    public void set(float r, float g, float b, float a) { set(r, g, b); mAlpha = a; }
    public void set(Color c) { set(c.mRed, c.mGreen, c.mBlue, c.mAlpha); }

    public int getARGBPackedInt() {
        return android.graphics.Color.argb(c(mAlpha), c(mRed), c(mGreen), c(mBlue));
    }

    private static int c(float v) { return Math.round(Math.max(0, Math.min(1, v)) * 255); }
}
