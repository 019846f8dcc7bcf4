/*
 * Runs the app's engine screens under Robolectric and checks the engine behaviour behind them.
 * Touches on the render surface must reach scene touch areas, screen capture must write a JPEG of
 * a rectangle counted from the bottom edge, and the live wallpaper's modifiers and timers must add
 * and remove effects as the clock advances. Touches are given in scene units and scaled to the
 * view, and time moves only through idleFor.
 */
package com.selravik.beauty.grid.frame.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.selravik.beauty.grid.frame.collage.TestSupport.find;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;

import base.libs.andengine.ConfigScreen;

import com.selravik.beauty.grid.frame.collage.ui.activity.MenuActivity;
import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoFrameActivity;
import com.selravik.beauty.grid.frame.collage.ui.components.MyScreenCapture;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnCapture;
import com.selravik.beauty.grid.frame.collage.ui.livewallpaper.MainLiveWallpaperService;

import contentserver.ContentServer;
import java.time.Duration;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The engine stand-in running the app's engine screens: touches, modifiers, timers, capture, wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class EngineJobsTest {
    /**
     * Gives each test a fresh folder for the capture output, which is deleted afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startServer() {
        ContentServer.start();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static MenuActivity startMenu() throws Exception {
        final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Seven touch areas mean every menu button is registered; tests pick buttons by their
        // registration index.
        TestSupport.waitFor(() -> menu.getMainScene() != null && menu.getMainScene().getTouchAreas().size() == 7);
        return menu;
    }

    /** A finger on the surface view at a point of the scene (camera = screen size, scaled to the view). */
    private static void touch(View surface, int action, float sceneX, float sceneY) {
        // Maps a scene point to view pixels. For example, with a SCREENWIDTH of 720 and a view 360
        // wide, scene x 100 lands at view x 50.
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                sceneX * surface.getWidth() / ConfigScreen.SCREENWIDTH,
                sceneY * surface.getHeight() / ConfigScreen.SCREENHEIGHT, 0));
    }

    @Test
    public void menuButtonTouchedOnSurfaceGetsItsLocalPoint() throws Exception {
        MenuActivity menu = startMenu();
        RenderSurfaceView surface = find(menu.getWindow().getDecorView(), RenderSurfaceView.class);
        // A zero-sized view would map every touch to point 0,0.
        assertTrue(surface.getWidth() > 0);
        // Registered second: the photo frame button.
        Sprite frameButton = (Sprite) menu.getMainScene().getTouchAreas().get(1);
        float[] centre = frameButton.convertLocalCoordinatesToSceneCoordinates(frameButton.getWidth() / 2,
                frameButton.getHeight() / 2);

        // Bound on down, released above the button: its local point is outside, so no click.
        touch(surface, MotionEvent.ACTION_DOWN, centre[0], centre[1]);
        touch(surface, MotionEvent.ACTION_UP, centre[0], centre[1] - frameButton.getHeight());
        assertNull(shadowOf(menu).getNextStartedActivity());

        // Down and up on the same centre make a click, which starts PhotoFrameActivity.
        touch(surface, MotionEvent.ACTION_DOWN, centre[0], centre[1]);
        touch(surface, MotionEvent.ACTION_UP, centre[0], centre[1]);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(PhotoFrameActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void captureWritesJpegOfRectangleCountedFromBottom() throws Exception {
        MenuActivity menu = startMenu();
        Scene scene = menu.getMainScene();
        // A red strip 40 high along the scene's bottom edge, which a capture counted from the
        // bottom reads first.
        Rectangle redStrip = new Rectangle(0, ConfigScreen.SCREENHEIGHT - 40, ConfigScreen.SCREENWIDTH, 40,
                menu.getVertexBufferObjectManager());
        redStrip.setColor(1, 0, 0);
        scene.attachChild(redStrip);
        String savePath = AppConst.PATH_FILE_SAVE_PHOTO;
        // The capture writes under this static path, so it is pointed at the temporary folder and
        // restored in finally, even if the capture throws.
        AppConst.PATH_FILE_SAVE_PHOTO = tmp.getRoot().getPath() + "/";
        MyScreenCapture capture = new MyScreenCapture();
        // The capture rectangle starts at 0,0 and is 50 by 10, and the saved image must be exactly
        // that size.
        capture.set(0, 0, 50, 10);
        final String[] saved = new String[1];
        try {
            // The path is read right after this call returns, so success must be reported before
            // capture returns; onFail leaves saved[0] null for assertNotNull to catch.
            capture.capture(menu, "photo.jpg", AppConst.ACTION_SAVE, new OnCapture() {
                @Override
                public void onSuccess(String filePath) {
                    saved[0] = filePath;
                }

                @Override
                public void onFail() {
                }
            });
        } finally {
            AppConst.PATH_FILE_SAVE_PHOTO = savePath;
        }

        assertNotNull(saved[0]);
        Bitmap photo = BitmapFactory.decodeFile(saved[0]);
        assertEquals(50, photo.getWidth());
        assertEquals(10, photo.getHeight());
        // A one-pixel probe shows whether Canvas drawing changes pixels here, and the colour check
        // runs only when it does.
        Bitmap probe = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        new Canvas(probe).drawColor(Color.RED);
        if (probe.getPixel(0, 0) == Color.RED) {
            // Where Robolectric draws real pixels: y 0 is the bottom edge, so the strip is captured.
            int pixel = photo.getPixel(25, 9);
            assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60);
        }
    }

    /**
     * The timeline: a touch at 0 s adds 3 sparkles, which are gone by 1.1 s. By 5.1 s the 5 s
     * timer has added a shooting star, which is gone by 8.2 s.
     */
    @Test
    public void wallpaperSceneSparklesAndShootingStarsEnd() {
        MainLiveWallpaperService service = Robolectric.setupService(MainLiveWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        Scene scene = service.getmScene();
        // Background layer, then the effects layer.
        assertEquals(2, scene.getChildCount());
        // Only the second layer is counted, so the background's children never affect the counts.
        IEntity effects = scene.getChildByIndex(1);
        engine.onVisibilityChanged(true);

        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertEquals(3, effects.getChildCount());
        // Sparkles last at most a second, then remove themselves when their modifier finishes.
        idleFor(1100);
        assertEquals(0, effects.getChildCount());
        // The 5 s timer drops a shooting star, which removes itself after its move (at most 3 s).
        idleFor(4000);
        assertEquals(1, effects.getChildCount());
        idleFor(3100);
        assertEquals(0, effects.getChildCount());
    }
}
