/* Plain stand-in for the maker's live wallpaper base on AndEngine (dg.baselivewallpaperandengine, not served): not the maker's code. */
package dg.baselivewallpaperandengine;

/** The wallpaper's camera size in pixels (set by the service's onCreateEngineOptions). */
public class ConfigLibsWallpaper {
    public static int CAMERA_WIDTH_REAL = 720;
    public static int CAMERA_HEIGHT_REAL = 1280;
}
