/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.opengl.texture;

public interface ITexture {
    void load();

    void unload();
}
