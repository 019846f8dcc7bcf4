/*
 * Each test works on a private copy of the served content. setUp copies the folder named by
 * content.dir into a temporary folder and points the property at the copy, and tearDown points it
 * back, so a test's folder edits never reach the original or other tests. The test adds a category
 * and removes a frame, then opens the frame screen and checks the category list and frame grid
 * against those changes.
 */
package com.selravik.beauty.grid.frame.collage;

import android.widget.GridView;
import android.widget.ImageView;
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
        // Files.walk lists a directory before its contents, so each folder exists before files are
        // copied into it. try-with-resources closes the stream, which holds open directory
        // handles.
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                // relativize gives the path below the source root, and resolving its string
                // rebuilds that path under the copy, for example Frames/Love/frame1.png.
                Path to = content.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to);
                else Files.copy(p, to);
            }
        }
        System.setProperty("content.dir", content.getPath());
    }

    @After
    public void tearDown() {
        // Runs even when the test fails, so later tests see the original content.
        System.setProperty("content.dir", contentDir);
    }

    @Test
    public void frameListsFollowTheServersFolders() throws Exception {
        // A new category folder with two frames, and one frame less in "Love".
        File love = new File(content, "Frames/Love"), party = new File(content, "Frames/Party");
        // mkdirs creates Party and its Thumb folder in one call.
        new File(party, "Thumb").mkdirs();
        for (String name : new String[]{"frame1.png", "frame2.png", "Thumb/frame1.png", "Thumb/frame2.png"}) {
            Files.copy(new File(love, name).toPath(), new File(party, name).toPath());
        }
        // Files.delete throws if the file is missing, so Love must hold frame3. Afterwards frame1
        // and frame2 remain, the two the grid later expects.
        Files.delete(new File(love, "frame3.png").toPath());

        final PhotoFrameActivity activity = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        // The category list is filled asynchronously from the server, so the test polls until an
        // adapter is set.
        TestSupport.waitFor(() -> activity.findViewById(R.id.list_frame_category) != null
                && ((ListView) activity.findViewById(R.id.list_frame_category)).getAdapter() != null);
        ListView categories = (ListView) activity.findViewById(R.id.list_frame_category);
        // Three rows means the two categories served before plus Party. The assertions expect
        // Party last and Love second.
        assertEquals(3, categories.getAdapter().getCount());
        assertEquals("Party", rowName(categories, 2));
        assertEquals("Love", rowName(categories, 1));

        // Picking "Love" lists its two remaining frames, their thumbnails from the server.
        categories.performItemClick(categories.getAdapter().getView(1, null, categories), 1, 0);
        final GridView frames = (GridView) activity.findViewById(R.id.grid_photo_Frames);
        // Waits for two cells and for the second cell's image, so the thumbnails have actually
        // arrived before the test counts.
        TestSupport.waitFor(() -> frames.getChildCount() == 2
                && ((ImageView) frames.getChildAt(1).findViewById(R.id.image_sticker)).getDrawable() != null);
        assertEquals(2, frames.getAdapter().getCount());
        assertEquals("Love", ((TextView) activity.findViewById(R.id.text_action_bar_title)).getText().toString());
    }

    private static String rowName(ListView list, int position) {
        // Builds a fresh row for the position instead of reading on-screen children, so it works
        // whether or not the list is laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.text_category_name)).getText().toString();
    }
}
