/*
 * Repeating zoom and rotate steps for press-and-hold tool buttons. zoom and rotate each wrap one
 * step in a Runnable and pass it to start with the touch action. start stops any running repeat,
 * then on a down runs the step at once and reposts it on the main looper. After each step, changed
 * updates the editor: it resizes the layers tied to a photo or redraws an item's border. Each
 * instance runs one repeat at a time, shared by both tools.
 */
package com.selravik.beauty.grid.frame.collage.ui.components;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.selravik.beauty.grid.frame.collage.AppConst;
import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoEditorActivity;

import org.andengine.entity.sprite.Sprite;

/**
 * Zoom and rotate steps of the tool buttons: a press (ACTION_DOWN) makes one step and repeats it
 * every DELAY ms until the button is released (ACTION_UP or ACTION_CANCEL).
 */
public class HandlerTools {
    private static final long DELAY = 40;
    /** Degrees turned by one rotate step. */
    private static final float DEGREES_STEP = 2;
    /**
     * Bound to the main looper, so every step runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The running repeat, or null; kept so the next start can remove it.
     */
    private Runnable repeat;

    /**
     * type 1 is a photo (in the editor the text and filter layers follow its size), 2 an item
     * (its border and delete button keep their size).
     */
    public void zoom(final PhotoEditorActivity activity, final Sprite sprite, final int type, int action, final float step) {
        start(action, new Runnable() {
            @Override
            public void run() {
                // Clamped, so at ZOOM_MAX a further positive step leaves the scale unchanged; only
                // the X scale is read, and both axes get the result.
                float scale = Math.max(AppConst.ZOOM_MIN, Math.min(AppConst.ZOOM_MAX, sprite.getScaleX() + step));
                sprite.setScale(scale);
                changed(activity, sprite, type);
            }
        });
    }

    /**
     * direction -1 turns left, 1 right.
     */
    public void rotate(final PhotoEditorActivity activity, final Sprite sprite, final int type, int action, final int direction) {
        start(action, new Runnable() {
            @Override
            public void run() {
                // The % keeps it within (-360, 360): 359 + 2 = 361 becomes 1, while a left turn
                // from 1 to -1 stays negative.
                sprite.setRotation((sprite.getRotation() + direction * DEGREES_STEP) % 360);
                changed(activity, sprite, type);
            }
        });
    }

    private void changed(PhotoEditorActivity activity, Sprite sprite, int type) {
        // A photo updates the editor only in single-photo editor mode; in other modes the step
        // changes the sprite alone.
        if (type == 1 && activity.getType_photo_editor() == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
            activity.onScaleUp(sprite, type);
        } else if (type != 1) {
            activity.getRectangleTextAndSticker().updateBorder(sprite);
        }
    }

    private void start(int action, final Runnable step) {
        // Any action first stops the current repeat, and only a down starts a new one, so a move
        // also stops it.
        if (repeat != null) {
            handler.removeCallbacks(repeat);
            repeat = null;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            repeat = new Runnable() {
                @Override
                public void run() {
                    step.run();
                    // Reposts itself, so it runs until a later start removes it.
                    handler.postDelayed(this, DELAY);
                }
            };
            repeat.run();
        }
    }
}
