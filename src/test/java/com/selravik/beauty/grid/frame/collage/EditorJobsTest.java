package com.selravik.beauty.grid.frame.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.piclistphotofromgallery.activity.PickImageExtendsActivity;
import com.selravik.beauty.grid.frame.collage.ui.activity.MenuActivity;
import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoEditorActivity;
import com.selravik.beauty.grid.frame.collage.ui.activity.SavedPhotoActivity;
import com.selravik.beauty.grid.frame.collage.ui.activity.StickerActivity;
import com.selravik.beauty.grid.frame.collage.ui.components.DefineFrame;
import com.selravik.beauty.grid.frame.collage.ui.components.ItemFrame;
import com.selravik.beauty.grid.frame.collage.ui.components.RectangleFrame;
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
import java.util.concurrent.Callable;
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

    @BeforeClass
    public static void startServer() {
        ContentServer.start();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    private static String image(int w, int h, Bitmap.CompressFormat format) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 60, 60));
        File f = File.createTempFile("img", format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(format, 90, out);
        }
        return f.getAbsolutePath();
    }

    private static String photo(int w, int h) throws Exception {
        return image(w, h, Bitmap.CompressFormat.JPEG);
    }

    private static Intent intent(TYPE_PHOTO_EDITOR type) {
        return new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                .putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", type);
    }

    /** As the launcher opens the editor for one picked photo. */
    private static PhotoEditorActivity editor(String path, boolean tattoo) throws Exception {
        final PhotoEditorActivity a = open(intent(TYPE_PHOTO_EDITOR.PHOTO_EDITOR)
                .putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", path).putExtra("IS_SORT_TAB", tattoo));
        waitFor(() -> selected(a).getPhoto() != null);
        return a;
    }

    /** As the launcher opens a frame of a category whose frames 1..3 have layout 2 (two cells). */
    private static PhotoEditorActivity frameEditor(String framePath) throws Exception {
        PhotoFrames frames = new Gson().fromJson("{\"nameEn\":\"Love\",\"nameFolder\":\"Love\",\"totalFrame\":3,"
                + "\"defineFrame\":[{\"start\":1,\"end\":3,\"result\":2}]}", PhotoFrames.class);
        frames.setPositionClick(1);
        final PhotoEditorActivity a = open(intent(TYPE_PHOTO_EDITOR.PHOTO_FRAME)
                .putExtra("BUNDLE_KEY_PATH_FILE_FRAME", framePath).putExtra("BUNDLE_KEY_FRAME_SELECTED", frames));
        waitFor(() -> frame(a) != null && a.getRectangleMain().getWidth() == frame(a).getWidth());
        return a;
    }

    private static PhotoEditorActivity open(Intent intent) throws Exception {
        final PhotoEditorActivity a = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        waitFor(() -> a.rectangleFilter != null);
        return a;
    }

    private static RectanglePhoto selected(PhotoEditorActivity a) {
        return a.managerRectanglePhoto == null ? null : a.managerRectanglePhoto.getRectanglePhotoSelected();
    }

    private static Sprite frame(PhotoEditorActivity a) {
        if (a.rectangleFilter == null) return null;
        for (int i = 0; i < a.getRectangleMain().getChildCount(); i++) {
            IEntity child = a.getRectangleMain().getChildByIndex(i);
            if (child instanceof RectangleFrame && child.getChildCount() > 0) {
                return (Sprite) child.getChildByIndex(0);
            }
        }
        return null;
    }

    private static List<RectanglePhoto> cells(PhotoEditorActivity a) {
        IEntity box = a.getRectangleMain().getChildByIndex(0);
        List<RectanglePhoto> cells = new ArrayList<RectanglePhoto>();
        for (int i = 0; i < box.getChildCount(); i++) cells.add((RectanglePhoto) box.getChildByIndex(i));
        return cells;
    }

    private static boolean laidOut(List<RectanglePhoto> cells, ArrayList<ItemFrame> frames) {
        for (int i = 0; i < frames.size(); i++) {
            RectanglePhoto c = cells.get(i);
            ItemFrame f = frames.get(i);
            if (c.getX() != f.getpXStart() || c.getY() != f.getpYStart() || c.getWidth() != f.getpWidth()
                    || c.getHeight() != f.getpHeight()) return false;
        }
        return cells.size() == frames.size();
    }

    /** A finger on the scene at the middle of a shape, moved by dx, dy, then lifted. */
    private static void drag(PhotoEditorActivity a, RectangularShape s, float dx, float dy) {
        float[] p = s.convertLocalCoordinatesToSceneCoordinates(s.getWidth() / 2, s.getHeight() / 2);
        a.getMainScene().onSceneTouchEvent(TouchEvent.obtain(p[0], p[1], TouchEvent.ACTION_DOWN, 0, null));
        a.getMainScene().onSceneTouchEvent(TouchEvent.obtain(p[0] + dx, p[1] + dy, TouchEvent.ACTION_MOVE, 0, null));
        a.getMainScene().onSceneTouchEvent(TouchEvent.obtain(p[0] + dx, p[1] + dy, TouchEvent.ACTION_UP, 0, null));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(View v, int action) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 0, 0, 0));
    }

    /** Holds a tool button for ms milliseconds. */
    private static void hold(PhotoEditorActivity a, int id, long ms) {
        press(a.findViewById(id), MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        press(a.findViewById(id), MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void editorShowsThePickedPhotoWhole() throws Exception {
        PhotoEditorActivity a = editor(photo(300, 200), false);
        RectanglePhoto cell = selected(a);
        Sprite shown = cell.getPhoto();
        assertEquals(300, cell.getBitmap().getWidth());
        assertEquals(200, cell.getBitmap().getHeight());
        assertEquals(1.5f, shown.getWidth() / shown.getHeight(), 0.01f);
        assertEquals(Math.min(cell.getWidth(), cell.getHeight() * 1.5f), shown.getWidth(), 0.5f);
        // the text layer and the capture size follow the photo
        assertEquals(shown.getWidth(), a.rectangleTextAndSticker.getWidth(), 0.5f);
        assertEquals((int) shown.getHeight(), PhotoEditorActivity.PH_PHOTO);
    }

    @Test
    public void tattooOpensTheStickerScreenOnItsTab() throws Exception {
        PhotoEditorActivity a = editor(photo(120, 120), true);
        TextView sticker = (TextView) a.findViewById(R.id.btnToolSticker);
        assertEquals(a.getString(R.string.tools_tattoo), sticker.getText().toString());
        sticker.performClick();
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(StickerActivity.class.getName(), next.intent.getComponent().getClassName());
        assertTrue(next.intent.getBooleanExtra("IS_SORT_TAB", false));
    }

    @Test
    public void collageFillsACellAPhotoAndReLaysThemOnALayoutPick() throws Exception {
        final PhotoEditorActivity a = open(intent(TYPE_PHOTO_EDITOR.PHOTO_COLLAGE)
                .putStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK",
                        new ArrayList<String>(Arrays.asList(photo(100, 80), photo(80, 100), photo(90, 90))))
                .putExtra("BUNDLE_KEY_GRID_STYLE", 3).putExtra("BUNDLE_KEY_IMAGE_INDEX", 0));
        waitFor(() -> frame(a) != null);
        final float w = a.getRectangleMain().getWidth(), h = a.getRectangleMain().getHeight();
        assertTrue(laidOut(cells(a), new DefineFrame().getFrame(16, w, h)));
        for (RectanglePhoto cell : cells(a)) {
            assertNotNull(cell.getPhoto());
            // each photo covers its cell
            assertTrue(cell.getPhoto().getWidth() >= cell.getWidth() && cell.getPhoto().getHeight() >= cell.getHeight());
        }
        a.findViewById(R.id.btnToolLayout).performClick();
        final ViewGroup list = (ViewGroup) a.findViewById(R.id.listLayout);
        waitFor(() -> list.getChildCount() > 0 && ((ViewGroup) list.getChildAt(0)).getChildCount() == 12);
        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> laidOut(cells(a), new DefineFrame().getFrame(17, w, h)));
        // a colour swatch (#FF5722) tints the frame and the cells
        a.findViewById(R.id.btnToolColor).performClick();
        final ViewGroup colors = (ViewGroup) a.findViewById(R.id.listColor);
        waitFor(() -> colors.getChildCount() > 0);
        View swatch = ((ViewGroup) colors.getChildAt(0)).getChildAt(17);
        press(swatch, MotionEvent.ACTION_DOWN);
        press(swatch, MotionEvent.ACTION_UP);
        assertEquals(0xFFFF5722, frame(a).getColor().getARGBPackedInt());
        assertEquals(0x57 / 255f, cells(a).get(2).getColor().getGreen(), 0.001f);
    }

    @Test
    public void frameEditorShowsTheFrameAndAGalleryPhotoInACell() throws Exception {
        PhotoEditorActivity a = frameEditor(image(400, 500, Bitmap.CompressFormat.PNG));
        assertEquals(0.8f, frame(a).getWidth() / frame(a).getHeight(), 0.01f);
        List<RectanglePhoto> cells = cells(a);
        assertTrue(laidOut(cells, new DefineFrame().getFrame(2, frame(a).getWidth(), frame(a).getHeight())));
        final RectanglePhoto cell = cells.get(1);
        assertNull(cell.getPhoto());
        drag(a, cell, 0, 0); // the empty cell's add button
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(RequestCode.CHOOSE_PHOTO_VIA_FILE, pick.requestCode);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(photo(60, 90)))));
        waitFor(() -> cell.getPhoto() != null);
        assertSame(cell, selected(a));
        assertEquals(60, cell.getBitmap().getWidth());
    }

    @Test
    public void cameraLoadsIntoTheCellWhenAllowedAndExplainsWhenDenied() throws Exception {
        final PhotoEditorActivity a = frameEditor(image(300, 300, Bitmap.CompressFormat.PNG));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        drag(a, cells(a).get(0), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        assertEquals(RequestCode.CHOOSE_PHOTO_VIA_CAMERA, shot.requestCode);
        assertNotNull(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // the camera app writes the photo where it was told
        new File(a.getFilesDir(), "Temp").mkdirs();
        assertTrue(new File(photo(70, 50)).renameTo(new File(a.getFilesDir(), "Temp/image.jpg")));
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, null);
        waitFor(() -> cells(a).get(0).getPhoto() != null);
        assertEquals(70, cells(a).get(0).getBitmap().getWidth());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        drag(a, cells(a).get(1), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(102, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(a).getNextStartedActivity(); // the system's permission request
        Dialog before = ShadowDialog.getLatestDialog();
        a.onRequestPermissionsResult(102, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(cells(a).get(1).getPhoto());
    }

    @Test
    public void itemsAndThePhotoAreEditedWithTheTools() throws Exception {
        final PhotoEditorActivity a = editor(photo(300, 200), false);
        a.findViewById(R.id.btnToolSticker).performClick();
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(next.intent, Activity.RESULT_OK,
                new Intent().putExtra("BUNDLE_KEY_STICKER_PATH", image(100, 100, Bitmap.CompressFormat.PNG)));
        final Sprite item = (Sprite) a.rectangleTextAndSticker.getChildByIndex(0);
        assertSame(item, a.spriteTools);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutToolsBottom).getVisibility());
        float x = item.getX(), y = item.getY();
        drag(a, item, 20, 10);
        assertEquals(x + 20, item.getX(), 0.01f);
        assertEquals(y + 10, item.getY(), 0.01f);
        hold(a, R.id.btnToolsZoomIn, 300);
        float scale = item.getScaleX();
        assertTrue(scale > 1.05f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(scale, item.getScaleX(), 0f); // nothing repeats once released
        hold(a, R.id.btnToolsRotateR, 300);
        assertTrue(item.getRotation() > 5);
        a.findViewById(R.id.btnToolsFlipH).performClick();
        assertTrue(item.isFlippedHorizontal());
        // the delete button sits on the item's top right corner
        RectangularShape delete = (RectangularShape) item.getChildByIndex(item.getChildCount() - 1);
        drag(a, delete, 0, 0);
        assertFalse(item.hasParent());
        assertEquals(0, a.rectangleTextAndSticker.getChildCount());

        // the photo: turned by 90 degrees, then changed for another picked in the app
        drag(a, selected(a), 0, 0);
        assertSame(selected(a).getPhoto(), a.spriteTools);
        press(a.findViewById(R.id.btnToolsRotate90), MotionEvent.ACTION_DOWN);
        press(a.findViewById(R.id.btnToolsRotate90), MotionEvent.ACTION_UP);
        assertEquals(200, selected(a).getBitmap().getWidth());
        assertSame(selected(a).getPhoto(), a.spriteTools);
        a.findViewById(R.id.btnToolsChangePhoto).performClick();
        next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PickImageExtendsActivity.class.getName(), next.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(next.intent, Activity.RESULT_OK,
                new Intent().putExtra("KEY_PATH_IMAGE_RESULT", photo(50, 40)));
        waitFor(() -> selected(a).getBitmap().getWidth() == 50);
    }

    private static Intent saveAndWait(final PhotoEditorActivity a) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.btnTopSave).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void saveWritesTheEditedAreaAndOpensTheSavedScreen() throws Exception {
        PhotoEditorActivity a = editor(photo(300, 200), false);
        Intent saved = saveAndWait(a);
        assertEquals(SavedPhotoActivity.class.getName(), saved.getComponent().getClassName());
        String path = saved.getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH");
        assertTrue(path.startsWith(new File(AppConst.PATH_FILE_SAVE_PHOTO).getAbsolutePath()));
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        assertTrue(path.endsWith(".jpg"));
        assertEquals((int) selected(a).getPhoto().getWidth(), o.outWidth);
        assertEquals((int) selected(a).getPhoto().getHeight(), o.outHeight);
    }

    @Test
    public void backAsksFirstWithUnsavedEditsAndGoesToTheMenuOnceSaved() throws Exception {
        PhotoEditorActivity a = editor(photo(300, 200), false);
        drag(a, selected(a), 15, 0);
        a.findViewById(R.id.btnTopBack).performClick(); // closes the photo's tools first
        a.findViewById(R.id.btnTopBack).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogConfirm);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        saveAndWait(a);
        a.findViewById(R.id.btnTopBack).performClick();
        Intent menu = shadowOf(a).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void everyLayoutIdTilesTheAreaWithItsStylesCountOfCells() {
        int[][] ids = {{1}, {2, 3, 4, 7, 8, 9, 10, 11, 12, 13, 14, 15}, {16, 17, 18, 19, 20, 21, 22, 23, 24, 26, 25, 28},
                {30, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 43}, {49, 50, 51, 52, 53, 54, 55, 56, 57, 108, 109, 110},
                {58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69}, {72, 73, 74, 75, 76, 77, 78, 111, 112, 113, 114, 115},
                {79, 80, 81, 82, 83, 84, 85, 86, 116, 117, 118, 119}, {87, 88, 89, 90, 91, 92, 93, 120, 121, 122, 123, 124}};
        for (int n = 1; n <= 9; n++) {
            List<String> seen = new ArrayList<String>();
            for (int id : ids[n - 1]) {
                ArrayList<ItemFrame> cells = new DefineFrame().getFrame(id, 700, 600);
                assertEquals("id " + id, n, cells.size());
                float area = 0;
                for (int i = 0; i < n; i++) {
                    ItemFrame c = cells.get(i);
                    assertTrue(c.getpXStart() >= 0 && c.getpYStart() >= 0 && c.getpWidth() > 0
                            && c.getpXStart() + c.getpWidth() <= 700 && c.getpYStart() + c.getpHeight() <= 600);
                    area += c.getpWidth() * c.getpHeight();
                    for (int j = 0; j < i; j++) {
                        ItemFrame d = cells.get(j);
                        assertTrue("overlap in " + id, c.getpXStart() >= d.getpXStart() + d.getpWidth()
                                || d.getpXStart() >= c.getpXStart() + c.getpWidth()
                                || c.getpYStart() >= d.getpYStart() + d.getpHeight()
                                || d.getpYStart() >= c.getpYStart() + c.getpHeight());
                    }
                }
                // only the thin gaps are left uncovered
                assertTrue("id " + id, area > 700 * 600 * 0.9f);
                String key = "";
                for (ItemFrame c : cells) key += c.getpXStart() + "," + c.getpYStart() + "," + c.getpWidth() + ";";
                assertFalse("same layout twice in style " + n, seen.contains(key));
                seen.add(key);
            }
        }
    }

    @Test
    public void zoomHeldLongStopsAtItsBounds() throws Exception {
        PhotoEditorActivity a = editor(photo(100, 100), false);
        drag(a, selected(a), 0, 0);
        Sprite shown = selected(a).getPhoto();
        hold(a, R.id.btnToolsZoomIn, 20000);
        assertEquals(AppConst.ZOOM_MAX, shown.getScaleX(), 0f);
        hold(a, R.id.btnToolsZoomOut, 20000);
        assertEquals(AppConst.ZOOM_MIN, shown.getScaleX(), 0f);
    }
}
