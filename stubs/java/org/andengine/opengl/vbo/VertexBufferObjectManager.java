/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.opengl.vbo;

/** Nothing to manage: entities are drawn with a Canvas. */
public class VertexBufferObjectManager {
}
