/*
 * Robolectric tests that drive MainActivity and ReadPDFActivity against a local StoryServer
 * serving stubs/server/books. The app's requests are routed to that server through the JVM's http
 * proxy properties, so pointing proxyHost at another address simulates having no network. screen()
 * turns the visible rows into text lines ("# Section" for headers, then a book's visible words),
 * or returns the latest toast text. The helpers launch activities and pump the main looper until
 * the asynchronous callbacks have run.
 */
package com.syreria.stories;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.TextView;

import com.syreria.stories.activity.*;
import com.syreria.stories.utils.Constant;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StoriesTest {
    static final File CAT = new File("stubs/server/books/17/Animals/cat.pdf");
    /**
     * This is the expected screen when cat.pdf is saved and castle.pdf is not: cat offers Share,
     * and castle offers Download.
     */
    static final String LIST = "# Animals\ncat Read Share\n# Tales\ncastle Read Download\n";

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the OS choose a free port, which then becomes the proxy port.
        System.setProperty("http.proxyPort", "" + server.StoryServer.start(0, new File("stubs/server/books")).getAddress().getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
    }

    static File saved(String name) {
        // This must be the folder where MainActivity saves downloads, or saved copies would not be
        // found.
        return new File(Environment.getExternalStorageDirectory(), "story1/" + name);
    }

    static File saveCat(String name) throws Exception {
        saved(name).getParentFile().mkdirs();
        // Without REPLACE_EXISTING, Files.copy throws if the target already exists, so a name can
        // be saved only once per run.
        return Files.copy(CAT.toPath(), saved(name).toPath()).toFile();
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        // The loop waits at most 1000 rounds of 10 ms, about 10 s, then returns silently and
        // leaves the caller's assert to fail. Idling the main looper runs the Handler posts.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    static MainActivity launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !screen(activity).isEmpty());
        return activity;
    }

    static String screen(MainActivity activity) {
        String text = "";
        ViewGroup list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof TextView) {
                // Header rows are plain TextViews; each book row is a group whose first four
                // children are its name and actions, and hidden ones are skipped.
                text += row.isShown() ? "# " + ((TextView) row).getText() + "\n" : "";
                continue;
            }
            for (int j = 0; j < 4; j++) {
                TextView word = (TextView) ((ViewGroup) row).getChildAt(j);
                text += word.isShown() ? (j == 0 ? "" : " ") + word.getText() : "";
            }
            text += "\n";
        }
        // Any toast replaces the row text, so errors compare directly with the Constant messages.
        return ShadowToast.getLatestToast() == null ? text : ShadowToast.getTextOfLatestToast();
    }

    static MainActivity click(int row, int action) throws Exception {
        MainActivity activity = launch();
        ((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildAt(row).findViewById(action).performClick();
        return activity;
    }

    static ViewGroup read(int row) throws Exception {
        // Robolectric records the started intent instead of opening the activity, so
        // ReadPDFActivity is built from that intent here.
        Intent intent = shadowOf(click(row, R.id.txtVw_read)).getNextStartedActivity();
        return Robolectric.buildActivity(ReadPDFActivity.class, intent).setup().get().findViewById(android.R.id.content);
    }

    @Test
    public void listShowsSectionsWithBooks() throws Exception {
        saveCat("cat.pdf");
        assertEquals(LIST, screen(launch()));

        System.setProperty("http.proxyHost", "127.0.0.2");
        assertEquals(Constant.INTERNET_ERROR_CLICK, screen(launch()));
        System.setProperty("http.proxyHost", "127.0.0.1");
    }

    @Test
    public void readDownloadsOrOpensSavedCopy() throws Exception {
        ViewGroup root = (ViewGroup) read(4).getChildAt(0);
        // With no saved copy, the book is fetched remotely, and the root stays empty until the
        // download lands and a two-page pager appears.
        waitFor(() -> root.getChildCount() > 0);
        assertEquals(2, ((ViewPager) root.getChildAt(0)).getAdapter().getCount());

        // Once the one-page cat bytes are saved as castle.pdf, reading opens that copy at once, so
        // the pager is the first child.
        saveCat("castle.pdf");
        ViewPager pages = (ViewPager) read(4).getChildAt(0);
        assertEquals(1, pages.getAdapter().getCount());
    }

    @Test
    public void downloadSavesFileThenOffersShare() throws Exception {
        MainActivity activity = click(1, R.id.txtVw_download);
        waitFor(() -> screen(activity).equals(LIST));
        assertEquals(LIST, screen(activity));
        assertArrayEquals(Files.readAllBytes(CAT.toPath()), Files.readAllBytes(saved("cat.pdf").toPath()));

        // The server has no gone.pdf, so it answers 404, WebRequest passes null, and the activity
        // shows INTERNET_ERROR.
        activity.onItemClick(Constant.PDF_DOWNLOAD, "http://stories.example/administrator/book_img/originals/gone.pdf");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(Constant.INTERNET_ERROR, screen(activity));
    }

    @Test
    public void shareSendsSavedFile() throws Exception {
        File cat = saveCat("cat.pdf");
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = shadowOf(click(1, R.id.txtVw_share)).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " application/pdf " + Uri.fromFile(cat), send.getAction() + " " + send.getType() + " " + send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
