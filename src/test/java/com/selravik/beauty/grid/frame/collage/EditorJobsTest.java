/*
 * Drives PhotoEditorActivity under Robolectric through its photo-editor, tattoo, collage and frame
 * modes. Each test opens the activity with an intent carrying the mode and its inputs, then acts
 * as a user would: engine touches on the scene, clicks and held presses on tool views, dialog
 * buttons, and results fed back for started activities. Helpers write temporary image files, open
 * the editor and wait until its scene is loaded, then read the scene graph directly: rectangleMain
 * holds the cell box at child 0 and the frame layer at child 1. The main looper only moves when
 * advanced by hand, so every step that posts work is followed by an idle or a waitFor before its
 * effect is checked. One test checks the DefineFrame layout tables on their own, with no activity.
 */
package com.selravik.beauty.grid.frame.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.selravik.beauty.grid.frame.collage.TestSupport.tap;
import static com.selravik.beauty.grid.frame.collage.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.piclistphotofromgallery.activity.PickImageExtendsActivity;
import com.selravik.beauty.grid.frame.collage.ui.activity.MenuActivity;
import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoEditorActivity;
import com.selravik.beauty.grid.frame.collage.ui.activity.SavedPhotoActivity;
import com.selravik.beauty.grid.frame.collage.ui.activity.StickerActivity;
import com.selravik.beauty.grid.frame.collage.ui.components.DefineFrame;
import com.selravik.beauty.grid.frame.collage.ui.components.ItemFrame;
import com.selravik.beauty.grid.frame.collage.ui.components.RectanglePhoto;
import com.selravik.beauty.grid.frame.collage.ui.components.TYPE_PHOTO_EDITOR;
import com.selravik.beauty.grid.frame.collage.ui.dialog.DialogConfirm;
import com.selravik.beauty.grid.frame.collage.ui.model.PhotoFrames;

