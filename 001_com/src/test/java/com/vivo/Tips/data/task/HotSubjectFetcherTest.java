/*
 * Runs HotSubjectFetcher against a StandInServer seeded with 25 subjects of label 101, and checks
 * that paging does not skip ahead after a failure. The listener appends each delivered list, null
 * included, to pages, and the test waits on that list's size after each load call. Page 0 brings
 * ten items. With the server uninstalled from the process, page 1 fails and delivers null. Once
 * the server is reinstalled, asking for page 1 again must bring a full page of ten.
 */
package com.vivo.Tips.data.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vivo.Tips.activity.Screens;
import com.vivo.Tips.data.entry.TipsListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import standin.StandInServer;

/** Hot subjects load page by page; a next page that failed is asked for again. */
@RunWith(RobolectricTestRunner.class)
public class HotSubjectFetcherTest {

    private StandInServer server;

    /** 25 subjects of category 101, so pages of ten: 1-10, 11-20, 21-25. */
    @Before
    public void startServer() throws Exception {
        Path data = Files.createTempDirectory("hot-subjects");
        StringBuilder rows = new StringBuilder("[");
        for (int i = 1; i <= 25; i++) {
            // Subject i gets id 300+i and sort i, so ids run 301 to 325. The comma is added before
            // every row except the first, which keeps the JSON array valid.
            rows.append(i > 1 ? "," : "").append("{\"id\": ").append(300 + i)
                    .append(", \"labelId\": 101, \"authorId\": 11, \"title\": \"Subject ").append(i)
                    .append("\", \"readCount\": 1, \"praiseCount\": 0, \"sort\": ").append(i).append("}");
        }
        Files.write(data.resolve("subjects.json"), rows.append("]").toString().getBytes(StandardCharsets.UTF_8));
        StandInServer.Options options = StandInServer.Options.ephemeral();
        options.dataDir = data;
        server = StandInServer.start(options);
        server.installInProcess();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void nextPageAfterAFailedOneIsTheFailedPage() throws Exception {
        ArrayList<ArrayList<TipsListItem>> pages = new ArrayList<>();
        HotSubjectFetcher.FetchListener listener = (tips, mode, r) -> pages.add(tips);
        HotSubjectFetcher fetcher = new HotSubjectFetcher(listener);
        fetcher.load(0, 101);
        assertTrue(Screens.waitFor(() -> pages.size() == 1, 20000));
        assertEquals(10, pages.get(0).size());

        // Without the server in the process this load must fail, and the listener then receives
        // null in place of a list.
        server.uninstallInProcess();
        fetcher.load(1, 101);
        assertTrue(Screens.waitFor(() -> pages.size() == 2, 20000));
        assertNull(pages.get(1));

        server.installInProcess();
        fetcher.load(1, 101);
        assertTrue(Screens.waitFor(() -> pages.size() == 3, 20000));
        // Page 2 holds ten subjects; page 3, the one a skip would bring, only five.
        assertEquals(10, pages.get(2).size());
    }
}
