/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.opengl.texture;

/** Sprites always draw their bitmaps filtered. */
public class TextureOptions {
    public static final TextureOptions BILINEAR = new TextureOptions();
}
