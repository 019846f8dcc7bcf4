/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.entity.scene.background;

import android.graphics.Canvas;

import org.andengine.util.color.Color;

/** A plain background colour. */
public class Background {
    private final Color mColor = new Color(0, 0, 0, 1);
    private boolean mColorEnabled = true;

    public Background() { }
    public Background(float r, float g, float b) { mColor.set(r, g, b, 1); }
    public Background(float r, float g, float b, float a) { mColor.set(r, g, b, a); }
    public Background(Color pColor) { mColor.set(pColor); }

    public Color getColor() { return mColor; }
    public void setColor(Color pColor) { mColor.set(pColor); }
    public void setColor(float r, float g, float b) { mColor.set(r, g, b); }
    public void setColor(float r, float g, float b, float a) { mColor.set(r, g, b, a); }
    public void setColorEnabled(boolean pEnabled) { mColorEnabled = pEnabled; }
    public boolean isColorEnabled() { return mColorEnabled; }

    public void onDraw(Canvas pCanvas) {
        if (mColorEnabled) pCanvas.drawColor(mColor.getARGBPackedInt());
    }
}
