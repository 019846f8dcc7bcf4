/*
 * Full-screen AndEngine base activity with update prompting, bitmap helpers and fragment routing.
 * updateApp compares the remote version code and opens a normal or forced update dialog. Every
 * fragment helper goes through operatorTransaction, which tags each fragment with its class's
 * simple name. Popping and lookups later rely on that same tag.
 */
package com.selravik.beauty.grid.frame.collage.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import base.libs.andengine.BaseGame;

import com.selravik.beauty.grid.frame.collage.AppConst;
import com.selravik.beauty.grid.frame.collage.AppUtils;
import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.model.AppInfo;
import com.bazooka.networklibs.core.network.RestClient;

import java.io.IOException;
import java.util.Locale;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;
import mylibsutil.util.ViewUtils;

public class BaseActivityAndengine extends BaseGame {
    @Override
    @TargetApi(21)
    protected void onCreate(Bundle savedInstanceState) {
        // Window feature and fullscreen flags are set before super.onCreate, because
        // requestWindowFeature must run before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the screen is tracked again.
        AppUtils.sendTracker(getApplication());
    }

    @Override
    protected void onDestroy() {
        // Activity-held views are cleared before super.onDestroy tears the activity down.
        ViewUtils.clearActivity(this);
        super.onDestroy();
    }

    public void openDownloadApp(String appPackage) {
        ExtraUtils.openMarket(this, appPackage);
    }

    /**
     * Stores the raw JSON unparsed under the preference key "MORE_APP"; a later call overwrites
     * it.
     */
    public void cacheData(String json) {
        SharePrefUtils.putString("MORE_APP", json);
    }

    /**
     * A null appInfo does nothing. Otherwise the store name is recorded whether or not an update
     * exists. The dialog appears only for a strictly newer version code: remote 12 against
     * installed 11 prompts, 11 against 11 does not.
     */
    public void updateApp(final Activity activity, AppInfo appInfo) {
        if (appInfo != null) {
            AppConst.NAME_STORE = appInfo.getAcc();
            int newVersionCode = appInfo.getVersionCode();
            if (newVersionCode > AppUtils.getVersionCode()) {
                // "yes" in any letter case, such as "YES", makes the update forced; any other
                // value gives the dismissible dialog.
                boolean isForce = appInfo.getForceUpdate().equalsIgnoreCase("yes");
                showUpdateDialog(activity, appInfo.getUrlSwitch(), isForce);
            }
        }
    }

