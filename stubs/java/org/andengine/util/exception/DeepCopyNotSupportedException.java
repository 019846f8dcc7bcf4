/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.util.exception;

public class DeepCopyNotSupportedException extends RuntimeException {
}
