/* Stand-in for the maker's utility library mylibsutil (not served): threads, loading dialogs, bitmaps, network state, permissions, store/share/wallpaper intents, press-scale touch listener. */
package mylibsutil.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.Random;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;

public class UtilLib {
    private static UtilLib instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private AlertDialog loading, loadingDownload;
    private View pressedView;

    public static UtilLib getInstance() {
        if (instance == null) instance = new UtilLib();
        return instance;
    }

    /** Runs onDoBackGround on a new thread, then onCompleted on the main thread. */
    public void doBackGround(final IDoBackGround task) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                task.onDoBackGround(false);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onCompleted();
                    }
                });
            }
        }).start();
    }

    public void handlerDoWork(final IHandler work) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                work.doWork();
            }
        });
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else mainHandler.post(r);
    }

    /** Random int from min to max, both included. */
    public int getRandomIndex(int min, int max) {
        return max <= min ? min : min + random.nextInt(max - min + 1);
    }

    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        return Bitmap.createScaledBitmap(bm, Math.max(newWidth, 1), Math.max(newHeight, 1), true);
    }

    public Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public boolean haveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showLoading(Context context) {
        showLoading(context, null, null);
    }

    /** A message dialog while work runs; cancelable only when a cancel listener is given. */
    public void showLoading(final Context context, final String message, final DialogInterface.OnCancelListener onCancel) {
        onMain(new Runnable() {
            @Override
            public void run() {
                hideDialog(loading);
                loading = new AlertDialog.Builder(context).setMessage(message == null ? "Loading..." : message)
                        .setCancelable(onCancel != null).setOnCancelListener(onCancel).show();
            }
        });
    }

    public void hideLoading() {
        onMain(new Runnable() {
            @Override
            public void run() {
                hideDialog(loading);
                loading = null;
            }
        });
    }

    /** A download dialog showing its percentage. */
    public void showLoadingProgress(final Context context) {
        onMain(new Runnable() {
            @Override
            public void run() {
                hideDialog(loadingDownload);
                loadingDownload = new AlertDialog.Builder(context).setMessage("Downloading... 0%")
                        .setCancelable(false).show();
            }
        });
    }

    public void updateDialogProgress(final int percent) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (loadingDownload != null) loadingDownload.setMessage("Downloading... " + percent + "%");
            }
        });
    }

    public void hideLoadingDownload() {
        onMain(new Runnable() {
            @Override
            public void run() {
                hideDialog(loadingDownload);
                loadingDownload = null;
            }
        });
    }

    private static void hideDialog(AlertDialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (IllegalArgumentException | IllegalStateException e) {
            // its window is already gone with its activity (or, under Robolectric, with its looper)
        }
    }

    public boolean isPermissionAllow(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when granted; otherwise asks for it (the answer comes to onRequestPermissionsResult with requestCode). */
    public boolean isPermissionAllow(Activity activity, int requestCode, String permission) {
        if (isPermissionAllow(activity, permission)) return true;
        requestPermission(activity, permission, requestCode);
        return false;
    }

    public void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /** Opens the system preview of this app's live wallpaper service (the chooser where there is none). */
    public void nextChoseLiveWallpaper(Context context, Class<?> service) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, service));
        try {
            ExtraUtils.start(context, intent);
        } catch (ActivityNotFoundException e) {
            ExtraUtils.start(context, new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
        }
    }

    /** The store's list of a developer's apps. */
    public void nextMyListAppOnGooglePlay(Context context, String developerName) {
        try {
            ExtraUtils.start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + developerName)));
        } catch (ActivityNotFoundException e) {
            ExtraUtils.openBrowser(context, "https://play.google.com/store/search?q=pub:" + developerName);
        }
    }

    public void showDetailApp(Context context, String packageName) {
        ExtraUtils.openMarket(context, packageName);
    }

    /** Sends the image at path with a text, through the app's FileProvider when it covers the file. */
    public void shareImageAndText(Context context, String path, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uriFor(context, new File(path)));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ExtraUtils.start(context, Intent.createChooser(intent, title));
    }

    private static Uri uriFor(Context context, File file) {
        try {
            ProviderInfo[] providers = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo p : providers == null ? new ProviderInfo[0] : providers) {
                if (p.name.endsWith("FileProvider")) return FileProvider.getUriForFile(context, p.authority, file);
            }
        } catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
            L.e("shareImageAndText: " + e.getMessage());
        }
        return Uri.fromFile(file);
    }

    public void setOnCustomTouchViewScale(View view, OnCustomClickListener listener) {
        view.setOnTouchListener(new ScaleTouch(listener, false));
    }

    /** As setOnCustomTouchViewScale, but ignores a press while another such view is held. */
    public void setOnCustomTouchViewScaleNotOther(View view, OnCustomClickListener listener) {
        view.setOnTouchListener(new ScaleTouch(listener, true));
    }

    private class ScaleTouch implements View.OnTouchListener {
        private final OnCustomClickListener listener;
        private final boolean notOther;

        ScaleTouch(OnCustomClickListener listener, boolean notOther) {
            this.listener = listener;
            this.notOther = notOther;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (notOther && pressedView != null && pressedView != v) return false;
                    pressedView = v;
                    v.setScaleX(0.9f);
                    v.setScaleY(0.9f);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                    if (pressedView == v) pressedView = null;
                    float x = event.getX(), y = event.getY();
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && x >= 0 && y >= 0
                            && x <= v.getWidth() && y <= v.getHeight() && listener != null) {
                        listener.OnCustomClick(v, event);
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
