/*
 * Robolectric tests that drive the photo editor's tool bars, the crop and blur round trips and the
 * live wallpaper service through their real views and scenes. The helpers build a
 * PhotoEditorActivity from an intent whose extras choose the editor type and its inputs. Because
 * the scene and the picked photo load after setup returns, the helpers poll with waitFor before a
 * test touches them. After clicks and touches the tests idle the main looper so that posted UI
 * work runs before the asserts. Results of child screens (sticker, crop, blur) are fed back with
 * receiveResult, as the system would return them.
 */
package com.selravik.beauty.grid.frame.collage;

import static com.selravik.beauty.grid.frame.collage.TestSupport.tap;
import static com.selravik.beauty.grid.frame.collage.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selravik.beauty.grid.frame.collage.ui.activity.BlurActivity;
import com.selravik.beauty.grid.frame.collage.ui.activity.CropActivity;
import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoEditorActivity;
import com.selravik.beauty.grid.frame.collage.ui.components.RectanglePhoto;
import com.selravik.beauty.grid.frame.collage.ui.components.TYPE_PHOTO_EDITOR;
import com.selravik.beauty.grid.frame.collage.ui.components.blur.RectangleBlur;
import com.selravik.beauty.grid.frame.collage.ui.livewallpaper.MainLiveWallpaperService;
import com.selravik.beauty.grid.frame.collage.ui.model.PhotoFrames;

