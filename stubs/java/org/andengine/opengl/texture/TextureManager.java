/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.opengl.texture;

/** Textures hold their bitmaps themselves; the manager only hands them out. */
public class TextureManager {
}
