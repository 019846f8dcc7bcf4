/*
 * The launcher activity is found through the package manager rather than named, and it is driven
 * through setup. Then the main looper and background threads are allowed to run for a while.
 * Afterwards the test prints the view tree, and the engine scene when the activity is a BaseGame,
 * and saves a PNG when native graphics can load. The custom runner chooses the graphics mode for
 * this class through a system property, which the test clears again. All output goes to standard
 * out.
 */
package com.selravik.beauty.grid.frame.collage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import base.libs.andengine.BaseGame;
import contentserver.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the content server, then the app as Android launches it (the application from the
 * manifest, then the activity of its MAIN/LAUNCHER filter), and what its first screen shows.
 * Run: mvn -B -o test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(AppStart.Runner.class)
@Config(sdk = 35)
public class AppStart {

    /**
     * Matches the JVM's names for 64-bit x86, such as amd64. The same flag later decides whether a
     * screenshot is attempted.
     */
    private static final boolean X86 = System.getProperty("os.arch").matches("amd64|x86_64");

    /** Robolectric's runner; picks NATIVE graphics for this class only, where it loads (x86). */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            // A static call inside the super arguments is the only way to run code before the
            // superclass constructor. This guarantees the property is set before any of the
            // runner's own setup.
            super(native_(testClass));
        }

        private static Class<?> native_(Class<?> testClass) {
            if (X86) System.setProperty("robolectric.graphicsMode", "NATIVE");
            return testClass;
        }
    }

    @Test
    public void start() throws Exception {
        System.clearProperty("robolectric.graphicsMode"); // chosen by now; later classes keep the default
        System.out.println("content server on 127.0.0.1:" + ContentServer.start());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity answering MAIN with LAUNCHER in this package. If the manifest
        // declares none, get(0) throws.
        String launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName() + ", launcher: " + launcher);
        // An explicit component makes the intent handed to the activity match what a launcher
        // sends.
        main.setClassName(RuntimeEnvironment.getApplication(), launcher);
        // setup runs create, start, post-create, resume and visible, so the decor view is attached
        // before the waiting loop.
        Activity app = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup().get();
        // Each round advances the looper clock 100 ms and sleeps 50 ms of real time. That gives 40
        // x 100 ms = 4 s of posted work and about 2 s for background threads.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View root = app.getWindow().getDecorView();
        System.out.println("first screen: " + app.getClass().getSimpleName() + (app.isFinishing() ? " (finishing)" : ""));
        printView(root, "  ");
        // The first pass, with a null indent, only fills NAMES. The second pass prints, using
        // names learned anywhere in the tree.
        if (app instanceof BaseGame && ((BaseGame) app).getMainScene() != null) {
            System.out.println("engine scene:");
            printEntity(((BaseGame) app).getMainScene(), null);
            printEntity(((BaseGame) app).getMainScene(), "  ");
        }
        GraphicsMode.Mode mode = ConfigurationRegistry.get(GraphicsMode.Mode.class);
        if (X86) {
            // createBitmap rejects zero sizes, so a view that was never laid out yields a 1 x 1
            // image instead of an exception.
            Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            File out = new File(buildDir(), "start-screen.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // PNG is lossless, so the quality argument has no effect.
                shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("screenshot (" + mode + " graphics): " + out.getAbsolutePath());
        } else {
            System.out.println("no screenshot: NATIVE graphics does not load on " + System.getProperty("os.arch") + " (" + mode + " graphics)");
        }
    }

    private static void printView(View view, String indent) {
        // Gone views and their whole subtrees are skipped. Invisible views are still listed and
        // marked hidden.
        if (view.getVisibility() == View.GONE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Ids generated at runtime have no resource entry, so the lookup throws and the raw number
        // is printed instead.
        try {
            if (view.getId() != View.NO_ID) line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        } catch (RuntimeException e) {
            line.append(" #").append(view.getId());
        }
        // Buttons and edit texts are TextViews too, so their non-empty text is quoted as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        line.append(" [").append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view.getVisibility() != View.VISIBLE) line.append(" (hidden)");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printView(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /** Names of the app's fields (e.g. MenuScene's buttons and texture regions) by the object they hold. */
    private static final Map<Object, String> NAMES = new IdentityHashMap<>();
    /**
     * Classes already scanned for names. Each owning class is read once, so only the first
     * instance of that class met during the walk contributes names.
     */
    private static final Set<Class<?>> OWNERS = new HashSet<>();

    /**
     * Looks one level past the entity. For every instance field of the entity and its superclasses
     * that holds an object of the app's own package, it records that object's non-null object
     * fields under their field names. For example, a sprite holding a reference to a scene lets
     * that scene's button and texture-region fields be named.
     */
    private static void learnNames(Object entity) throws IllegalAccessException {
        for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType().isPrimitive() || Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                Object owner = f.get(entity);
                // OWNERS.add returns false for a class already seen. It is reached only after the
                // null and package checks pass.
                if (owner == null || !owner.getClass().getName().startsWith("com.selravik") || !OWNERS.add(owner.getClass())) continue;
                for (Field g : owner.getClass().getDeclaredFields()) {
                    g.setAccessible(true);
                    // The identity map matches the very object, so equal but distinct texture
                    // regions keep separate names. putIfAbsent keeps the first name found when one
                    // object sits in several fields.
                    if (!g.getType().isPrimitive() && g.get(owner) != null) NAMES.putIfAbsent(g.get(owner), g.getName());
                }
            }
        }
    }

    /** Prints the entity tree; with a null indent only learns the names. */
    private static void printEntity(IEntity entity, String indent) throws IllegalAccessException {
        // With a null indent, the loop visits every descendant and learns names from each. With an
        // indent, the condition is false at once and the method goes straight to printing.
        for (int i = 0; indent == null && i < entity.getChildCount(); i++) {
            learnNames(entity.getChildByIndex(i));
            printEntity(entity.getChildByIndex(i), null);
        }
        // The root itself never reaches learnNames, only its descendants.
        if (indent == null) return;
        StringBuilder line = new StringBuilder(indent).append(entity.getClass().getSimpleName());
        if (NAMES.containsKey(entity)) line.append(' ').append(NAMES.get(entity));
        // A sprite with no name of its own can still be recognised by its texture region's field
        // name, shown in parentheses.
        if (entity instanceof Sprite && NAMES.containsKey(((Sprite) entity).getTextureRegion())) {
            line.append(" (").append(NAMES.get(((Sprite) entity).getTextureRegion())).append(')');
        }
        // Positions are cast to int, so fractions are truncated toward zero.
        line.append(" at ").append((int) entity.getX()).append(',').append((int) entity.getY());
        if (entity instanceof RectangularShape) {
            line.append(" size ").append((int) ((RectangularShape) entity).getWidth()).append('x')
                    .append((int) ((RectangularShape) entity).getHeight());
        }
        if (!entity.isVisible()) line.append(" (hidden)");
        System.out.println(line);
        for (int i = 0; i < entity.getChildCount(); i++) {
            printEntity(entity.getChildByIndex(i), indent + "  ");
        }
    }

    /** The build directory: the parent of test-classes, where this class was compiled into. */
    private static File buildDir() throws Exception {
        // The class must be loaded from a file on disk; a URI from a jar does not convert to a
        // File.
        File dir = new File(AppStart.class.getResource("AppStart.class").toURI());
        while (!dir.getName().equals("test-classes")) dir = dir.getParentFile();
        // The loop above climbs to the nearest folder named test-classes. For example,
        // target/test-classes/com/... gives target.
        return dir.getParentFile();
    }
}
