/*
 * Exercises MenuActivity as the app's launcher. Buttons drawn in the engine scene and ordinary
 * views start the frame chooser, the gallery and the photo picker, pass picked results on to
 * PhotoEditorActivity, and open store links. The more-apps list and the update check read from
 * ContentServer, which a test can set down or point at another content folder through the
 * content.dir property. Permission answers are fed straight into onRequestPermissionsResult, and
 * the explanation dialogs are answered with their positive buttons.
 */
package com.selravik.beauty.grid.frame.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static com.selravik.beauty.grid.frame.collage.TestSupport.find;
import static com.selravik.beauty.grid.frame.collage.TestSupport.tap;
import static com.selravik.beauty.grid.frame.collage.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import base.libs.andengine.ConfigScreen;

import com.selravik.beauty.grid.frame.collage.ui.activity.MenuActivity;
import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoEditorActivity;
import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoFrameActivity;
import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoGalleryActivity;
import com.selravik.beauty.grid.frame.collage.ui.components.TYPE_PHOTO_EDITOR;
import com.selravik.beauty.grid.frame.collage.ui.model.PhotoFrames;
import com.piclistphotofromgallery.activity.PickImageExtendsActivity;

import contentserver.ContentServer;

import java.io.File;
import java.nio.file.Files;

