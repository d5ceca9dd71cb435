package com.vivo.Tips.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import com.torviria.widget.pageindicator.VPageIndicator;

import app.level.LevelController;

/**
 * Horizontal pager over its child views: each child is one page as wide as the view's content
 * area. Pages follow a drag or fling and snap to the nearest page; with cycle scroll the last page
 * moves on to the first and the first back to the last. It can page by itself at a fixed interval
 * and keeps an optional page indicator in step.
 */
public class PagedView extends ViewGroup {
    /**
     * Interval of the automatic paging when startAutoScroll gets no positive interval.
     */
    private static final int DEFAULT_AUTO_SCROLL_INTERVAL = 5000;
    private static final int SNAP_DURATION = 400;

    /**
     * Told of the page shown after a change; implement the form the caller reads.
     */
    public interface OnPageChangeListener {
        default void onPageSelected(int index) {
        }

        default void onPageChanged(int index) {
        }
    }

    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private OnPageChangeListener pageChangeListener;
    private VPageIndicator indicator;
    private LevelController levelIndicator;
    private boolean cycleScrollEnable;
    private int currentPage;
    private float downX;
    private float lastX;
    private boolean dragging;
    private int autoScrollInterval = DEFAULT_AUTO_SCROLL_INTERVAL;
    private int autoScrollPages;
    private boolean autoScrolling;

    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!autoScrolling) {
                return;
            }
            int count = autoScrollPages > 0 ? Math.min(autoScrollPages, getChildCount()) : getChildCount();
            if (count > 1) {
                snapToPage(currentPage + 1 >= count ? 0 : currentPage + 1);
            }
            postDelayed(this, autoScrollInterval);
        }
    };

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setCycleScrollEnable(boolean enable) {
        cycleScrollEnable = enable;
    }

    public void setIndicator(VPageIndicator pageIndicator) {
        indicator = pageIndicator;
        updateIndicator();
    }

    /**
     * A level indicator (one level per page) kept in step instead of a page indicator.
     */
    public void setIndicator(LevelController pageIndicator) {
        levelIndicator = pageIndicator;
        updateIndicator();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Shows page at once, without animation. An index outside the pages is ignored.
     */
    public void setCurrentPage(int page) {
        if (page < 0 || page >= getChildCount()) {
            return;
        }
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scrollTo(page * getPageWidth(), 0);
        setPage(page);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Pages forward every interval ms (the default interval when interval is not positive),
     * wrapping after pageNum pages (all pages when pageNum is not positive).
     */
    public void startAutoScroll(int interval, int pageNum) {
        autoScrollInterval = interval > 0 ? interval : DEFAULT_AUTO_SCROLL_INTERVAL;
        autoScrollPages = pageNum;
        autoScrolling = true;
        removeCallbacks(autoScrollRunnable);
        postDelayed(autoScrollRunnable, autoScrollInterval);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        removeCallbacks(autoScrollRunnable);
    }

    /** Whether automatic paging runs (started and not stopped since). */
    public boolean isAutoScrolling() {
        return autoScrolling;
    }

    private int getPageWidth() {
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private void setPage(int page) {
        boolean changed = page != currentPage;
        currentPage = page;
        updateIndicator();
        if (changed && pageChangeListener != null) {
            pageChangeListener.onPageSelected(page);
            pageChangeListener.onPageChanged(page);
        }
    }

    private void updateIndicator() {
        if (levelIndicator != null) {
            levelIndicator.canChangeLevel(getChildCount(), currentPage);
        }
        if (indicator != null) {
            indicator.setCount(getChildCount());
            if (currentPage < getChildCount()) {
                indicator.setSelection(currentPage);
            }
        }
    }

    private void snapToPage(int page) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        if (page < 0) {
            page = cycleScrollEnable ? count - 1 : 0;
        } else if (page >= count) {
            page = cycleScrollEnable ? 0 : count - 1;
        }
        int dx = page * getPageWidth() - getScrollX();
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scroller.startScroll(getScrollX(), 0, dx, 0, SNAP_DURATION);
        setPage(page);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        updateIndicator();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (currentPage >= getChildCount()) {
            currentPage = 0;
            scrollTo(0, 0);
        }
        updateIndicator();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int pageWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), LayoutParams.WRAP_CONTENT);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        }
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY), childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pageWidth = getPageWidth();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left + i * pageWidth, top, left + i * pageWidth + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (scroller.isFinished()) {
            scrollTo(currentPage * pageWidth, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop && getChildCount() > 1) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downX = lastX = ev.getX();
                removeCallbacks(autoScrollRunnable);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX();
                if (!dragging && Math.abs(x - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    int maxScroll = Math.max(0, (getChildCount() - 1) * getPageWidth());
                    int target = (int) (getScrollX() + lastX - x);
                    scrollTo(Math.max(0, Math.min(maxScroll, target)), 0);
                }
                lastX = x;
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                int pageWidth = getPageWidth();
                int target = currentPage;
                if (pageWidth > 0) {
                    if (Math.abs(velocity) > minFlingVelocity && dragging) {
                        target = velocity < 0 ? currentPage + 1 : currentPage - 1;
                    } else {
                        target = (getScrollX() + pageWidth / 2) / pageWidth;
                    }
                }
                dragging = false;
                snapToPage(target);
                if (autoScrolling) {
                    removeCallbacks(autoScrollRunnable);
                    postDelayed(autoScrollRunnable, autoScrollInterval);
                }
                return true;
            }
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoScrollRunnable);
        super.onDetachedFromWindow();
    }
}