    public void showUpdateDialog(final Activity activity, final String urlSwitch, final boolean isForceUpdate) {
        // The click dismisses first. A blank urlSwitch opens this app's own store page; otherwise
        // the given URL opens in the browser.
        DialogInterface.OnClickListener onUpdate = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (ExtraUtils.isBlank(urlSwitch))
                    ExtraUtils.openMarket(activity, getPackageName());
                else
                    ExtraUtils.openBrowser(activity, urlSwitch);
            }
        };

        if (isForceUpdate) {
            AppUtils.showForceUpdateDialog(this, onUpdate);
        } else {
            AppUtils.showUpdateDialog(this, onUpdate, null);
        }
    }

    /**
     * Reads the EXIF orientation of the file, defaulting to normal, and rotates only for the 90,
     * 180 and 270 cases. Normal, flipped or unknown values return the input bitmap unchanged, as
     * does an IOException from reading the file.
     */
    public static Bitmap autoRotateBitmap(Bitmap bitmap, String pathFile) {
        try {
            int orientation = new ExifInterface(pathFile).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                bitmap = UtilLib.getInstance().rotateBitmap(bitmap, 90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                bitmap = UtilLib.getInstance().rotateBitmap(bitmap, 180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                bitmap = UtilLib.getInstance().rotateBitmap(bitmap, 270);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Crops the largest centered square. For 400x300, pX = (400 - 300) / 2 = 50, giving a 300x300
     * crop starting at x 50. A null input returns null, and a square input returns the same
     * instance rather than a copy.
     */
    public Bitmap cropCenterBitmap(Bitmap bitmap) {
        Bitmap newBitmap = null;
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            if (bitmap.getWidth() > bitmap.getHeight()) {
                int pX = (bitmap.getWidth() - bitmap.getHeight());
                pX = pX / 2;
                newBitmap = Bitmap
                        .createBitmap(bitmap, pX, 0, bitmap.getHeight(),
                                bitmap.getHeight(), matrix, true);

            } else if (bitmap.getWidth() < bitmap.getHeight()) {
                int pY = (bitmap.getHeight() - bitmap.getWidth());
                pY = pY / 2;
                newBitmap = Bitmap.createBitmap(bitmap, 0, pY, bitmap.getWidth(),
                        bitmap.getWidth(), matrix, true);

            } else {
                newBitmap = bitmap;
            }
        }
        return newBitmap;
    }

    /**
     * Returns only the language code of the default locale, without the country.
     */
    public  String getLocale() {
        return Locale.getDefault().getLanguage();
    }

    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    /**
     * popBackStack with flag 0 pops every entry above the one named by this fragment's tag and
     * keeps that entry itself. It finds nothing unless the fragment was added with
     * ADD_TO_BACK_STACK.
     */
    public void popFragment(Fragment fragment) {
        operatorTransaction(0, fragment, Transaction.NONE,
                BackStack.POP_BACK_STACK);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void removeFragment(Fragment fragment) {
        operatorTransaction(0, fragment, Transaction.REMOVE, BackStack.NONE);
    }

    public void addFragmentToRootContent(Fragment fragment,
                                          BackStack backStack) {
        addFragment(android.R.id.content, fragment, backStack);
    }

    /**
     * Despite the name, this replaces whatever is in the container rather than adding on top.
     */
    public void addFragment(int idContainer, Fragment fragment,
                             BackStack backStack) {
        operatorTransaction(idContainer, fragment, Transaction.REPLACE, backStack);
    }

    /**
     * Dialogs are tagged with the canonical class name, not the simple name generateTag gives, so
     * getFragment(generateTag(...)) will not find them. A null dialog is ignored.
     */
    public void showDialog(DialogFragment dialogFragment) {
        if (dialogFragment != null) {
            dialogFragment.show(getSupportFragmentManager(),
                    dialogFragment.getClass().getCanonicalName());
        }
    }

    public Fragment getFragment(String tagName) {
        return getSupportFragmentManager().findFragmentByTag(tagName);
    }

    /**
     * Two fragment classes with the same simple name in different packages would share a tag.
     */
    public String generateTag(Class<? extends Fragment> clazz) {
        return clazz.getSimpleName();
    }

    /**
     * The container id and fragment instance are used only by the non-pop branch.
     */
    public void operatorTransaction(int idContainer, Fragment fragment,
                                       Transaction transaction, BackStack backStack) {
        FragmentManager fm = getSupportFragmentManager();
        String tagName = generateTag(fragment.getClass());
        if (backStack == BackStack.POP_BACK_STACK) {
            // The pop branch ignores the transaction type. executePendingTransactions makes the
            // pop finish before this method returns.
            fm.popBackStack(tagName, 0);
            fm.executePendingTransactions();
        } else {
            FragmentTransaction ft = fm.beginTransaction();
            switch (transaction) {
                case ADD:
                    ft.add(idContainer, fragment, tagName);
                    break;
                case REPLACE:
                    ft.replace(idContainer, fragment, tagName);
                    break;
                case REMOVE:
                    ft.remove(fragment);
                    break;
                // NONE builds an empty transaction, which is still committed below.
                default:
                    break;
            }
            // The back-stack entry is named with the same tag that popFragment later pops to.
            if (backStack == BackStack.ADD_TO_BACK_STACK)
                ft.addToBackStack(tagName);

            // commitAllowingStateLoss permits committing after state has been saved, but the
            // change may be lost if the activity is restored.
            ft.commitAllowingStateLoss();
        }
    }
    public enum BackStack {
        NONE, ADD_TO_BACK_STACK, POP_BACK_STACK
    }

    public enum Transaction {
        NONE, ADD, REPLACE, REMOVE
    }
}