import contentserver.ContentServer;
import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import mylibsutil.util.SharePrefUtils;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The editor's tool bars, filter, sticker alpha, crop and blur, and the live wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class ToolsBlurJobsTest {

    /**
     * Runs once before any test in the class, because the filter tests expect their overlay images
     * to come from this server; the tests never stop it.
     */
    @BeforeClass
    public static void startServer() {
        ContentServer.start();
    }

    /**
     * All generated images go under one folder in the system temp directory.
     */
    private static final String DIR = System.getProperty("java.io.tmpdir") + "/tools-jobs/";

    /**
     * Writes a w x h image of one colour and returns its absolute path. The file name comes from
     * System.nanoTime, so two calls in one test get distinct files, for example the 300x200
     * original and the 120x90 crop result.
     */
    private static String photo(int w, int h) throws Exception {
        return TestSupport.photo(DIR + System.nanoTime() + ".jpg", w, h, Color.rgb(60, 120, 200)).getAbsolutePath();
    }

    /**
     * setup() takes the activity through create, start and resume. The scene is built only after
     * that, when the surface view posts it, so the helper polls until rectangleFilter is set.
     */
    private static PhotoEditorActivity open(Intent intent) throws Exception {
        final PhotoEditorActivity a = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        waitFor(() -> a.rectangleFilter != null);
        return a;
    }

    /**
     * Carries only the editor type; callers add the extras that type needs (a file path, a photo
     * list with grid style, or a frame).
     */
    private static Intent intent(TYPE_PHOTO_EDITOR type) {
        return new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                .putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", type);
    }

    /** As the launcher opens the editor for one picked photo. */
    private static PhotoEditorActivity editor(int w, int h) throws Exception {
        // Waits further, until the selected rectangle holds its photo, because the picked file
        // loads after the scene exists.
        final PhotoEditorActivity a = open(intent(TYPE_PHOTO_EDITOR.PHOTO_EDITOR)
                .putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", photo(w, h)));
        waitFor(() -> selected(a).getPhoto() != null);
        return a;
    }

    private static RectanglePhoto selected(PhotoEditorActivity a) {
        return a.managerRectanglePhoto.getRectanglePhotoSelected();
    }

    /**
     * Returns the View visibility constant, so asserts can tell GONE from INVISIBLE.
     */
    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** A tap near the top left corner of a shape (clear of a centred sticker). */
    private static void touchScene(PhotoEditorActivity a, Sprite s) {
        // Converts the point at a tenth of the sprite's width and height from its local origin
        // into scene coordinates; for a 300x200 sprite that is local (30, 20). A DOWN and then an
        // UP at the same point make one tap, and idling the looper lets the UI changes posted by
        // the touch handler land before the caller checks them.
        float[] p = s.convertLocalCoordinatesToSceneCoordinates(s.getWidth() / 10, s.getHeight() / 10);
        a.getMainScene().onSceneTouchEvent(TouchEvent.obtain(p[0], p[1], TouchEvent.ACTION_DOWN, 0, null));
        a.getMainScene().onSceneTouchEvent(TouchEvent.obtain(p[0], p[1], TouchEvent.ACTION_UP, 0, null));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View filterItem(PhotoEditorActivity a, int index) throws Exception {
        final ViewGroup list = (ViewGroup) a.findViewById(R.id.listFilter);
        // The first child of the list holds the thumbnails; the wait ends only once all 8 are
        // inflated, so indexes 0 to 7 are valid.
        waitFor(() -> list.getChildCount() > 0 && ((ViewGroup) list.getChildAt(0)).getChildCount() == 8);
        return ((ViewGroup) list.getChildAt(0)).getChildAt(index);
    }

    @Test
    public void filterPickDownloadsItsImageTheSeekBarSetsItsAlphaCancelAndOriginalUndoIt() throws Exception {
        final PhotoEditorActivity a = editor(300, 200);
        // Opening the filter tool swaps the top bar for the filter list.
        a.findViewById(R.id.btnToolFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, visibility(a, R.id.layoutListFilter));
        assertEquals(View.GONE, visibility(a, R.id.layoutTopPhotoEditor));
        filterItem(a, 0).performClick();
        // the overlay is the server's filter1.jpg (240x320; the thumbnails in assets are 96x96)
        waitFor(() -> a.rectangleFilter.getPhotoCurrent() != null
                && a.rectangleFilter.getPhotoCurrent().getAlpha() == 0.2f);
        assertEquals(240, (int) a.rectangleFilter.getPhotoCurrent().getTextureRegion().getWidth());
        assertEquals(View.VISIBLE, visibility(a, R.id.layoutSeekBar));
        ((SeekBar) a.findViewById(R.id.seekBarAlphaFilter)).setProgress(60);
        assertEquals(0.6f, a.rectangleFilter.getPhotoCurrent().getAlpha(), 0.001f);
        assertEquals("60 %", ((TextView) a.findViewById(R.id.txtAlphaFilter)).getText().toString());

        // Nothing has been applied yet, so cancel leaves no overlay and brings the top bar back.
        tap(a.findViewById(R.id.filterCancel));
        assertNull(a.rectangleFilter.getPhotoCurrent());
        assertEquals(View.GONE, visibility(a, R.id.layoutListFilter));
        assertEquals(View.VISIBLE, visibility(a, R.id.layoutTopPhotoEditor));

        // picked again after that cancel, then applied, it stays; original takes it off
        a.findViewById(R.id.btnToolFilter).performClick();
        filterItem(a, 0).performClick();
        waitFor(() -> a.rectangleFilter.getPhotoCurrent() != null);
        tap(a.findViewById(R.id.filterApply));
        assertEquals(View.GONE, visibility(a, R.id.layoutListFilter));
        // An applied overlay stays attached to the scene after the list closes.
        assertNotNull(a.rectangleFilter.getPhotoCurrent().getParent());
        a.findViewById(R.id.btnToolFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Original clears the overlay and hides the seek bar as INVISIBLE rather than GONE.
        tap(a.findViewById(R.id.filterOriginal));
        assertNull(a.rectangleFilter.getPhotoCurrent());
        assertEquals(View.INVISIBLE, visibility(a, R.id.layoutSeekBar));
    }

    @Test
    public void aFilterPickedWhileAnotherDownloadsReplacesItsDownload() throws Exception {
        final PhotoEditorActivity a = editor(300, 200);
        a.findViewById(R.id.btnToolFilter).performClick();
        // Both items are fetched before either click, so the second click follows the first with
        // no wait in between and lands while the first download is still running.
        View third = filterItem(a, 2), fourth = filterItem(a, 3);
        // The count is read before the clicks, so dialogs shown by earlier setup do not affect the
        // assert.
        int dialogs = ShadowDialog.getShownDialogs().size();
        third.performClick();
        fourth.performClick();
        waitFor(() -> a.rectangleFilter.getPhotoCurrent() != null && !ShadowDialog.getLatestDialog().isShowing());
        // Lets about one more second pass on both the looper clock and real time, so a late
        // callback from the replaced download would have shown a dialog by the time the count is
        // checked.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // one progress dialog each, none shown again for a restarted download
        assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void filterCancelPutsBackTheAppliedAlphaOfTheSameFilter() throws Exception {
        final PhotoEditorActivity a = editor(300, 200);
        a.findViewById(R.id.btnToolFilter).performClick();
        filterItem(a, 0).performClick();
        waitFor(() -> a.rectangleFilter.getPhotoCurrent() != null
                && a.rectangleFilter.getPhotoCurrent().getAlpha() == 0.2f);
        SeekBar seekBar = (SeekBar) a.findViewById(R.id.seekBarAlphaFilter);
        // Applied at 80, then moved to 30 in a new session and cancelled: the overlay goes back to
        // the applied 0.8, not to the 0.2 that a fresh pick starts with.
        seekBar.setProgress(80);
        tap(a.findViewById(R.id.filterApply));
        a.findViewById(R.id.btnToolFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        seekBar.setProgress(30);
        tap(a.findViewById(R.id.filterCancel));
        assertEquals(0.8f, a.rectangleFilter.getPhotoCurrent().getAlpha(), 0.001f);
        assertEquals(80, a.rectangleFilter.getAlphaCurrent());
    }

    @Test
    public void selectedStickerShowsTheAlphaSeekBarWhichSetsItsAlphaAndBackClosesTheToolsFirst() throws Exception {
        PhotoEditorActivity a = editor(300, 200);
        a.findViewById(R.id.btnToolSticker).performClick();
        // The sticker tool opens its picker for a result under RequestCode.STICKER_SCREEN; the
        // test answers that request with a file path.
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(RequestCode.STICKER_SCREEN, next.requestCode);
        // a tattoo sticker comes in at alpha 50
        String path = TestSupport.photo(DIR + "Tattoo/image_1.png").getAbsolutePath();
        shadowOf(a).receiveResult(next.intent, Activity.RESULT_OK, new Intent().putExtra("BUNDLE_KEY_STICKER_PATH", path));
        shadowOf(Looper.getMainLooper()).idle();
        // The added sticker is the first child of rectangleTextAndSticker and becomes the item the
        // bottom tools act on.
        Sprite item = (Sprite) a.rectangleTextAndSticker.getChildByIndex(0);
        assertSame(item, a.spriteTools);
        // With a sticker selected, the bottom tools replace the top bar, the alpha seek bar shows
        // and the change photo button is hidden.
        assertEquals(View.VISIBLE, visibility(a, R.id.layoutToolsBottom));
        assertEquals(View.GONE, visibility(a, R.id.layoutTopPhotoEditor));
        assertEquals(View.VISIBLE, visibility(a, R.id.layoutSeekBarForSticker));
        assertEquals(View.GONE, visibility(a, R.id.btnToolsChangePhoto));
        SeekBar alpha = (SeekBar) a.findViewById(R.id.seekBarAlphaForSticker);
        assertEquals(50, alpha.getProgress());
        // As for filters, progress / 100 is the alpha, but the sticker label has no space before
        // the percent sign.
        alpha.setProgress(30);
        assertEquals(0.3f, item.getAlpha(), 0.001f);
        assertEquals("30%", ((TextView) a.findViewById(R.id.txtAlphaForSticker)).getText().toString());

        // back closes the tools and the item's border, not the editor
        int withBorder = item.getChildCount();
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        assertEquals(View.GONE, visibility(a, R.id.layoutToolsBottom));
        assertEquals(View.VISIBLE, visibility(a, R.id.layoutTopPhotoEditor));
        assertTrue(item.getChildCount() < withBorder);

        // the photo gets the photo tools, without the seek bar
        touchScene(a, selected(a).getPhoto());
        assertEquals(View.VISIBLE, visibility(a, R.id.layoutToolsBottom));
        assertEquals(View.GONE, visibility(a, R.id.layoutSeekBarForSticker));
        assertEquals(View.VISIBLE, visibility(a, R.id.btnToolsChangePhoto));
        assertEquals(View.VISIBLE, visibility(a, R.id.btnToolsRotate90));
    }

    @Test
    public void cropAndBlurResultsReloadTheEditorsPhoto() throws Exception {
        final PhotoEditorActivity a = editor(300, 200);
        a.findViewById(R.id.btnToolCrop).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop screen receives the editor's current photo as a file Uri.
        assertTrue(((Uri) crop.intent.getParcelableExtra("BUNDLE_KEY_URI_CROP")).getPath().endsWith(".jpg"));
        // The crop result is a new 120x90 file. Polling until the selected bitmap is 120 wide
        // proves that the editor reloaded from that path.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("BUNDLE_KEY_PATH_FILE_CROP", photo(120, 90)));
        waitFor(() -> selected(a).getBitmap().getWidth() == 120);
        assertTrue(a.isActivityCropReturn());

        // Write permission is granted before the blur tool is used. The start of BlurActivity is
        // polled for rather than read at once, and the intent must name a file that already
        // exists.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.btnToolBlur).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toBlur = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(BlurActivity.class.getName(), toBlur.intent.getComponent().getClassName());
        assertTrue(new File(toBlur.intent.getStringExtra("BUNDLE_KEY_PATH_FILE_BLUR")).isFile());

        // BlurActivity is built from the very intent the editor sent, so it opens the file the
        // editor wrote.
        final BlurActivity b = Robolectric.buildActivity(BlurActivity.class, toBlur.intent).setup().get();
        // The wait ends once RectangleBlur holds two children: the blurred copy at index 0 and the
        // sharp photo at index 1.
        waitFor(() -> blur(b) != null && blur(b).getChildCount() == 2);
        final RectangleBlur r = blur(b);
        Sprite sharp = (Sprite) r.getChildByIndex(1);
        float fullWidth = sharp.getWidth();
        int photoWidth = (int) sharp.getTextureRegion().getWidth();
        // The default blur draws a copy at an eighth of the photo's width, and High draws one at a
        // sixteenth, using integer division; a 640 wide photo gives 80 and then 40.
        assertEquals(photoWidth / 8, (int) ((Sprite) r.getChildByIndex(0)).getTextureRegion().getWidth());
        b.findViewById(R.id.btnBlurHigh).performClick();
        waitFor(() -> (int) ((Sprite) r.getChildByIndex(0)).getTextureRegion().getWidth() == photoWidth / 16);
        assertTrue(b.findViewById(R.id.btnBlurHigh).isSelected());
        ((SeekBar) b.findViewById(R.id.seekBarBorder)).setProgress(50);
        assertEquals(fullWidth * 0.75f / 0.95f, ((Sprite) r.getChildByIndex(1)).getWidth(), 0.5f);
        // Switching to a circle border replaces the sharp sprite with a new one instead of
        // reshaping it.
        b.findViewById(R.id.btnBorderCircle).performClick();
        assertNotSame(sharp, r.getChildByIndex(1));

        // Apply saves the result and finishes with RESULT_OK. The output path is returned under
        // the same key the input used.
        b.findViewById(R.id.btnBlurApply).performClick();
        waitFor(() -> b.isFinishing());
        Intent result = shadowOf(b).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        String blurred = result.getStringExtra("BUNDLE_KEY_PATH_FILE_BLUR");
        // Only the bounds are decoded, because the assert needs just the saved image's size, which
        // must equal the blur rectangle's size truncated to int.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(blurred, o);
        assertEquals((int) r.getWidth(), o.outWidth);
        assertEquals((int) r.getHeight(), o.outHeight);

        // The blur result goes back to the editor through the original request, and the photo is
        // reloaded at the saved width.
        shadowOf(a).receiveResult(toBlur.intent, Activity.RESULT_OK, result);
        final int w = o.outWidth;
        waitFor(() -> selected(a).getBitmap().getWidth() == w);
        assertTrue(a.isActivityBlurReturn());
    }

    /**
     * Returns null while the scene is missing or has no RectangleBlur child, so waitFor can poll
     * it. When there are several, it returns the first.
     */
    private static RectangleBlur blur(BlurActivity b) {
        if (b.getMainScene() == null) return null;
        for (int i = 0; i < b.getMainScene().getChildCount(); i++) {
            if (b.getMainScene().getChildByIndex(i) instanceof RectangleBlur) {
                return (RectangleBlur) b.getMainScene().getChildByIndex(i);
            }
        }
        return null;
    }

    @Test
    public void liveWallpaperShowsThePhotoScrollsAddsShootingStarsAndSparklesOnTouch() throws Exception {
        // The preferences are set up and the photo path stored before the service is created,
        // because the engine reads the path when it builds its scene.
        SharePrefUtils.init(RuntimeEnvironment.getApplication());
        SharePrefUtils.putString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, photo(400, 300));
        MainLiveWallpaperService service = Robolectric.setupService(MainLiveWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        // Child 0 of the scene holds the background photo; child 1 is the layer where shooting
        // stars and sparkles are added.
        IEntity bg = service.getmScene().getChildByIndex(0), top = service.getmScene().getChildByIndex(1);
        Sprite photo = (Sprite) bg.getChildByIndex(0);
        // The photo is scaled to the camera's height and keeps its aspect ratio, so a 4:3 photo is
        // wider than a portrait camera, and the extra width is what scrolls.
        assertEquals(ConfigLibsWallpaper.CAMERA_HEIGHT_REAL, photo.getHeight(), 0.5f);
        float scroll = photo.getWidth() - ConfigLibsWallpaper.CAMERA_WIDTH_REAL;
        assertTrue(scroll > 0);
        // With an x offset of 0.5 (pages stepped by 0.25), the photo sits halfway through its
        // scroll range: an offset of 0 would leave it at x 0, and an offset of 1 would put it at
        // -scroll.
        engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
        assertEquals(-scroll / 2, photo.getX(), 0.5f);

        engine.onVisibilityChanged(true);
        assertEquals(0, top.getChildCount());
        // Nothing is added at once; after about five seconds of looper time, exactly one shooting
        // star is on the top layer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(1, top.getChildCount()); // the shooting star falls for at least a second
        long t = SystemClock.uptimeMillis();
        // A touch at (200, 300) adds three children, for four in all. The last one is a sparkle
        // centred within 41 pixels of the touch's x.
        engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        assertEquals(4, top.getChildCount());
        Sprite sparkle = (Sprite) top.getChildByIndex(3);
        assertEquals(200, sparkle.getX() + sparkle.getWidth() / 2, 41);
    }

    @Test
    public void liveWallpaperStartedWithNoPhotoShowsThePhotoChosenLater() throws Exception {
        SharePrefUtils.init(RuntimeEnvironment.getApplication());
        // An empty path gives a scene with an empty background layer, and no error.
        SharePrefUtils.putString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, "");
        MainLiveWallpaperService service = Robolectric.setupService(MainLiveWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        IEntity bg = service.getmScene().getChildByIndex(0);
        assertEquals(0, bg.getChildCount());
        // Becoming visible again reads the preference anew, so a photo saved after the engine
        // started is shown then.
        SharePrefUtils.putString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, photo(400, 300));
        engine.onVisibilityChanged(true);
        assertEquals(ConfigLibsWallpaper.CAMERA_HEIGHT_REAL, ((Sprite) bg.getChildByIndex(0)).getHeight(), 0.5f);
    }

    @Test
    public void bottomBarShowsOnlyTheToolsEachEditorTypeSupports() throws Exception {
        // Each tool contributes one character, in this order, to the strings checked below: 1 when
        // visible, 0 otherwise.
        int[] ids = {R.id.btnToolCrop, R.id.btnToolBlur, R.id.btnToolLayout, R.id.btnToolColor, R.id.btnToolFrame,
                R.id.btnToolAddPhoto, R.id.btnToolFilter, R.id.btnToolSticker, R.id.btnToolText};
        PhotoEditorActivity editor = editor(120, 100);
        PhotoEditorActivity collage = open(intent(TYPE_PHOTO_EDITOR.PHOTO_COLLAGE)
                .putStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK", new ArrayList<String>(Arrays.asList(photo(80, 60), photo(60, 80))))
                .putExtra("BUNDLE_KEY_GRID_STYLE", 2).putExtra("BUNDLE_KEY_IMAGE_INDEX", 0));
        // The frame editor needs a PhotoFrames object. This one is parsed from JSON with a single
        // defineFrame entry and given click position 1.
        PhotoFrames frames = new Gson().fromJson("{\"nameEn\":\"Love\",\"nameFolder\":\"Love\",\"totalFrame\":3,"
                + "\"defineFrame\":[{\"start\":1,\"end\":3,\"result\":2}]}", PhotoFrames.class);
        frames.setPositionClick(1);
        PhotoEditorActivity frame = open(intent(TYPE_PHOTO_EDITOR.PHOTO_FRAME)
                .putExtra("BUNDLE_KEY_PATH_FILE_FRAME", TestSupport.photo(DIR + "frame.png", 200, 260, Color.WHITE).getAbsolutePath()).putExtra("BUNDLE_KEY_FRAME_SELECTED", frames));
        // The plain editor shows crop, blur, add photo, filter, sticker and text. The collage
        // editor shows layout and color in place of crop and blur. The frame editor shows frame in
        // place of both pairs.
        String[] expected = {"110001111", "001101111", "000011111"};
        PhotoEditorActivity[] types = {editor, collage, frame};
        for (int t = 0; t < 3; t++) {
            StringBuilder shown = new StringBuilder();
            for (int id : ids) shown.append(visibility(types[t], id) == View.VISIBLE ? '1' : '0');
            assertEquals(expected[t], shown.toString());
        }
    }
}
