/*
 * Every test except the sticker one starts from a PhotoEditorActivity that editor() builds on a
 * 400 x 200 photo. The tests drive it only through views, dialogs and touch events. They read
 * results from the item layer, the static isSave flag and Robolectric's record of started
 * activities. idle() lets background work through by running the main looper repeatedly with real
 * sleeps in between. The content server is started once for the whole class.
 */
package com.selravik.beauty.grid.frame.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravik.beauty.grid.frame.collage.ui.activity.CropActivity;
import com.selravik.beauty.grid.frame.collage.ui.activity.MenuActivity;
import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoEditorActivity;
import com.selravik.beauty.grid.frame.collage.ui.activity.StickerActivity;
import com.selravik.beauty.grid.frame.collage.ui.components.TYPE_PHOTO_EDITOR;
import com.selravik.beauty.grid.frame.collage.ui.custom.CropView;

import contentserver.ContentServer;
import java.io.File;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The text dialog, the leave-without-saving dialog and the crop screen, driven from the editor. */
@RunWith(RobolectricTestRunner.class)
public class DialogsCropJobsTest {

    @BeforeClass
    public static void startServer() {
        ContentServer.start();
    }

    /**
     * Twenty rounds of running due main-looper tasks with a 50 ms sleep each, about 1 s of real
     * time. This gives results that background threads post back a chance to be handled.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * The photo is written into the app's files folder and its path passed to the editor. The
     * returned activity is already set up and idled.
     */
    private static PhotoEditorActivity editor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                .putExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, TYPE_PHOTO_EDITOR.PHOTO_EDITOR)
                .putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", TestSupport.photo(new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg").getPath(), 400, 200, 0).getPath());
        PhotoEditorActivity activity = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void click(GridView grid, int position) {
        // Builds the cell for the position and clicks it directly. This relies on the adapter
        // putting a click listener on each cell it builds.
        grid.getAdapter().getView(position, null, grid).performClick();
    }

    @Test
    public void textBecomesAnItemInTheChosenFontAndColourAndEmptyTextAddsNothing() throws Exception {
        PhotoEditorActivity activity = editor();
        IEntity items = activity.getRectangleTextAndSticker();
        int before = items.getChildCount();

        activity.findViewById(R.id.btnToolText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // First round: OK on a freshly shown dialog with no text typed.
        dialog.findViewById(R.id.btnInputTextOk).performClick();
        assertFalse(dialog.isShowing());
        // Empty text adds no item, and the editor still counts as saved.
        assertEquals(before, items.getChildCount());
        assertTrue(PhotoEditorActivity.isSave);

        activity.findViewById(R.id.btnToolText).performClick();
        // Uses the dialog captured in the first round, so this relies on the editor showing that
        // same instance again.
        EditText text = (EditText) dialog.findViewById(R.id.edtInputText);
        text.setText("Hello");
        Typeface defaultFont = text.getTypeface();
        click((GridView) dialog.findViewById(R.id.gridFont), 1);
        // Font position 1 must differ from the default typeface, and colour position 12 must set
        // the colour asserted below.
        click((GridView) dialog.findViewById(R.id.gridColor), 12);
        assertNotEquals(defaultFont, text.getTypeface());
        assertEquals(0xFFE64A19, text.getCurrentTextColor());
        dialog.findViewById(R.id.btnInputTextOk).performClick();

        // The text arrives as one new last child, a Sprite with a positive size. Adding it marks
        // the edit unsaved.
        assertEquals(before + 1, items.getChildCount());
        Sprite item = (Sprite) items.getChildByIndex(before);
        assertTrue(item.getWidth() > 0 && item.getHeight() > 0);
        assertFalse(PhotoEditorActivity.isSave);
    }

    @Test
    public void leavingUnsavedEditsAsksAndYesGoesToTheMenu() throws Exception {
        PhotoEditorActivity activity = editor();
        // Forced unsaved, so back shows the confirmation dialog.
        PhotoEditorActivity.isSave = false;
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The editor stays open while the dialog waits for an answer.
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Robolectric records started activities without launching them. The next one recorded
        // must be the menu.
        assertEquals(MenuActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends down, a move halfway, a move to the end, and up. All four share one down time and are
     * 10 ms apart. Coordinates are in the view's own pixels.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void cropReturnsAJpegOfTheChosenRectangle() throws Exception {
        PhotoEditorActivity editor = editor();
        editor.findViewById(R.id.btnToolCrop).performClick();
        // The crop screen is only recorded, not launched, so the test builds CropActivity from the
        // sent intent itself.
        Intent sent = shadowOf(editor).getNextStartedActivityForResult().intent;
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, sent).setup().get();
        idle();

        // The 400 x 200 photo is fitted into the view and centred; the rectangle starts as all of it.
        CropView view = (CropView) crop.findViewById(R.id.cropView);
        // For example, a 1080 x 1584 view gives scale = min(2.7, 7.92) = 2.7, a 1080 x 540 photo
        // area, left = 0 and top = (1584 - 540) / 2 = 522.
        float scale = Math.min(view.getWidth() / 400f, view.getHeight() / 200f);
        float left = (view.getWidth() - 400 * scale) / 2, top = (view.getHeight() - 200 * scale) / 2;
        float right = left + 400 * scale, bottom = top + 200 * scale;
        // In photo pixels, the rectangle goes from (0,0)-(400,200) to (0,0)-(300,150), then to
        // (40,20)-(340,170), then to (0,0)-(340,170).
        drag(view, right, bottom, right - 100 * scale, bottom - 50 * scale); // size: 300 x 150
        // The drag starts at (150,75), the middle of the 300 x 150 rectangle and away from its
        // corners.
        drag(view, left + 150 * scale, top + 75 * scale, left + 190 * scale, top + 95 * scale); // move by 40, 20
        drag(view, left + 40 * scale, top + 20 * scale, left, top); // size: top-left back to the photo's corner
        crop.findViewById(R.id.btnCropDone).performClick();

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String path = shadowOf(crop).getResultIntent().getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_CROP);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image size, without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The tolerance of 1 allows for rounding when view pixels are mapped back to photo pixels.
        assertEquals(340, options.outWidth, 1);
        assertEquals(170, options.outHeight, 1);
    }

    @Test
    public void stickerTabsShowTheCategoryIconsAndATapSwitchesThePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerActivity.class).putExtra("IS_SORT_TAB", true);
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class, intent).setup().get();
        // The indicator wraps its tab views in a single inner group, whose children are the tabs.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator_sticker)).getChildAt(0);
        // Polls up to 100 rounds of idle(), about 100 s at most, until two tabs exist and both
        // show an icon.
        for (int i = 0; i < 100 && (tabs.getChildCount() < 2 || ((ImageView) tabs.getChildAt(0)).getDrawable() == null
                || ((ImageView) tabs.getChildAt(1)).getDrawable() == null); i++) {
            idle();
        }
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager_sticker);
        TextView title = (TextView) activity.findViewById(R.id.text_action_bar_title);
        assertEquals(2, tabs.getChildCount());
        assertTrue(((ImageView) tabs.getChildAt(0)).getDrawable() != null && ((ImageView) tabs.getChildAt(1)).getDrawable() != null);
        // The first tab starts selected. The current title is kept so the test can show that the
        // tap changes it.
        assertTrue(tabs.getChildAt(0).isSelected());
        String tattoo = title.getText().toString();

        // Tapping the second tab must move the pager to page 1, move the selection to that tab,
        // and change the action bar title.
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected() && !tabs.getChildAt(0).isSelected());
        assertNotEquals(tattoo, title.getText().toString());
    }
}
