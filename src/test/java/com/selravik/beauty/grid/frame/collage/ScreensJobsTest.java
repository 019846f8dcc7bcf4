/*
 * Drives the frame, sticker, saved-photo, gallery and photo-detail screens under Robolectric with
 * ContentServer running, and checks the intents, result extras, files and dialogs each one
 * produces. setUp starts the server and grants both storage permissions before every test, so
 * screens go straight to their work unless a test denies the permissions again. clickItem clicks
 * the list on the pager page that is actually in view, and waitFor pumps the main looper while
 * background downloads finish, so results are read only after a screen has finished or posted
 * them. Tests that change process-wide state, such as the default locale or the saved-photo
 * folder, put it back or clean it up before returning.
 */
package com.selravik.beauty.grid.frame.collage;

import static com.selravik.beauty.grid.frame.collage.TestSupport.find;
import static com.selravik.beauty.grid.frame.collage.TestSupport.photo;
import static com.selravik.beauty.grid.frame.collage.TestSupport.tap;
import static com.selravik.beauty.grid.frame.collage.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.AbsListView;
import android.widget.TextView;

import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoDetailActivity;
import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoEditorActivity;
import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoFrameActivity;
import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoGalleryActivity;
import com.selravik.beauty.grid.frame.collage.ui.activity.SavedPhotoActivity;
import com.selravik.beauty.grid.frame.collage.ui.activity.StickerActivity;
import com.selravik.beauty.grid.frame.collage.ui.model.PhotoFrames;

