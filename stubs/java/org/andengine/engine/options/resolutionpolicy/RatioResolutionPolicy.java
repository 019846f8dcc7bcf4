/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.engine.options.resolutionpolicy;

/** The surface view fills its place; the camera is scaled to it. */
public class RatioResolutionPolicy {
    /**
     * Both ratios are ignored here; AndEngine's policy uses them to size the surface.
     */
    public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) { }
}
