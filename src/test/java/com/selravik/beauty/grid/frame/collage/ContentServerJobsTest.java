package com.selravik.beauty.grid.frame.collage;

import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoFrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The frame job's lists come from the content server and follow the folders it holds. */
@RunWith(RobolectricTestRunner.class)
public class ContentServerJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private String contentDir;
    private File content;

    @Before
    public void setUp() throws IOException {
        ContentServer.start();
        contentDir = System.getProperty("content.dir");
        content = tmp.newFolder("content");
        Path from = new File(contentDir).toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = content.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to);
                else Files.copy(p, to);
            }
        }
        System.setProperty("content.dir", content.getPath());
    }

    @After
    public void tearDown() {
        System.setProperty("content.dir", contentDir);
    }

    @Test
    public void frameListsFollowTheServersFolders() throws Exception {
        // A new category folder with two frames, and one frame less in "Love".
        File love = new File(content, "Frames/Love"), party = new File(content, "Frames/Party");
        new File(party, "Thumb").mkdirs();
        for (String name : new String[]{"frame1.png", "frame2.png", "Thumb/frame1.png", "Thumb/frame2.png"}) {
            Files.copy(new File(love, name).toPath(), new File(party, name).toPath());
        }
        Files.delete(new File(love, "frame3.png").toPath());

        PhotoFrameActivity activity = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        ListView categories = null;
        for (int i = 0; i < 100 && (categories == null || categories.getAdapter() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            categories = (ListView) activity.findViewById(R.id.list_frame_category);
        }
        assertNotNull("no category list", categories.getAdapter());
        assertEquals(3, categories.getAdapter().getCount());
        assertEquals("Party", rowName(categories, 2));
        assertEquals("Love", rowName(categories, 1));

        // Picking "Love" lists its two remaining frames.
        categories.performItemClick(categories.getAdapter().getView(1, null, categories), 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        GridView frames = (GridView) activity.findViewById(R.id.grid_photo_Frames);
        assertEquals(2, frames.getAdapter().getCount());
        assertEquals("Love", ((TextView) activity.findViewById(R.id.text_action_bar_title)).getText().toString());
    }

    private static String rowName(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.text_category_name)).getText().toString();
    }
}
