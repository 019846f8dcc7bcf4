/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.util;

import android.content.Context;

import java.io.File;

public class FileUtils {
    /** The app's files folder on external storage (internal files folder when there is none), plus pPath. */
    public static String getAbsolutePathOnExternalStorage(Context pContext, String pPath) {
        File dir = pContext.getExternalFilesDir(null);
        if (dir == null) dir = pContext.getFilesDir();
        return dir.getAbsolutePath() + "/" + pPath;
    }
}
