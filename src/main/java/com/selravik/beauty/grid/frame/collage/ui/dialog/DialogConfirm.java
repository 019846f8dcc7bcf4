/*
 * A two-button alert that is fully set up in its constructor, so callers only create and show it.
 * The editor activity passed in supplies the strings and the action for the positive button.
 */
package com.selravik.beauty.grid.frame.collage.ui.dialog;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.selravik.beauty.grid.frame.collage.R;
import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoEditorActivity;

/**
 * Asks whether to leave the editor without saving. Yes goes to the menu, no stays.
 */
public class DialogConfirm extends AlertDialog {

    public DialogConfirm(final PhotoEditorActivity activity, int themeResId) {
        super(activity, themeResId);
        setMessage(activity.getString(R.string.message_confirm_exit_editor));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.text_button_yes), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.gotoMenuScreen();
            }
        });
        // A null listener makes the negative button just dismiss the dialog. The cast picks the
        // OnClickListener overload of setButton over the Message one.
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.text_button_no), (OnClickListener) null);
    }
}
