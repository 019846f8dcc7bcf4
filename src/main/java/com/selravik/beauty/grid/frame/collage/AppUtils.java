/*
 * Static helpers the screens share: checking and asking for a runtime permission, building the
 * app's two-button dialogs and the forced update dialog from string resources, reading the default
 * language and the build's version code, loading an image URL with Glide, and logging. The
 * permission helpers and the dialogs work as one flow. A caller checks with isPermissionAllow and
 * asks with requestPermission. On a denial it shows showDenyDialog, whose retry asks again, or
 * showRememberDialog, which opens the app settings. sTrackerName is the only state: it is filled
 * on first use and then reused by every screen hit.
 */
package com.selravik.beauty.grid.frame.collage;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.bazooka.networklibs.core.network.NetworkError;
import com.bumptech.glide.Glide;

import java.util.Locale;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;

/**
 * Permissions, the app's common dialogs, locale and version helpers. There is no analytics SDK:
 * screen hits are logged.
 */
public class AppUtils {
    private static final String TAG_TRACKER = "Tracker";
    /**
     * Filled lazily by getDefaultTracker from the package name; being static, it is shared by
     * every caller for the life of the process.
     */
    private static String sTrackerName;

    /**
     * Anything other than PERMISSION_GRANTED, a denial included, counts as not allowed.
     */
    public static boolean isPermissionAllow(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * On API 23 and later the request goes to Activity itself, which takes any request code
     * (support-v4's FragmentActivity takes only the lower 8 bits).
     */
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        // Both branches send a one-element array, so the result callback's permissions and
        // grantResults carry one entry each.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(new String[]{permission}, requestCode);
        } else {
            // Below API 23 the compat call shows no dialog; it reports the install-time state back
            // through onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * Explains why the permission is needed; "retry" asks again.
     */
    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener onRetry) {
        // With a null cancel listener the Cancel button only dismisses the dialog.
        showDenyDialog(activity, onRetry, null);
    }

    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener onRetry,
                                      DialogInterface.OnClickListener onCancel) {
        showDialog(activity, R.string.title_permission_denied, R.string.message_permission_denied,
                R.string.text_button_retry, onRetry, R.string.text_button_cancel, onCancel);
    }

    /**
     * The permission was denied for good: only the app settings can grant it.
     */
    public static void showRememberDialog(final Activity activity) {
        // The default settings action opens this app's own settings page, found by its package
        // name; cancel only dismisses.
        showRememberDialog(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(activity, activity.getPackageName());
            }
        }, null);
    }

    public static void showRememberDialog(Activity activity, DialogInterface.OnClickListener onSettings,
                                          DialogInterface.OnClickListener onCancel) {
        showDialog(activity, R.string.title_permission_denied, R.string.message_permission_remember,
                R.string.text_button_settings, onSettings, R.string.text_button_cancel, onCancel);
    }

    public static void showUpdateDialog(Activity activity, DialogInterface.OnClickListener onUpdate,
                                        DialogInterface.OnClickListener onLater) {
        showDialog(activity, R.string.title_update, R.string.message_update,
                R.string.text_button_update, onUpdate, R.string.text_button_later, onLater);
    }

    /**
     * Every argument but the activity and the listeners is a string resource id, and the dialog is
     * shown at once, so this must run on the UI thread while the activity is alive.
     */
    private static void showDialog(Activity activity, int title, int message, int positive,
                                   DialogInterface.OnClickListener onPositive, int negative,
                                   DialogInterface.OnClickListener onNegative) {
        new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, onPositive)
                .setNegativeButton(negative, onNegative)
                .show();
    }

    /**
     * Can't be dismissed: the only way out is the update button.
     */
    public static void showForceUpdateDialog(Activity activity, DialogInterface.OnClickListener onUpdate) {
        // A tap on the only button still closes the dialog after onUpdate runs, as AlertDialog
        // buttons do.
        new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.title_update)
                .setMessage(R.string.message_force_update)
                .setCancelable(false)
                .setPositiveButton(R.string.text_button_update, onUpdate)
                .show();
    }

    public static boolean isLocaleVn() {
        // Compares the language code only, case-insensitively, so any country variant of "vi"
        // matches.
        return "vi".equalsIgnoreCase(getCurrentLocale());
    }

    /**
     * The language code only, e.g. "en".
     */
    public static String getCurrentLocale() {
        // Read at each call rather than cached, so it follows a change of the default locale.
        return Locale.getDefault().getLanguage();
    }

    public static int getVersionCode() {
        // Comes from the generated BuildConfig, so it is fixed when the app is built.
        return BuildConfig.VERSION_CODE;
    }

    public static void displayImage(Context context, ImageView imageView, String url) {
        // Glide loads and sets the image asynchronously, so the view is filled some time after
        // this returns.
        Glide.with(context).load(url).into(imageView);
    }

    public static void printLogServerError(String tag, NetworkError error) {
        // A null error is logged as "Server error: null" instead of throwing.
        L.e(tag, "Server error: " + (error == null ? null : error.getMessage()));
    }

    public static String getDefaultTracker(Application application) {
        // The first call decides the name; later calls return it even if a different Application
        // is passed.
        if (sTrackerName == null) {
            sTrackerName = application.getPackageName();
        }
        return sTrackerName;
    }

    public static void sendTracker(Application application) {
        // For a package named com.example.app this logs "screen hit: com.example.app".
        L.d(TAG_TRACKER, "screen hit: " + getDefaultTracker(application));
    }
}
