/*
 * Drives the application's repositories, taken from its application component, against the app's
 * own database under Robolectric. Reads and completables run on the io scheduler while the test
 * thread keeps idling the main looper, because results may be delivered there. waitFor also
 * retries until a list reaches the expected size, which covers writes that finish later. The
 * history test serves a local HTTP page with an icon link, so the recorded visit can get a favicon
 * URL from it.
 */
package com.mg.kode.kodebrowser.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.data.model.KodeFolder;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.di.components.ApplicationComponent;
import com.mg.kode.kodebrowser.domain.model.HistoryModel;
import com.sun.net.httpserver.HttpServer;

import android.os.Looper;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Bookmarks, history and the file manager's folders, through the application's own repositories. */
@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {

    private final ApplicationComponent component =
            ((KodeApplication) RuntimeEnvironment.getApplication()).getApplicationComponent();

    /** Reads a list until it has size items, running the main looper that the reads may finish on. */
    private static <T> List<T> waitFor(Callable<Single<List<T>>> read, int size) throws Exception {
        // Up to 100 rounds, each a fresh read; after an add, an early read may still return 0
        // items and is simply retried.
        for (int i = 0; i < 100; i++) {
            List<List<T>> result = new ArrayList<>();
            // Errors are ignored, so a failing read only counts as a round without a result.
            read.call().subscribeOn(Schedulers.io()).subscribe(result::add, error -> { });
            // Waits about 20 × 10 ms for this round's result, idling the main looper each time.
            for (int j = 0; j < 20 && result.isEmpty(); j++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            if (!result.isEmpty() && result.get(0).size() == size) return result.get(0);
            Thread.sleep(50);
        }
        // Reached when every round gave no result or a list of another size.
        throw new AssertionError("not " + size + " items");
    }

    /** Runs a repository call that Room refuses on the main thread on a worker thread. */
    private static <T> T off(Callable<T> call) throws Exception {
        // Uses a new single-thread executor per call; get() blocks and rethrows a failure of the
        // call wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /** Runs a completable that may finish on the main thread, running the main looper meanwhile. */
    private static void await(Completable completable) throws Exception {
        // A one-element array lets the lambda set the flag, since captured locals must be
        // effectively final.
        boolean[] done = {false};
        completable.subscribeOn(Schedulers.io()).subscribe(() -> done[0] = true);
        // Gives up after about 100 × 20 ms, and the assert below then fails the test.
        for (int i = 0; i < 100 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done[0]);
    }

    @Test
    public void bookmarksAreAddedListedAndDeleted() throws Exception {
        BookmarksRepository bookmarks = component.getBookmarksRepository();
        // The add is not awaited, so waitFor polls until the bookmark shows up.
        bookmarks.addNewBookmark("Example", "https://example.com/");
        List<UniqueWebPage> saved = waitFor(bookmarks::getAllBookmarks, 1);
        assertEquals("Example", saved.get(0).getTitle());
        assertEquals("https://example.com/", saved.get(0).getUrl());

        await(bookmarks.deleteBookmark(saved.get(0)));
        // Polls until the list is empty again.
        waitFor(bookmarks::getAllBookmarks, 0);
    }

    @Test
    public void aVisitIsRecordedWithItsFaviconAndDeletedByItsVisitTime() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the page URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The page matters only for its icon link, which the recorded favicon URL must end
            // with.
            byte[] page = "<html><head><link rel=\"icon\" href=\"/icon.png\"></head><body>hi</body></html>"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page";
            HistoriesRepository histories = component.getHistoriesRepository();
            histories.addHistory("A page", url);
            HistoryModel visit = waitFor(histories::getAllHistories, 1).get(0);
            assertEquals(url, visit.getUrl());
            assertTrue(visit.getFaviconUrl().endsWith("/icon.png"));

            // The visit is deleted by its visit time, the value read back from the listed visit.
            await(histories.deleteHistory(visit.getVisitedAt()));
            waitFor(histories::getAllHistories, 0);
        } finally {
            // Stopped in finally so that the server also stops when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void filesMoveIntoANewFolderAndGoWithIt() throws Exception {
        KodefileRepository files = component.getKodefileRepository();
        // The folder is looked up by name afterwards, because createFolder returns a Completable
        // and gives no id.
        await(files.createFolder("Music", KodeFolder.ROOT_FOLDER_ID));
        KodeFolder music = null;
        for (KodeFolder folder : off(files::getAllFolders)) {
            if ("Music".equals(folder.getName())) music = folder;
        }
        // insertKodeFile returns the new file's id and runs off the main thread, as Room requires.
        long fileId = off(() -> files.insertKodeFile(new KodeFile("https://example.com/a.mp3", "a.mp3", "audio/mpeg", "/tmp/a.mp3", null)));

        // The file-id list holds just this file and the second argument is null, so only the file
        // moves into Music.
        await(files.moveFilesAndFolders(Collections.singletonList(fileId), null, music.getId()));
        // A final copy for the lambdas below, since music is reassigned inside the loop.
        KodeFolder folder = music;
        assertEquals(fileId, off(() -> files.loadAllFiles(folder)).get(0).getId());

        // Deleting the folder must take its file with it: afterwards neither the folder nor the
        // root lists any file.
        await(files.deleteFolder(music.getId()));
        assertTrue(off(() -> files.loadAllFiles(folder)).isEmpty());
        assertTrue(off(() -> files.loadAllFiles(null)).isEmpty());
    }
}
