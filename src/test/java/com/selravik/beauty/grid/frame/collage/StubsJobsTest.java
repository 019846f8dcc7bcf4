/*
 * Sends the image picker, the colour picker, the frame cache, the server-down path and the ad
 * manager through the app's screens and checks what comes back to the app. ContentServer starts
 * once for the class, and every test leaves it marked up, so a test that takes it down cannot
 * break the next one. FakeMedia supplies the media-store rows the picker shows, and pick runs the
 * picker with the launcher's own request and returns the result that receiveResult hands back.
 * Several tests write SharePrefUtils keys directly to set up a cache, or read them to see what a
 * screen stored.
 */
package com.selravik.beauty.grid.frame.collage;

import static com.selravik.beauty.grid.frame.collage.TestSupport.find;
import static com.selravik.beauty.grid.frame.collage.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.SeekBar;

import com.piclistphotofromgallery.activity.PickImageExtendsActivity;
import com.selravik.beauty.grid.frame.collage.ui.activity.ManagerAds;
import com.selravik.beauty.grid.frame.collage.ui.activity.MenuActivity;
import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoEditorActivity;
import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoFrameActivity;
import com.selravik.beauty.grid.frame.collage.ui.dialog.DialogInputText;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.IBitmap;

import contentserver.ContentServer;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import mylibsutil.util.SharePrefUtils;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The stand-ins for outside libraries doing their work through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class StubsJobsTest {

    @BeforeClass
    public static void startServer() {
        ContentServer.start();
    }

    @After
    public void serverUp() {
        // framesFailIntoOnFailedWhenTheServerIsDown sets the shared server down, so it is put back
        // up after every test.
        ContentServer.setDown(false);
    }

    /** Two device images, newest first, as the media store lists them. */
    public static class FakeMedia extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * The Uri, projection, selection and sort order are all ignored; every query returns the
         * same two rows with a single DATA column.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // b.jpg is row 0 and a.jpg is row 1, so grid position 1 is a.jpg.
            c.addRow(new Object[]{"/sdcard/DCIM/b.jpg"});
            c.addRow(new Object[]{"/sdcard/DCIM/a.jpg"});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Runs the picker for the launcher's request: one tap, or "Done" (too few), two taps, "Done". */
    private static Intent pick(Intent request, boolean multi) {
        // The picker is built from the launcher's own request, so it sees the same extras that set
        // its mode and minimum.
        Activity picker = Robolectric.buildActivity(PickImageExtendsActivity.class, request).setup().get();
        View decor = picker.getWindow().getDecorView();
        GridView grid = find(decor, GridView.class);
        if (multi) {
            // The first Button in the window is taken to be Done.
            find(decor, Button.class).performClick();
            assertFalse("fewer than the minimum: the picker stays", picker.isFinishing());
            // a.jpg is picked first and b.jpg second, and the launcher must receive them in that
            // order, [a, b].
            grid.performItemClick(null, 1, 1);
            grid.performItemClick(null, 0, 0);
            find(decor, Button.class).performClick();
        } else {
            // In single mode the first tap ends the picker, returning a.jpg.
            grid.performItemClick(null, 1, 1);
        }
        assertTrue(picker.isFinishing());
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void pickerReturnsOneAndSeveralPathsToTheLauncher() {
        // Registering FakeMedia under MediaStore.AUTHORITY makes the picker's query return the two
        // fixed rows.
        Robolectric.setupContentProvider(FakeMedia.class, MediaStore.AUTHORITY);
        // The permission is granted so the picker loads images instead of asking for access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

        menu.nextPickImageForPhotoEditor(false);
        // The request the menu started for a result is taken, and the picker's reply is fed back
        // with receiveResult as if the system returned it.
        Intent request = shadowOf(menu).getNextStartedActivityForResult().intent;
        shadowOf(menu).receiveResult(request, Activity.RESULT_OK, pick(request, false));
        Intent editor = shadowOf(menu).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/a.jpg", editor.getStringExtra("BUNDLE_KEY_PATH_FILE_EDITOR"));

        menu.nextPickListImageForPhotoCollage();
        request = shadowOf(menu).getNextStartedActivityForResult().intent;
        shadowOf(menu).receiveResult(request, Activity.RESULT_OK, pick(request, true));
        editor = shadowOf(menu).getNextStartedActivity();
        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"),
                editor.getStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK));
        // With two images picked, the launcher must choose grid style 2.
        assertEquals(2, editor.getIntExtra(AppConst.BUNDLE_KEY_GRID_STYLE, 0));
    }

    @Test
    public void colourPickerColoursTheText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback does nothing, because only the text colour is checked.
        DialogInputText dialog = new DialogInputText(activity, new IBitmap() {
            public void onCompleted(android.graphics.Bitmap bitmap) { }
        });
        dialog.showDialog();
        GridView colors = (GridView) dialog.findViewById(R.id.gridColor);
        ListAdapter adapter = colors.getAdapter();
        // The last cell of the colour grid opens the custom colour dialog read below.
        adapter.getView(adapter.getCount() - 1, null, colors).performClick();

        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Two parents up from the first SeekBar is the group of rows; row 0 is skipped (i + 1),
        // and rows 1 to 4 take alpha, red, green and blue in that order.
        ViewGroup rows = (ViewGroup) find(picker.getWindow().getDecorView(), SeekBar.class).getParent().getParent();
        int[] argb = {255, 200, 10, 30};
        for (int i = 0; i < 4; i++) find(rows.getChildAt(i + 1), SeekBar.class).setProgress(argb[i]);
        // Positive applies the colour, and the looper runs so any posted update reaches the text
        // field.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        EditText text = (EditText) dialog.findViewById(R.id.edtInputText);
        assertEquals(Color.argb(255, 200, 10, 30), text.getCurrentTextColor());
    }

    /**
     * Each call builds a new frame screen, which counts as one more open.
     */
    private static PhotoFrameActivity openFrames() {
        return Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
    }

    @Test
    public void cacheCounterReloadsFramesEveryFifthOpen() throws Exception {
        // The first open fetches the frame list and caches it under CACHE_FRAMES; it is ready once
        // "Love" appears.
        openFrames();
        waitFor(() -> SharePrefUtils.getString("CACHE_FRAMES", "").contains("Love"));
        // Renaming Love to Old makes a reload visible, since a fresh fetch would write Love back.
        String cached = SharePrefUtils.getString("CACHE_FRAMES", "").replace("Love", "Old");
        SharePrefUtils.putString("CACHE_FRAMES", cached);
        // Opens 2 to 5 must run from the cache: the screen stays open and CACHE_FRAMES keeps the
        // edited text.
        for (int open = 2; open <= 5; open++) {
            assertFalse(openFrames().isFinishing());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(cached, SharePrefUtils.getString("CACHE_FRAMES", ""));
        }
        // The sixth open, after five, must fetch again and put "Love" back.
        openFrames();
        waitFor(() -> SharePrefUtils.getString("CACHE_FRAMES", "").contains("Love"));
    }

    @Test
    public void framesFailIntoOnFailedWhenTheServerIsDown() throws Exception {
        // With the server down the fetch fails, so the screen must show the no-network toast and
        // finish.
        ContentServer.setDown(true);
        final PhotoFrameActivity frames = openFrames();
        waitFor(frames::isFinishing);
        assertEquals(frames.getString(R.string.message_not_connect_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adsNeverFillAndTheFlowGoesOn() throws Exception {
        // Both ad flags are saved as true before the manager is built.
        SharePrefUtils.putString("KEY_SAVE_SETTING_ADS", "{\"admob\":\"true\",\"facebook\":\"true\"}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing the static instance makes getInstance build a fresh manager that reads these
        // saved settings.
        ManagerAds.managerAds = null;
        ManagerAds ads = ManagerAds.getInstance(activity);
        shadowOf(Looper.getMainLooper()).idle();
        final Boolean[] closed = new Boolean[1];
        // With no ad loaded, showFullBanner must call back at once with false, so the app's flow
        // goes on.
        ads.showFullBanner(isAdDisplayed -> closed[0] = isAdDisplayed);
        assertEquals(Boolean.FALSE, closed[0]);
        // The settings call reaches the content server through NetworkCallback.onSuccess.
        waitFor(() -> SharePrefUtils.getString("KEY_SAVE_SETTING_ADS", "").contains("\"admob\":\"true\",\"facebook\":\"false\""));
    }

    @Test
    public void adsKeepTheirDefaultsWhenTheServerSendsNoControl() throws Exception {
        // The folder holds an ads.json of just "{}", so the settings call gets no control values.
        File content = Files.createTempDirectory("content").toFile();
        Files.write(new File(content, "ads.json").toPath(), "{}".getBytes("UTF-8"));
        String old = System.getProperty("content.dir");
        // content.dir is pointed at that folder for this test and restored in the finally block.
        System.setProperty("content.dir", content.getPath());
        try {
            // An empty cache means the first getInstance has nothing saved and has to ask the
            // server.
            SharePrefUtils.putString("KEY_SAVE_SETTING_ADS", "");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ManagerAds.managerAds = null;
            ManagerAds.getInstance(activity);
            // An answer with no control values is cached as the string "null".
            waitFor(() -> SharePrefUtils.getString("KEY_SAVE_SETTING_ADS", "").equals("null"));
            // the next launch reads that cache
            ManagerAds.managerAds = null;
            // A new manager reading that "null" cache must fall back to defaults, with isAdmob
            // true.
            assertTrue(ManagerAds.getInstance(activity).isAdmob());
        } finally {
            System.setProperty("content.dir", old);
        }
    }
}
