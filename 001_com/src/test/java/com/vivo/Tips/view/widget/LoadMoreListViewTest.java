package com.vivo.Tips.view.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.AbsListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The list that asks its listener for more data when scrolled to its footer.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreListViewTest {

    @Test
    public void listenerThatAnswersAtOnceCanLoadAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadMoreListView list = new LoadMoreListView(activity, null);
        list.setHasMore(true);
        int[] loads = new int[1];
        // Answers from cache: more pages remain
        list.setLoadMoreListener(() -> {
            loads[0]++;
            list.setHasMore(true);
        });
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "scrollListener");

        // Nothing is laid out, so the footer counts as reached
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);

        assertEquals(2, loads[0]);
    }
}
