/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

/** An atlas whose regions need no places: each region holds its own bitmap. */
public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
    /**
     * Has no build(). AndEngine needs build() before regions get places.
     */
    public BuildableBitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight,
                                       BitmapTextureFormat pFormat, TextureOptions pOptions) {
        super(pTextureManager, pWidth, pHeight, pFormat, pOptions);
    }
}
