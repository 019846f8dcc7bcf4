/*
 * Pairs a no-argument resource loading call with a matching no-argument unloading call.
 */
package com.selravik.beauty.grid.frame.collage.ui.interfaces;

public interface ILoadUnLoadResource {
    void loadResource();

    void unLoadResource();
}