import contentserver.ContentServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Frames (job 5), stickers (job 7), the saved screen (job 12) and the gallery (job 14). */
@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {

    @Before
    public void setUp() {
        // The frame and sticker screens fetch their content when they open, so the server must be
        // running before any activity is built.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // With both permissions granted up front, a frame pick downloads at once; the permission
        // test denies them again to take the request path instead.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Clicks the item at position of the list or grid on the pager's page in view (no draw pass
     * here moves the pager, so the test runs its scroller). */
    private static void clickItem(Activity activity, final int position) throws Exception {
        // Only the first ViewPager in the window is used, so each screen is expected to hold just
        // one.
        final ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
        final AbsListView[] list = new AbsListView[1];
        waitFor(() -> {
            pager.computeScroll();
            for (int i = 0; i < pager.getChildCount(); i++) {
                // The child whose left edge equals the scroll offset is the page in view; with a
                // width of 480 and scrollX of 480, the child at left 480 (the second page) is
                // chosen.
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) list[0] = find(pager.getChildAt(i), AbsListView.class);
            }
            // Waiting ends only once scrolling has settled exactly on the current item (scrollX
            // equals item times width) and that page's list holds more than position items, so a
            // click never lands on a page still sliding away or a list still loading.
            return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth()
                    && list[0] != null && list[0].getCount() > position;
        });
        // The position doubles as the item id, and getChildAt(position) counts only the children
        // on screen, so this works only while the wanted item is among them.
        list[0].performItemClick(list[0].getChildAt(position), position, position);
    }

    /** The intent inside a chooser. */
    private static Intent sent(Intent intent) {
        // A share may come wrapped in ACTION_CHOOSER; unwrapping EXTRA_INTENT lets the callers
        // check the inner ACTION_SEND either way.
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    @Test
    public void frameScreenListsCategoriesThenDownloadsTheChosenFrame() throws Exception {
        final PhotoFrameActivity activity = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        // Clicking the first category moves the pager to page 1, the frame list, and puts the
        // category name in the action bar title.
        clickItem(activity, 0);
        ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Flower", ((TextView) activity.findViewById(R.id.text_action_bar_title)).getText().toString());

        // Item 1 of the frame list is downloaded, and the screen finishes only after that, so the
        // test waits on isFinishing rather than on the click.
        clickItem(activity, 1);
        waitFor(activity::isFinishing);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File frame = new File(result.getStringExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH));
        // Position 1 must yield the file .image_2.png in the Flower folder, and a non-zero length
        // shows the bytes were actually written.
        assertTrue(frame.getPath().endsWith("Flower/.image_2.png") && frame.length() > 0);
        // The chosen category comes back as a Serializable extra alongside the path.
        PhotoFrames category = (PhotoFrames) result.getSerializableExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED);
        assertEquals("Flower", category.getNameFolder());
    }

    @Test
    public void framePickedWhereTheLocaleWritesItsOwnDigitsStillDownloads() throws Exception {
        // Locale is JVM-wide, so the old default is kept for the finally block; leaving "fa" set
        // would change number formatting for every later test.
        Locale locale = Locale.getDefault();
        // Persian writes digits with its own characters by default, and the pick must still end in
        // RESULT_OK.
        Locale.setDefault(new Locale("fa"));
        try {
            final PhotoFrameActivity activity = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
            clickItem(activity, 0);
            clickItem(activity, 1);
            waitFor(activity::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void frameScreenTurnedOnItsFramesPageComesBackOnIt() throws Exception {
        // The controller is kept so the same activity can be recreated below.
        ActivityController<PhotoFrameActivity> controller = Robolectric.buildActivity(PhotoFrameActivity.class).setup();
        clickItem(controller.get(), 0);
        // recreate destroys and rebuilds the activity as a configuration change would, so the
        // check below covers the restored page.
        controller.recreate();
        // Running the looper first lets any posted restore work finish before the page number is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, find(controller.get().getWindow().getDecorView(), ViewPager.class).getCurrentItem());
    }

    @Test
    public void storageRequestsWithLargeCodesReachAndroidAndEachScreenHandlesTheAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With both permissions denied, the frame pick must ask for them instead of downloading.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // a first frame pick asks; the grant goes on with the download
        final PhotoFrameActivity frames = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        clickItem(frames, 0);
        clickItem(frames, 1);
        // The request has to be issued with code 1212, the code the screen then matches when the
        // answer comes back.
        assertEquals(1212, shadowOf(frames).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A grant result of 0 is PERMISSION_GRANTED; calling the callback directly plays the
        // system's answer, after which the download must resume and finish.
        frames.onRequestPermissionsResult(1212, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        waitFor(frames::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(frames).getResultCode());
        // the gallery and the detail ask; a denial shows the screen's dialog
        Activity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class).setup().get();
        // The detail screen gets a one-file list under "LIST_PHOTO"; the file is never opened
        // because the permission is refused.
        Intent open = new Intent(app, PhotoDetailActivity.class)
                .putExtra("LIST_PHOTO", new ArrayList<File>(Arrays.asList(new File("/sdcard/Picture1.jpg"))));
        Activity detail = Robolectric.buildActivity(PhotoDetailActivity.class, open).setup().get();
        for (Activity screen : new Activity[]{gallery, detail}) {
            // Each screen's own request code is read back instead of being hard-coded, so the
            // answer reaches whatever code that screen used.
            int code = shadowOf(screen).getLastRequestedPermission().requestCode;
            // A result of -1 is PERMISSION_DENIED, and each screen must answer it with a dialog
            // showing message_permission_remember.
            screen.onRequestPermissionsResult(code, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
            assertEquals(screen.getString(R.string.message_permission_remember),
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        }
        // with no pages shown, the detail's buttons do nothing
        shadowOf(detail).clearNextStartedActivities();
        // After the denial the detail has no pages, and none of the share, wallpaper, delete or
        // edit buttons may start an activity.
        for (int id : new int[]{R.id.image_share_photo, R.id.image_set_wallpaper, R.id.image_delete_photo, R.id.image_edit_photo}) {
            tap(detail.findViewById(id));
        }
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void frameScreenWithNoNetworkAndNoCacheSaysSoAndCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; with nothing cached, the screen must toast
        // and finish during setup itself, which is why no waitFor is needed.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity activity = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.message_not_connect_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stickerScreenPutsTattooFirstAndReturnsTheDownloadedSticker() throws Exception {
        // With the sort flag set, Tattoo comes first and its stickers are the page in view, so
        // position 2 downloads its third sticker, .image_3.png.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerActivity.class)
                .putExtra(AppConst.BUNDLE_KEY_IS_SORT_TAB, true);
        final StickerActivity activity = Robolectric.buildActivity(StickerActivity.class, intent).setup().get();
        clickItem(activity, 2);
        assertEquals("Tattoo", ((TextView) activity.findViewById(R.id.text_action_bar_title)).getText().toString());
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File sticker = new File(shadowOf(activity).getResultIntent().getStringExtra(AppConst.BUNDLE_KEY_STICKER_PATH));
        // The path doubles as the failure message, so a wrong folder shows up in the report.
        assertTrue(sticker.getPath(), sticker.getPath().endsWith("Stickers/Tattoo/.image_3.png") && sticker.length() > 0);
    }

    @Test
    public void galleryListsNewestFirstAndTheDetailSharesEditsAndDeletesAfterConfirming() throws Exception {
        // The save folder is emptied so the grid holds exactly the two photos made here.
        File folder = new File(AppConst.PATH_FILE_SAVE_PHOTO);
        folder.mkdirs();
        for (File old : folder.listFiles()) old.delete();
        // The two names differ only in their number, and the newer one is written second; the
        // gallery must still put it first.
        File older = photo(AppConst.PATH_FILE_SAVE_PHOTO + "Picture1000000000001.jpg");
        File newer = photo(AppConst.PATH_FILE_SAVE_PHOTO + "Picture1000000000002.jpg");
        final PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class).setup().get();
        final AbsListView grid = (AbsListView) gallery.findViewById(R.id.grid_gallery_photo);
        // The adapter may be set only after the gallery loads its files, so the test waits for it.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(newer, grid.getAdapter().getItem(0));
        assertEquals(older, grid.getAdapter().getItem(1));

        // Position 1 is the older photo; the intent the gallery starts is reused to build the
        // detail screen.
        grid.performItemClick(null, 1, 1);
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<PhotoDetailActivity> controller = Robolectric.buildActivity(PhotoDetailActivity.class, open);
        // a turn of the screen rebuilds the pages
        PhotoDetailActivity detail = controller.setup().recreate().get();

        tap(detail.findViewById(R.id.image_share_photo));
        Intent sent = sent(shadowOf(detail).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The shared text must mention the app's package name.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(detail.getPackageName()));

        tap(detail.findViewById(R.id.image_edit_photo));
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), edit.getComponent().getClassName());
        // Edit must pass the older photo's absolute path, which shows the detail opened on the
        // photo that was clicked.
        assertEquals(older.getAbsolutePath(), edit.getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR));

        tap(detail.findViewById(R.id.image_delete_photo));
        // Delete only asks first: the file must survive until the positive button is pressed.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(older.exists());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion may be posted, so the looper runs before the file is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(older.exists());
        // Only the shown photo is deleted; the other one stays.
        assertTrue(newer.exists());
        // The remaining photo is removed so later runs start with an empty folder.
        newer.delete();
    }

    @Test
    public void savedScreenSharesSetsTheWallpaperAndRates() {
        // The saved path is only carried through to intents and preferences here, so no file is
        // created for it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SavedPhotoActivity.class)
                .putExtra(AppConst.BUNDLE_KEY_PHOTO_SAVED_PATH, "/sdcard/Picture1.jpg");
        SavedPhotoActivity saved = Robolectric.buildActivity(SavedPhotoActivity.class, intent).setup().get();

        tap(saved.findViewById(R.id.image_share_photo));
        assertEquals(Intent.ACTION_SEND, sent(shadowOf(saved).getNextStartedActivity()).getAction());

        tap(saved.findViewById(R.id.image_set_wallpaper));
        Intent wallpaper = shadowOf(saved).getNextStartedActivity();
        // Set-wallpaper stores the photo path under KEY_SAVE_PATH_PHOTO_BACKGROUND in shared
        // preferences and opens the live-wallpaper chooser.
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", wallpaper.getAction());
        assertEquals("/sdcard/Picture1.jpg", mylibsutil.util.SharePrefUtils.getString("KEY_SAVE_PATH_PHOTO_BACKGROUND", ""));

        tap(saved.findViewById(R.id.image_rate_app));
        String store = shadowOf(saved).getNextStartedActivity().getDataString();
        // Rate must open a store link whose data ends with id= and the app's package name.
        assertTrue(store, store.endsWith("id=" + saved.getPackageName()));
    }
}
