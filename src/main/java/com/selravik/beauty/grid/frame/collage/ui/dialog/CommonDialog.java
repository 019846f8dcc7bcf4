/*
 * Shows a one-button alert, in the app's alert style, telling the user the network is not
 * connected. OK only closes it.
 */
package com.selravik.beauty.grid.frame.collage.ui.dialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.selravik.beauty.grid.frame.collage.R;

public class CommonDialog {

    public static void showNetworkNotConnected(Activity activity) {
        // A finishing activity's window may already be going away, so no dialog is attached to it.
        if (activity.isFinishing()) return;
        new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                .setMessage(R.string.message_not_connect_network)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
