package com.vivo.Tips.service;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;

import app.video.VideoDownloader;

@RunWith(RobolectricTestRunner.class)
public class DownloadVideoServiceTest {
    @Test
    public void downloadsEachVideoAndKeepsItWhenItsHashMatches() throws Exception {
        byte[] body = "card video".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v/card1.mp4", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/v/card1.mp4";
            StringBuilder hash = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(body)) {
                hash.append(String.format("%02x", b));
            }
            Intent intent = new Intent()
                    .putStringArrayListExtra("urls", new ArrayList<>(Collections.singletonList(url)))
                    .putStringArrayListExtra("sha256Values", new ArrayList<>(Collections.singletonList(hash.toString())));
            Robolectric.buildService(DownloadVideoService.class, intent).create().startCommand(0, 1);

            for (int i = 0; i < 1000 && !VideoDownloader.getInstance().isDownloaded(url); i++) {
                Thread.sleep(20);
            }
            assertTrue(VideoDownloader.getInstance().isDownloaded(url));
        } finally {
            server.stop(0);
        }
    }
}
