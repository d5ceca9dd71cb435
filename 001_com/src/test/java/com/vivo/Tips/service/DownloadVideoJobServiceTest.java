package com.vivo.Tips.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobParameters;
import android.os.PersistableBundle;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

import app.video.VideoDownloader;

@RunWith(RobolectricTestRunner.class)
public class DownloadVideoJobServiceTest {
    @Test
    public void preloadJobFetchesItsVideos() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v/", exchange -> {
            byte[] body = "preloaded".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/v/";
            PersistableBundle extras = new PersistableBundle();
            extras.putStringArray("urls", new String[]{base + "job1.mp4"});
            // sha256 of "preloaded"
            extras.putStringArray("sha256Values", new String[]{"21f41321ab907b1bb47b1af07571cb220e37befe4f2a546244c61b7fb8077716"});
            DownloadVideoJobService service = Robolectric.buildService(DownloadVideoJobService.class).create().get();
            assertFalse(service.onStartJob(new JobParameters(null, null, 1003, extras, null, null, 0, false, false, false, null, null, null)));

            for (int i = 0; i < 1000 && !VideoDownloader.getInstance().isDownloaded(base + "job1.mp4"); i++) {
                Thread.sleep(20);
            }
            assertTrue(VideoDownloader.getInstance().isDownloaded(base + "job1.mp4"));
        } finally {
            server.stop(0);
        }
    }
}
