/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A sprite showing its region (one frame). */
public class AnimatedSprite extends Sprite {
    /**
     * Takes any region and never animates; AndEngine's AnimatedSprite takes a tiled region and
     * steps through its tiles.
     */
    public AnimatedSprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVbom) {
        super(pX, pY, pTextureRegion, pVbom);
    }
}
