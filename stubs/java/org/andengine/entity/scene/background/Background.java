/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.entity.scene.background;

import android.graphics.Canvas;

import org.andengine.util.color.Color;

/** A plain background colour. */
public class Background {
    private final Color mColor;

    public Background(float r, float g, float b) { mColor = new Color(r, g, b); }

    public void onDraw(Canvas pCanvas) { pCanvas.drawColor(mColor.getARGBPackedInt()); }
}
