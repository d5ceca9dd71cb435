/*
 * Replaces ViewPager2's internal layout manager with a LinearLayoutManager whose smooth scrolls
 * always take the banner's scrollTime. applyScrollSpeed puts one instance on the pager's
 * RecyclerView and then, by reflection, into the private mLayoutManager fields of ViewPager2 and
 * its page transformer and scroll event helpers, so all of them refer to the same manager. Any
 * exception during the swap is caught and printed rather than thrown.
 */
package com.vivo.rxui.view.banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Field;

public class ScrollSpeedManger extends LinearLayoutManager {

    public Banners banners;

    /**
     * Instantiates a new Scroll speed manger.
     *
     * @param banners 对象
     * @param layoutManager the layout manager
     */
    public ScrollSpeedManger(Banners banners, LinearLayoutManager layoutManager) {
        // Copies the orientation of the manager it replaces and never lays out in reverse.
        super(banners.getContext(), layoutManager.getOrientation(), false);
        this.banners = banners;
    }

    /**
     * 应用滑动速度
     *
     * @param banners 对象
     */
    public static void applyScrollSpeed(Banners banners) {
        try {
            ViewGroup mViewPager2 = banners.getViewPager2();
            RecyclerView recyclerView = (RecyclerView)mViewPager2.getChildAt(0);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // 替换 RecyclerView 的 setLayoutManager
            ScrollSpeedManger scrollSpeedManger =
                    new ScrollSpeedManger(
                            banners, (LinearLayoutManager)recyclerView.getLayoutManager());
            // The RecyclerView gets the new manager first; the reflective writes below only
            // repoint ViewPager2's own references to it.
            recyclerView.setLayoutManager(scrollSpeedManger);

            // 替换 ViewPager2 的 LayoutManager
            Class<?> viewPager2Class = ViewPager2.class;
            // Private fields are looked up by name, so a ViewPager2 without this field throws and
            // the catch below ends the swap there.
            Field LayoutManager = viewPager2Class.getDeclaredField("mLayoutManager");
            LayoutManager.setAccessible(true);
            LayoutManager.set(mViewPager2, scrollSpeedManger);

            // 替换 ViewPager2 的 PageTransformerAdapter的 LayoutManager
            Field PageTransformerAdapter =
                    viewPager2Class.getDeclaredField("mPageTransformerAdapter");
            PageTransformerAdapter.setAccessible(true);
            Object mPageTransformerAdapter = PageTransformerAdapter.get(mViewPager2);
            // Each helper is updated only if ViewPager2 has created it.
            if (mPageTransformerAdapter != null) {
                Class<?> mPageTransformerAdapterClass = mPageTransformerAdapter.getClass();
                Field adapterLayoutManager =
                        mPageTransformerAdapterClass.getDeclaredField("mLayoutManager");
                adapterLayoutManager.setAccessible(true);
                adapterLayoutManager.set(mPageTransformerAdapter, scrollSpeedManger);
            }
            Field ScrollEventAdapter = viewPager2Class.getDeclaredField("mScrollEventAdapter");
            ScrollEventAdapter.setAccessible(true);
            Object mScrollEventAdapter = ScrollEventAdapter.get(mViewPager2);
            if (mScrollEventAdapter != null) {
                Class<?> mScrollEventAdapterClass = mScrollEventAdapter.getClass();
                Field adapterLayoutManager =
                        mScrollEventAdapterClass.getDeclaredField("mLayoutManager");
                adapterLayoutManager.setAccessible(true);
                adapterLayoutManager.set(mScrollEventAdapter, scrollSpeedManger);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public int calculateTimeForScrolling(int dx) {
                        // Every smooth scroll takes scrollTime milliseconds (500 by default)
                        // whatever the distance dx, so a one-page and a long jump last equally
                        // long.
                        return banners.getScrollTime();
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
