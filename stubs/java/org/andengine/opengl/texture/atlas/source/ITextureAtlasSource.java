/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.opengl.texture.atlas.source;

public interface ITextureAtlasSource {
    default int getTextureX() { return 0; }

    default int getTextureY() { return 0; }

    default void setTextureX(int pX) { }

    default void setTextureY(int pY) { }

    int getTextureWidth();

    int getTextureHeight();

    default void setTextureWidth(int pWidth) { }

    default void setTextureHeight(int pHeight) { }
}
