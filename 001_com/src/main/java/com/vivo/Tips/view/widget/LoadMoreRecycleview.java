/*
 * Extends the library RecyclerView with a scroll listener that calls OnLoadMoreListener when
 * scrolling goes idle with the last item completely visible and the latest movement going toward
 * the end. The direction is kept in a flag written by both onScrolled and onTouchEvent and cleared
 * each time the end is reached, so staying at the end without new movement gives no repeat call.
 * No loading state is kept, so nothing here blocks a second call while the host's load is still
 * running.
 */
package com.vivo.Tips.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.Tips.utils.LogUtils2;

/**
 * RecyclerView的加载更多实现
 */
public class LoadMoreRecycleview extends VRecyclerView {
    private float lastRawY;
    /**
     * True when the last onScrolled had dy > 0 or the last move event's raw Y was above the
     * previous one, meaning the content moved toward the end.
     */
    private boolean isScrollingDown;
    private OnLoadMoreListener loadMoreListener;

    public LoadMoreRecycleview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecycleview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(scrollListener);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == SCROLL_STATE_IDLE) {
                LogUtils2.logVerbose("LoadMoreRecycleview", "SCROLL_STATE_IDLE: ");
                int lastVisibleItem = 0;
                // 未知布局管理器时为 -1，不触发加载
                int lastItem = -1;

                if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    int[] lastPositions = layoutManager.findLastCompletelyVisibleItemPositions(null);
                    // The largest entry of the returned array is compared with the last item
                    // index.
                    lastVisibleItem = lastPositions[0];
                    for (int position : lastPositions) {
                        lastVisibleItem = Math.max(lastVisibleItem, position);
                    }
                    // 获取总数-1
                    lastItem = layoutManager.getItemCount() - 1;
                } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // 获取最后一个完全可见view的位置
                    lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    // 获取总数-1
                    lastItem = layoutManager.getItemCount() - 1;
                }

                if (lastVisibleItem == lastItem) {
                    if (isScrollingDown && isScrollingDown) {
                        LogUtils2.logVerbose("LoadMoreRecycleview", "load More...");
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                    }
                    // Cleared whether or not a call fired, so a later idle at the end needs fresh
                    // movement toward the end.
                    isScrollingDown = false;
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Overwritten on every scroll step, including fling steps after the finger lifts, so
            // the direction of the last step counts.
            isScrollingDown = dy > 0;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            // Raw Y going down means the finger moves up, which scrolls the content toward the
            // end.
            isScrollingDown = e.getRawY() < lastRawY;
            lastRawY = e.getRawY();

        }
        return super.onTouchEvent(e);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener loadMoreListener) {

    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }


    public interface OnScrollChangeListener {
        void onScrollChange();
    }
}
