/* Plain stand-in for the maker's AndEngine base (base.libs.andengine, not served): not the maker's code. */
package base.libs.andengine;

import org.andengine.engine.options.ScreenOrientation;

/** The screen size in pixels (filled by BaseGame.iniConfigScreen), which is also the camera size. */
public class ConfigScreen {
    public static int SCREENWIDTH = 720;
    public static int SCREENHEIGHT = 1280;
    public static ScreenOrientation mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
}
