/* Stand-in for the maker's utility library mylibsutil (not served): sizes, folders, Glide image display, store/browser/settings intents, PNG save, media scan. */
package mylibsutil.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import mylibsutil.myinterface.IOnResourceReady;

public class ExtraUtils {

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().densityDpi / 160f;
    }

    public static float convertPixelsToDp(float px, Context context) {
        return px * 160f / context.getResources().getDisplayMetrics().densityDpi;
    }

    public static DisplayMetrics getDisplayInfo(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean createFolder(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static void displayImage(Context context, ImageView view, String url) {
        displayImage(context, view, url, null);
    }

    /** The load each view waits for; views are not tagged, as the app's own code tags them. */
    private static final Map<ImageView, Target<Bitmap>> loads = new WeakHashMap<>();

    /** Loads url (http or file path) into view with Glide, then reports the bitmap or the failure. */
    public static void displayImage(Context context, ImageView view, String url, final IOnResourceReady listener) {
        Target<Bitmap> previous = loads.get(view);
        if (previous != null) Glide.clear(previous);
        final WeakReference<ImageView> ref = new WeakReference<>(view);
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                if (ref.get() != null) ref.get().setImageBitmap(resource);
                if (listener != null) listener.OnResourceReady(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                if (ref.get() != null) ref.get().setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (listener != null) listener.onLoadFailed();
            }
        };
        loads.put(view, target);
        Glide.with(context).load(url).asBitmap().into(target);
    }

    public static boolean saveBitmapToPNG(Bitmap bitmap, String path) {
        if (bitmap == null) return false;
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            L.e("saveBitmapToPNG " + e.getMessage());
            return false;
        }
    }

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void openAppSettings(Context context, String packageName) {
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)));
    }

    public static void openBrowser(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openMarket(Context context, String packageName) {
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            openBrowser(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
