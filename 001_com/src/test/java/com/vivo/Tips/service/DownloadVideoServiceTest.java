package com.vivo.Tips.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import com.vivo.Tips.MainActivity;
import com.vivo.Tips.R;
import com.vivo.Tips.activity.Screens;
import com.vivo.Tips.data.entry.CardItem;
import com.vivo.Tips.fragment.OSFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import app.video.VideoDownloader;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class DownloadVideoServiceTest {

    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn(true);

    @Test
    public void osCardVideosAreSaved() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tips_os_tab).performClick();
        assertNotNull(Screens.waitForText(main, "Eye comfort"));

        // As OsCardAdapter's preload builds it for the cards the OS tab shows.
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> sha256Values = new ArrayList<>();
        OSFragment os = (OSFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OSFragment).findFirst().get();
        for (CardItem card : os.cards) {
            urls.add(card.getVideoUri());
            sha256Values.add(card.getMd5Value());
        }
        Intent intent = new Intent(main, DownloadVideoService.class)
                .putStringArrayListExtra("urls", urls).putStringArrayListExtra("sha256Values", sha256Values);
        Robolectric.buildService(DownloadVideoService.class, intent).create().startCommand(0, 1);

        List<String> videos = urls.stream().filter(Objects::nonNull).collect(Collectors.toList());
        assertTrue(!videos.isEmpty() && Screens.waitFor(() -> videos.stream().allMatch(VideoDownloader.getInstance()::isDownloaded), 20000));
    }
}