import contentserver.ContentServer;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The editor's jobs: photo editor, tattoo, collage, frame, tools, adding photos, save, back. */
@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest {

    /**
     * Starts the ContentServer once for the whole class, before any activity is built.
     */
    @BeforeClass
    public static void startServer() {
        ContentServer.start();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task due by then, so idle(0) runs
        // only what is already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A small photo file (JPEG, or PNG for frames and stickers). */
    private static String image(int w, int h, boolean png) throws Exception {
        // Fills the whole bitmap with one opaque colour, so the file decodes to exactly w by h
        // pixels; tests later read these sizes back, such as 60 or 70.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 60, 60));
        // Each call creates a new temp file, so no two photos in a test share a path.
        File f = File.createTempFile("img", png ? ".png" : ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Quality 90 matters only for JPEG, because PNG compression ignores the quality value.
            b.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    /**
     * Every editor launch carries its mode under this extra, and the other extras it needs depend
     * on that mode.
     */
    private static Intent intent(TYPE_PHOTO_EDITOR type) {
        return new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                .putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", type);
    }

    /** As the launcher opens the editor for one picked photo. */
    private static PhotoEditorActivity editor(String path, boolean tattoo) throws Exception {
        // IS_SORT_TAB set to true is the tattoo case, which relabels the sticker tool, as
        // tattooOpensTheStickerScreenOnItsTab checks.
        final PhotoEditorActivity a = open(intent(TYPE_PHOTO_EDITOR.PHOTO_EDITOR)
                .putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", path).putExtra("IS_SORT_TAB", tattoo));
        // The photo arrives after the scene is built, so open's wait is not enough; this polls
        // until the selected cell has its sprite.
        waitFor(() -> selected(a).getPhoto() != null);
        return a;
    }

    /** As the launcher opens frame 1 of a category whose frame 1 has layout 2 (two cells), 2..3 layout 1. */
    private static PhotoEditorActivity frameEditor(String framePath) throws Exception {
        // defineFrame maps frame numbers to layout ids. Frame 1 gives layout 2, and frames 2 and 3
        // give layout 1, which the frame tests expect as two cells and one cell.
        PhotoFrames frames = new Gson().fromJson("{\"nameEn\":\"Love\",\"nameFolder\":\"Love\",\"totalFrame\":3,"
                + "\"defineFrame\":[{\"start\":1,\"end\":1,\"result\":2},{\"start\":2,\"end\":3,\"result\":1}]}", PhotoFrames.class);
        // Marks frame 1 as the chosen frame, so the editor starts on the two-cell layout.
        frames.setPositionClick(1);
        final PhotoEditorActivity a = open(intent(TYPE_PHOTO_EDITOR.PHOTO_FRAME)
                .putExtra("BUNDLE_KEY_PATH_FILE_FRAME", framePath).putExtra("BUNDLE_KEY_FRAME_SELECTED", frames));
        // The main area must match the frame sprite's width before tests read cells, so cell
        // positions are measured against the final size.
        waitFor(() -> frame(a) != null && a.getRectangleMain().getWidth() == frame(a).getWidth());
        return a;
    }

    private static PhotoEditorActivity open(Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume. The engine scene is filled
        // in later, so the helper waits until rectangleFilter is set.
        final PhotoEditorActivity a = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        waitFor(() -> a.rectangleFilter != null);
        return a;
    }

    private static RectanglePhoto selected(PhotoEditorActivity a) {
        // Returns null while the manager does not exist yet, so waitFor lambdas can call it from
        // the very first poll without throwing.
        return a.managerRectanglePhoto == null ? null : a.managerRectanglePhoto.getRectanglePhotoSelected();
    }

    /** The frame overlay shown over the cells (rectangleMain holds the cells, then the frame layer). */
    private static Sprite frame(PhotoEditorActivity a) {
        // Returns null before the scene exists and while the frame layer has no child, so waitFor
        // can poll it until the frame sprite is attached.
        IEntity layer = a.rectangleFilter == null ? null : a.getRectangleMain().getChildByIndex(1);
        return layer == null || layer.getChildCount() == 0 ? null : (Sprite) layer.getChildByIndex(0);
    }

    private static List<RectanglePhoto> cells(PhotoEditorActivity a) {
        // Cells are listed in the order they are attached to the box, and laidOut depends on that
        // order.
        IEntity box = a.getRectangleMain().getChildByIndex(0);
        List<RectanglePhoto> cells = new ArrayList<RectanglePhoto>();
        for (int i = 0; i < box.getChildCount(); i++) cells.add((RectanglePhoto) box.getChildByIndex(i));
        return cells;
    }

    private static String key(float x, float y, float w, float h) {
        // For example, x 0, y 0, w 350 and h 600 give "0.0,0.0,350.0,600.0;". Floats print in
        // full, so equal keys mean equal values.
        return x + "," + y + "," + w + "," + h + ";";
    }

    private static boolean laidOut(List<RectanglePhoto> cells, ArrayList<ItemFrame> frames) {
        // Builds one key per cell and one per ItemFrame and compares the joined strings, so the
        // cells must match the layout in count, order, and exact position and size.
        String a = "", b = "";
        for (RectanglePhoto c : cells) a += key(c.getX(), c.getY(), c.getWidth(), c.getHeight());
        for (ItemFrame f : frames) b += key(f.getpXStart(), f.getpYStart(), f.getpWidth(), f.getpHeight());
        return a.equals(b);
    }

    /** A finger on the middle of a shape, moved by dx, dy, lifted. */
    private static void drag(PhotoEditorActivity a, RectangularShape s, float dx, float dy) {
        // The shape's centre is converted to scene coordinates because the scene routes touches by
        // scene position.
        float[] p = s.convertLocalCoordinatesToSceneCoordinates(s.getWidth() / 2, s.getHeight() / 2);
        // Down, move and up all use pointer id 0. With dx and dy of 0 the sequence acts as a tap,
        // which tests use to select a cell or press an engine button.
        a.getMainScene().onSceneTouchEvent(TouchEvent.obtain(p[0], p[1], TouchEvent.ACTION_DOWN, 0, null));
        a.getMainScene().onSceneTouchEvent(TouchEvent.obtain(p[0] + dx, p[1] + dy, TouchEvent.ACTION_MOVE, 0, null));
        a.getMainScene().onSceneTouchEvent(TouchEvent.obtain(p[0] + dx, p[1] + dy, TouchEvent.ACTION_UP, 0, null));
        // Runs whatever the touch handlers posted before the caller checks the result.
        idle(0);
    }

    /** The positive button of the dialog on top. */
    private static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the click run, such as a started activity or a new permission
        // request, before the caller checks it.
        idle(0);
    }

    private static void click(Activity a, int id) {
        // performClick calls the click listener directly, with no touch dispatch.
        a.findViewById(id).performClick();
    }

    private static void press(View v, int action) {
        // Down time and event time are the same instant and the point is 0,0 of the view; only the
        // action differs between calls.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 0, 0, 0));
    }

    /** Holds a tool button for ms milliseconds. */
    private static void hold(PhotoEditorActivity a, int id, long ms) {
        // Advancing the clock by ms while the button is down lets the held tool step repeatedly.
        // The 500 ms idle after the release lets any step still scheduled run, so a test can see
        // that none follows.
        press(a.findViewById(id), MotionEvent.ACTION_DOWN);
        idle(ms);
        press(a.findViewById(id), MotionEvent.ACTION_UP);
        idle(500);
    }

    /**
     * Exif marks the 200 by 300 JPEG as turned by 90 degrees, so the loaded bitmap is 300 wide and
     * 200 high, a ratio of 1.5. The sprite keeps that ratio and fits inside the cell, so its width
     * is the smaller of the cell width and 1.5 times the cell height.
     */
    @Test
    public void editorShowsThePickedPhotoWholeAndUpright() throws Exception {
        String path = image(200, 300, false);
        ExifInterface exif = new ExifInterface(path); // taken turned: shown turned by 90 degrees
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();
        PhotoEditorActivity a = editor(path, false);
        RectanglePhoto cell = selected(a);
        Sprite shown = cell.getPhoto();
        assertEquals(300, cell.getBitmap().getWidth());
        assertEquals(1.5f, shown.getWidth() / shown.getHeight(), 0.01f);
        assertEquals(Math.min(cell.getWidth(), cell.getHeight() * 1.5f), shown.getWidth(), 0.5f);
        // the text layer and the capture size follow the photo
        assertEquals(shown.getWidth(), a.rectangleTextAndSticker.getWidth(), 0.5f);
        // The static PH_PHOTO must equal the shown height truncated to int; for example, a height
        // of 200.7 gives 200.
        assertEquals((int) shown.getHeight(), PhotoEditorActivity.PH_PHOTO);
    }

    /**
     * With IS_SORT_TAB set, the sticker tool shows the tattoo label and starts StickerActivity
     * with IS_SORT_TAB true.
     */
    @Test
    public void tattooOpensTheStickerScreenOnItsTab() throws Exception {
        PhotoEditorActivity a = editor(image(120, 120, false), true);
        TextView sticker = (TextView) a.findViewById(R.id.btnToolSticker);
        assertEquals(a.getString(R.string.tools_tattoo), sticker.getText().toString());
        sticker.performClick();
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(StickerActivity.class.getName(), next.intent.getComponent().getClassName());
        assertTrue(next.intent.getBooleanExtra("IS_SORT_TAB", false));
    }

    /**
     * Grid style 3 with three photos starts on layout 16, the first of that style's ids. Picking
     * the second entry of the twelve-entry layout row re-lays the cells as layout 17.
     */
    @Test
    public void collageFillsACellAPhotoAndReLaysThemOnALayoutPick() throws Exception {
        final PhotoEditorActivity a = open(intent(TYPE_PHOTO_EDITOR.PHOTO_COLLAGE)
                .putStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK",
                        new ArrayList<String>(Arrays.asList(image(100, 80, false), image(80, 100, false), image(90, 90, false))))
                .putExtra("BUNDLE_KEY_GRID_STYLE", 3).putExtra("BUNDLE_KEY_IMAGE_INDEX", 0));
        // In collage mode the cells also sit under a frame layer, so the frame sprite marks the
        // end of loading.
        waitFor(() -> frame(a) != null);
        // The size is read once, so the starting layout and the picked layout are both checked
        // against the same w and h.
        final float w = a.getRectangleMain().getWidth(), h = a.getRectangleMain().getHeight();
        assertTrue(laidOut(cells(a), new DefineFrame().getFrame(16, w, h)));
        for (RectanglePhoto cell : cells(a)) {
            assertNotNull(cell.getPhoto());
            // each photo covers its cell
            assertTrue(cell.getPhoto().getWidth() >= cell.getWidth() && cell.getPhoto().getHeight() >= cell.getHeight());
        }
        click(a, R.id.btnToolLayout);
        final ViewGroup list = (ViewGroup) a.findViewById(R.id.listLayout);
        // Twelve children in the first row match the twelve layout ids the tables give each style.
        waitFor(() -> list.getChildCount() > 0 && ((ViewGroup) list.getChildAt(0)).getChildCount() == 12);
        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> laidOut(cells(a), new DefineFrame().getFrame(17, w, h)));
        // a colour swatch (#FF5722) tints the frame and the cells
        click(a, R.id.btnToolColor);
        final ViewGroup colors = (ViewGroup) a.findViewById(R.id.listColor);
        waitFor(() -> colors.getChildCount() > 0);
        // Child 17 of the first colour row is the swatch the test expects to be #FF5722.
        View swatch = ((ViewGroup) colors.getChildAt(0)).getChildAt(17);
        tap(swatch, 0, 0);
        // The frame colour is compared as packed ARGB, exactly 0xFFFF5722.
        assertEquals(0xFFFF5722, frame(a).getColor().getARGBPackedInt());
        // Cells are checked one channel at a time: green 0x57 is 87, so the expected value is
        // 87/255 ≈ 0.341, within 0.001.
        assertEquals(0x57 / 255f, cells(a).get(2).getColor().getGreen(), 0.001f);
    }

    /**
     * The 400 by 500 PNG frame has a ratio of 0.8. Frame 1 uses layout 2, scaled to the frame
     * sprite's own size, which gives two cells, and the second one starts empty.
     */
    @Test
    public void frameEditorShowsTheFrameAndAGalleryPhotoInACell() throws Exception {
        PhotoEditorActivity a = frameEditor(image(400, 500, true));
        assertEquals(0.8f, frame(a).getWidth() / frame(a).getHeight(), 0.01f);
        List<RectanglePhoto> cells = cells(a);
        assertTrue(laidOut(cells, new DefineFrame().getFrame(2, frame(a).getWidth(), frame(a).getHeight())));
        final RectanglePhoto cell = cells.get(1);
        assertNull(cell.getPhoto());
        drag(a, cell, 0, 0); // the empty cell's add button
        // Item 1 of the add dialog is the file picker; item 0, the camera, is used in
        // cameraLoadsIntoTheCellWhenAllowedAndExplainsWhenDenied.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(RequestCode.CHOOSE_PHOTO_VIA_FILE, pick.requestCode);
        // The result is delivered for the same intent and carries the file URI of a 60 by 90 JPEG.
        // Loading is posted, hence the wait below.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(image(60, 90, false)))));
        waitFor(() -> cell.getPhoto() != null);
        // Filling a cell also makes it the selected cell.
        assertSame(cell, selected(a));
        assertEquals(60, cell.getBitmap().getWidth());
    }

    /**
     * Under Persian, Java's default-locale number formatting writes that locale's own digits, and
     * the strip must still load frame 2 and swap to its one-cell layout. The default locale is
     * restored in finally so later tests run in the original one.
     */
    @Test
    public void frameStripPickWhereTheLocaleWritesItsOwnDigitsSwapsTheFrameAndItsCells() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("fa"));
        try {
            final PhotoEditorActivity a = frameEditor(image(400, 500, true));
            drag(a, cells(a).get(1), 0, 0); // selects the second cell
            // The tap on the empty cell also opened its add dialog; dismissing it leaves only the
            // selection.
            ShadowDialog.getLatestDialog().dismiss();
            assertSame(cells(a).get(1), selected(a));
            click(a, R.id.btnToolFrame);
            final ViewGroup strip = (ViewGroup) a.findViewById(R.id.horizontal_recycler_view);
            // Waits until the strip has a second entry with its thumbnail drawn, then taps it.
            waitFor(() -> strip.getChildCount() > 1 && ((ImageView) strip.getChildAt(1).findViewById(R.id.image_thumb_frame)).getDrawable() != null);
            tap(strip.getChildAt(1).findViewById(R.id.image_thumb_frame)); // frame 2: one cell
            waitFor(() -> cells(a).size() == 1);
            // The old selected cell went away with its layout, and the selection moves to the
            // single new cell.
            assertSame(cells(a).get(0), selected(a));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /**
     * When the camera is granted, the photo comes back through the file named in EXTRA_OUTPUT.
     * When it is denied, the test checks both answers of the explanation dialog.
     */
    @Test
    public void cameraLoadsIntoTheCellWhenAllowedAndExplainsWhenDenied() throws Exception {
        final PhotoEditorActivity a = frameEditor(image(300, 300, true));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        drag(a, cells(a).get(0), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        assertEquals(RequestCode.CHOOSE_PHOTO_VIA_CAMERA, shot.requestCode);
        assertNotNull(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Plays the camera's part by moving a 70 by 50 JPEG to Temp/image.jpg under filesDir.
        // RESULT_OK then comes with null data, and the width check below shows the editor loaded
        // that file.
        new File(a.getFilesDir(), "Temp").mkdirs();
        assertTrue(new File(image(70, 50, false)).renameTo(new File(a.getFilesDir(), "Temp/image.jpg")));
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, null);
        waitFor(() -> cells(a).get(0).getPhoto() != null);
        assertEquals(70, cells(a).get(0).getBitmap().getWidth());

        // With CAMERA denied, choosing the camera asks for the permission under request code 102
        // instead of starting a capture.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        drag(a, cells(a).get(1), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(102, asked.requestCode);
        String[] camera = {Manifest.permission.CAMERA};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // Drops the intents queued so far, so the next getNextStartedActivity returns the one the
        // dialog starts.
        shadowOf(a).clearNextStartedActivities();
        // denied for good: the dialog's button opens the app's settings
        a.onRequestPermissionsResult(102, camera, denied);
        positive();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        // denied once: the dialog's retry asks again
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        a.onRequestPermissionsResult(102, camera, denied);
        positive();
        // A new request object shows that the retry asked again, rather than the old request being
        // read a second time.
        assertTrue(asked != shadowOf(a).getLastRequestedPermission());
        assertEquals(102, shadowOf(a).getLastRequestedPermission().requestCode);
        // Neither denial path puts a photo into cell 1.
        assertNull(cells(a).get(1).getPhoto());
    }

    /**
     * The sticker comes back from StickerActivity as a PNG path. It is attached as the first child
     * of rectangleTextAndSticker and becomes spriteTools, so the bottom tools act on it.
     */
    @Test
    public void itemsAndThePhotoAreEditedWithTheTools() throws Exception {
        final PhotoEditorActivity a = editor(image(300, 200, false), false);
        click(a, R.id.btnToolSticker);
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(next.intent, Activity.RESULT_OK,
                new Intent().putExtra("BUNDLE_KEY_STICKER_PATH", image(100, 100, true)));
        final Sprite item = (Sprite) a.rectangleTextAndSticker.getChildByIndex(0);
        assertSame(item, a.spriteTools);
        // The tools panel is shown by posted work, so the looper runs before its visibility is
        // checked.
        idle(0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutToolsBottom).getVisibility());
        float x = item.getX(), y = item.getY();
        // A drag must move the item by exactly the finger's offset, 20 and 10.
        drag(a, item, 20, 10);
        assertEquals(x + 20, item.getX(), 0.01f);
        assertEquals(y + 10, item.getY(), 0.01f);
        hold(a, R.id.btnToolsZoomIn, 300);
        float scale = item.getScaleX();
        assertTrue(scale > 1.05f);
        idle(500);
        assertEquals(scale, item.getScaleX(), 0f); // nothing repeats once released
        hold(a, R.id.btnToolsRotateR, 300);
        assertTrue(item.getRotation() > 5);
        click(a, R.id.btnToolsFlipH);
        assertTrue(item.isFlippedHorizontal());
        // the delete button sits on the item's top right corner
        RectangularShape delete = (RectangularShape) item.getChildByIndex(item.getChildCount() - 1);
        // A tap on that button detaches the item and leaves the text and sticker layer empty.
        drag(a, delete, 0, 0);
        assertFalse(item.hasParent());
        assertEquals(0, a.rectangleTextAndSticker.getChildCount());

        // the photo: turned by 90 degrees, then changed for another picked in the app
        drag(a, selected(a), 0, 0);
        // Tapping the photo makes its sprite the tools target, in place of the removed sticker.
        assertSame(selected(a).getPhoto(), a.spriteTools);
        // Rotate 90 reacts to press and release rather than a click; the 300 by 200 bitmap must
        // then be 200 wide.
        press(a.findViewById(R.id.btnToolsRotate90), MotionEvent.ACTION_DOWN);
        press(a.findViewById(R.id.btnToolsRotate90), MotionEvent.ACTION_UP);
        assertEquals(200, selected(a).getBitmap().getWidth());
        assertSame(selected(a).getPhoto(), a.spriteTools);
        // Change photo opens the in-app picker, and the 50 by 40 JPEG in its result must replace
        // the cell's bitmap.
        click(a, R.id.btnToolsChangePhoto);
        next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PickImageExtendsActivity.class.getName(), next.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(next.intent, Activity.RESULT_OK,
                new Intent().putExtra("KEY_PATH_IMAGE_RESULT", image(50, 40, false)));
        waitFor(() -> selected(a).getBitmap().getWidth() == 50);
    }

    /**
     * Grants storage writing first so the save does not stop at a permission request. It then
     * waits until an activity has been started, and getNextStartedActivity consumes that intent.
     */
    private static Intent saveAndWait(final PhotoEditorActivity a) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(a, R.id.btnTopSave);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Saving with no edits writes a JPEG under PATH_FILE_SAVE_PHOTO, sized like the shown photo
     * truncated to int, and passes its path to SavedPhotoActivity.
     */
    @Test
    public void saveWritesTheEditedAreaAndOpensTheSavedScreen() throws Exception {
        PhotoEditorActivity a = editor(image(300, 200, false), false);
        Intent saved = saveAndWait(a);
        assertEquals(SavedPhotoActivity.class.getName(), saved.getComponent().getClassName());
        String path = saved.getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH");
        assertTrue(path.startsWith(new File(AppConst.PATH_FILE_SAVE_PHOTO).getAbsolutePath()));
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Reads only the size from the header, without decoding the pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        assertTrue(path.endsWith(".jpg"));
        assertEquals((int) selected(a).getPhoto().getWidth(), o.outWidth);
        assertEquals((int) selected(a).getPhoto().getHeight(), o.outHeight);
    }

    @Test
    public void backAsksFirstWithUnsavedEditsAndGoesToTheMenuOnceSaved() throws Exception {
        PhotoEditorActivity a = editor(image(300, 200, false), false);
        // A 15 pixel drag of the photo makes the unsaved edit.
        drag(a, selected(a), 15, 0);
        click(a, R.id.btnTopBack); // closes the photo's tools first
        click(a, R.id.btnTopBack);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogConfirm);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Nothing is started while the confirm dialog is showing.
        assertNull(shadowOf(a).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        // After a save, back no longer asks: it starts MenuActivity and finishes the editor.
        saveAndWait(a);
        click(a, R.id.btnTopBack);
        Intent menu = shadowOf(a).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /**
     * Checks the layout tables with no activity. For each style n, every id must give n non-empty
     * cells inside a 700 by 600 area, with no two overlapping, covering more than 90% of it (over
     * 378000 of 420000 square units). No two ids of one style may give the same cells.
     */
    @Test
    public void everyLayoutIdTilesTheAreaWithItsStylesCountOfCells() {
        // DefinePhotoCollage's tables: style n = n photos
        String[] ids = {"1", "2 3 4 7 8 9 10 11 12 13 14 15", "16 17 18 19 20 21 22 23 24 26 25 28",
                "30 32 33 34 35 36 37 38 39 40 41 43", "49 50 51 52 53 54 55 56 57 108 109 110",
                "58 59 60 61 62 63 64 65 66 67 68 69", "72 73 74 75 76 77 78 111 112 113 114 115",
                "79 80 81 82 83 84 85 86 116 117 118 119", "87 88 89 90 91 92 93 120 121 122 123 124"};
        RectF area = new RectF(0, 0, 700, 600);
        for (int n = 1; n <= 9; n++) {
            List<String> seen = new ArrayList<String>();
            for (String id : ids[n - 1].split(" ")) {
                List<RectF> cells = new ArrayList<RectF>();
                float covered = 0;
                for (ItemFrame c : new DefineFrame().getFrame(Integer.parseInt(id), 700, 600)) {
                    RectF r = new RectF(c.getpXStart(), c.getpYStart(), c.getpXStart() + c.getpWidth(),
                            c.getpYStart() + c.getpHeight());
                    assertTrue(id, area.contains(r) && !r.isEmpty());
                    // RectF.intersects needs strict overlap, so cells that only share an edge
                    // pass.
                    for (RectF other : cells) assertFalse("overlap in " + id, RectF.intersects(r, other));
                    cells.add(r);
                    covered += r.width() * r.height();
                }
                assertEquals(id, n, cells.size());
                assertTrue(id, covered > area.width() * area.height() * 0.9f); // but thin gaps
                // Layouts are compared by the text form of their cell list, which includes every
                // coordinate.
                assertFalse("same layout twice in style " + n, seen.contains(cells.toString()));
                seen.add(cells.toString());
            }
        }
    }

    /**
     * Twenty seconds held each way drives the scale to its bound. The scale must then equal
     * ZOOM_MAX, and later ZOOM_MIN, exactly, with no overshoot.
     */
    @Test
    public void zoomHeldLongStopsAtItsBounds() throws Exception {
        PhotoEditorActivity a = editor(image(100, 100, false), false);
        // Tapping the photo first makes it the target of the zoom tools.
        drag(a, selected(a), 0, 0);
        Sprite shown = selected(a).getPhoto();
        hold(a, R.id.btnToolsZoomIn, 20000);
        assertEquals(AppConst.ZOOM_MAX, shown.getScaleX(), 0f);
        hold(a, R.id.btnToolsZoomOut, 20000);
        assertEquals(AppConst.ZOOM_MIN, shown.getScaleX(), 0f);
    }
}
