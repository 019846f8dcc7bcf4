/*
 * Static helpers shared by the job tests; the private constructor means the class is never
 * instantiated. waitFor advances Robolectric's main looper and sleeps in real time so background
 * threads can post results, tap sends a down and an up and then drains the looper, find searches a
 * view tree, and photo writes a small JPEG of one colour.
 */
package com.selravik.beauty.grid.frame.collage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

/** What the job tests share: waiting for the main looper, taps, view lookup, small photos. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper, with short sleeps for background threads, until done (10 s at most). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // The condition is checked before each round, so a condition that is already true costs
        // nothing; 200 rounds of 50 ms looper time plus a 50 ms sleep give about 10 s in all.
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // One last check after the loop lets a condition that turned true in the final round still
        // pass.
        assertTrue("timed out", done.call());
    }

    /** A press and a release at (x, y) of the view, as a finger gives them. */
    public static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, which makes a short tap rather than
        // a long press or a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Click handlers may be posted rather than run at once, so the looper is drained before
        // the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(View view) {
        tap(view, 1, 1);
    }

    /** The first view of the type in the tree, depth first. */
    public static <T extends View> T find(View v, Class<T> type) {
        // The root view itself is checked first, and null comes back when nothing in the tree
        // matches.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** A w x h JPEG of one colour at path, folders made. */
    public static File photo(String path, int w, int h, int color) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is written at quality 90, and the stream is closed even if compress fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    public static File photo(String path) throws Exception {
        return photo(path, 64, 48, Color.RED);
    }
}