import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The launcher (job 1) and the store links (job 16), driven from the menu screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherJobsTest {
    /**
     * The permission behind the My Photo button.
     */
    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;

    @BeforeClass
    public static void startServer() {
        ContentServer.start();
    }

    @After
    public void serverUp() {
        // Brings the server back after every test, so a test that sets it down cannot leave later
        // tests offline.
        ContentServer.setDown(false);
    }

    private static MenuActivity launch() throws Exception {
        final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Waits for all seven engine buttons to be registered, which shows the scene is built.
        waitFor(() -> menu.getMainScene() != null && menu.getMainScene().getTouchAreas().size() == 7);
        return menu;
    }

    /** A tap on the engine view at a point of the scene, in units of 1/720 of the screen width. */
    private static void tapScene(MenuActivity menu, float x720, float y720, boolean fromBottom) {
        View view = find(menu.getWindow().getDecorView(), RenderSurfaceView.class);
        // One unit is 1/720 of SCREENWIDTH. With a width of 1440, a unit is 2, and x 360 becomes
        // scene x 720, the middle of the screen.
        float w = ConfigScreen.SCREENWIDTH, unit = w / 720f;
        // When fromBottom is set, y is counted up from the scene's bottom edge.
        float sx = x720 * unit, sy = fromBottom ? ConfigScreen.SCREENHEIGHT - y720 * unit : y720 * unit;
        // Scales the scene point to pixels of the render view, whose size can differ from the
        // screen size.
        float vx = sx * view.getWidth() / w, vy = sy * view.getHeight() / ConfigScreen.SCREENHEIGHT;
        tap(view, vx, vy);
    }

    private static void press(Activity activity, int id) {
        TestSupport.tap(activity.findViewById(id));
    }

    private static void clickPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Fails with a clear message, instead of a later NullPointerException, when nothing was
        // started.
        assertNotNull("nothing started", intent);
        return intent;
    }

    /**
     * The frame button starts PhotoFrameActivity for a result, and the returned frame path and
     * category are forwarded with the PHOTO_FRAME mode. The tattoo button asks the picker for one
     * photo, whose path reaches the editor with IS_SORT_TAB true.
     */
    @Test
    public void launchShowsTheMenuWhoseButtonsStartTheirScreens() throws Exception {
        MenuActivity menu = launch();
        assertEquals(7, menu.getMainScene().getTouchAreas().size());

        tapScene(menu, 360, 133, true); // the photo frame button, in the middle of the bottom row
        // getNextStartedActivityForResult consumes the entry, so next(menu) afterwards sees only
        // the editor.
        Intent frames = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(PhotoFrameActivity.class.getName(), frames.getComponent().getClassName());

        PhotoFrames category = new PhotoFrames();
        Intent result = new Intent().putExtra("BUNDLE_KEY_FRAME_PATH", "/tmp/frame2.png")
                .putExtra("BUNDLE_KEY_FRAME_SELECTED", category);
        shadowOf(menu).receiveResult(frames, Activity.RESULT_OK, result);
        Intent editor = next(menu);
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(TYPE_PHOTO_EDITOR.PHOTO_FRAME, editor.getSerializableExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR));
        assertEquals("/tmp/frame2.png", editor.getStringExtra("BUNDLE_KEY_PATH_FILE_FRAME"));
        assertTrue(editor.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED") instanceof PhotoFrames);

        press(menu, R.id.btnPhotoTattoo);
        Intent picker = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(PickImageExtendsActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(PickImageExtendsActivity.ACTION_PICK_ONE, picker.getIntExtra(PickImageExtendsActivity.KEY_ACTION, -1));
        shadowOf(menu).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(PickImageExtendsActivity.KEY_PATH_IMAGE_RESULT, "/tmp/a.jpg"));
        assertTrue(next(menu).getBooleanExtra(AppConst.BUNDLE_KEY_IS_SORT_TAB, false));
    }

    /**
     * Two apps come from the server. The second launch, with the server down, must show the same
     * two, which the first launch left in the cache.
     */
    @Test
    public void slideMenuListsMoreAppsFromTheServerThenFromTheCache() throws Exception {
        MenuActivity menu = launch();
        final ListView list = (ListView) menu.findViewById(R.id.listMoreApp);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        tapScene(menu, 720 - 146, 50, false); // the settings button at the top
        final DrawerLayout drawer = (DrawerLayout) menu.findViewById(R.id.drawerLayout);
        final View slide = menu.findViewById(R.id.mainViewLayoutMenu);
        waitFor(() -> {
            drawer.computeScroll(); // the drawing pass that slides it, which Robolectric does not run
            return drawer.isDrawerOpen(slide);
        });
        // Builds row 0 through the adapter directly to read its title.
        TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title_app);
        assertEquals("Sample Photo Grid", title.getText().toString());

        ContentServer.setDown(true);
        MenuActivity offline = launch();
        final ListView cached = (ListView) offline.findViewById(R.id.listMoreApp);
        waitFor(() -> cached.getAdapter() != null && cached.getAdapter().getCount() == 2);
    }

    /**
     * Points content.dir at a folder whose appinfo.json reports versionCode 4, which the test
     * expects to exceed the installed version. The update dialog's positive button must open this
     * app's store page.
     */
    @Test
    public void aHigherVersionOnTheServerShowsTheUpdateDialog() throws Exception {
        File dir = Files.createTempDirectory("content").toFile();
        Files.write(new File(dir, "appinfo.json").toPath(),
                "{\"acc\":\"SampleStudio\",\"versionCode\":4,\"forceUpdate\":\"no\",\"urlSwitch\":\"\"}".getBytes());
        String old = System.getProperty("content.dir");
        // Set before launch because the check runs while the menu starts; the old value is put
        // back in finally.
        System.setProperty("content.dir", dir.getPath());
        try {
            final MenuActivity menu = launch();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            clickPositive();
            assertEquals("market://details?id=" + menu.getPackageName(), next(menu).getDataString());
        } finally {
            System.setProperty("content.dir", old);
        }
    }

    /**
     * The order of steps matters. The rationale flag decides whether a denial's dialog asks again
     * or sends the user to settings, and granting last shows that a later tap opens the gallery
     * with no new request.
     */
    @Test
    public void myPhotoAsksForStorageAndFollowsTheAnswer() throws Exception {
        MenuActivity menu = launch();
        press(menu, R.id.btnPhotoAlbum);
        assertEquals(RequestCode.CODE_NEXT_MY_PHOTO, shadowOf(menu).getLastRequestedPermission().requestCode);
        String[] perms = {STORAGE};

        // denied: the dialog explains and asks again
        shadowOf(menu.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        menu.onRequestPermissionsResult(107, perms, new int[]{PackageManager.PERMISSION_DENIED});
        // Kept so the request made by the dialog can be told apart from this one.
        Object asked = shadowOf(menu).getLastRequestedPermission();
        clickPositive();
        assertNotSame(asked, shadowOf(menu).getLastRequestedPermission());
        assertEquals(RequestCode.CODE_NEXT_MY_PHOTO, shadowOf(menu).getLastRequestedPermission().requestCode);

        // denied for good: the dialog offers the app settings
        shadowOf(menu.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        menu.onRequestPermissionsResult(107, perms, new int[]{PackageManager.PERMISSION_DENIED});
        clickPositive();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next(menu).getAction());

        // granted: the gallery opens, and opens at once on the next tap
        shadowOf(menu.getApplication()).grantPermissions(STORAGE);
        menu.onRequestPermissionsResult(107, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(PhotoGalleryActivity.class.getName(), next(menu).getComponent().getClassName());
        press(menu, R.id.btnPhotoAlbum);
        assertEquals(PhotoGalleryActivity.class.getName(), next(menu).getComponent().getClassName());
    }

    /**
     * Rate and Photo Editor open store pages by package, the ad button opens a publisher search,
     * and a more-apps row opens its own package's page.
     */
    @Test
    public void storeLinksOpenTheStore() throws Exception {
        MenuActivity menu = launch();
        press(menu, R.id.btnRate);
        assertEquals("market://details?id=" + menu.getPackageName(), next(menu).getDataString());
        press(menu, R.id.btnPhotoEditor);
        assertEquals("market://details?id=" + AppConst.PHOTO_EDITOR, next(menu).getDataString());
        tapScene(menu, 720 - 50, 50, false); // the ad button at the top right
        assertEquals("market://search?q=pub:" + AppConst.NAME_STORE, next(menu).getDataString());

        final ListView list = (ListView) menu.findViewById(R.id.listMoreApp);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Clicks position 1, the second app, without passing a row view.
        list.performItemClick(null, 1, 0);
        assertEquals("market://details?id=com.example.sketch", next(menu).getDataString());
    }
}
