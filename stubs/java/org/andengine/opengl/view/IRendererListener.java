/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.opengl.view;

public interface IRendererListener {
    /** The surface has got a size for the first time. */
    void onSurfaceCreated();
}
