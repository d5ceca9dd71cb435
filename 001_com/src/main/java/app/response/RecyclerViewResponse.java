/*
 * For a RecyclerView, sets the span count of a vertical grid or staggered-grid layout manager to
 * the responsive column count, then reattaches the adapter to force a full rebind. Returns true
 * when the RecyclerView path completes and false for other views. It also returns false after
 * logging any Throwable thrown along the way.
 */
package app.response;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.vivo.rxui.util.LogUtils;

import responsive.handler.ResponseHandler;
import responsive.attr.RxuiAttrs;

public class RecyclerViewResponse implements ResponseHandler {

    @Override
    public boolean apply(View parent, boolean isResponseChanged, RxuiAttrs rxuiAttrs) {
        try {
            if (parent instanceof RecyclerView) {
                final RecyclerView recyclerView = (RecyclerView) parent;
                // This check reads the current response attributes, and both values must be
                // positive before any span change.
                if (rxuiAttrs.getCurrentResponseAttrs().getNumColumns() > 0 && rxuiAttrs.getColumnCount() > 0) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                        LogUtils.logDebugIfCtrl("RecyclerViewResponse",
                                "onResponseChanged change nowNumColumns : " + rxuiAttrs.getCurrentResponseAttrs().getNumColumns() +
                                        " , curNumColumns : " + rxuiAttrs.getColumnCount() +
                                        " , spanCount : " + gridLayoutManager.getSpanCount());
                        // Horizontal managers are left alone, because there the spans count rows
                        // rather than columns.
                        if (gridLayoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
                            // 动态修改spanCount
                            if (gridLayoutManager.getSpanCount() != rxuiAttrs.getColumnCount()) {
                                // Set only when the count differs, e.g. going from 2 spans to 3.
                                gridLayoutManager.setSpanCount(rxuiAttrs.getColumnCount());
                            }
                        }
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        if (staggeredGridLayoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                            // 动态修改spanCount
                            if (staggeredGridLayoutManager.getSpanCount() != rxuiAttrs.getColumnCount()) {
                                staggeredGridLayoutManager.setSpanCount(rxuiAttrs.getColumnCount());
                            }
                        }
                    } else {
                        // Other layout managers keep their layout, but the adapter is still
                        // reattached below.
                        LogUtils.logDebugIfEnabled("RecyclerViewResponse", "updateRecyclerViewLayoutManager not support :");
                    }
                }
                // 刷新列表，触发布局重绘
                final RecyclerView.Adapter adapter = recyclerView.getAdapter();
                recyclerView.setAdapter(null);
                recyclerView.setAdapter(adapter);
                return true;
            } else {
                return false;
            }
        } catch (Throwable t) {
            // Catching Throwable keeps a failing relayout from escaping this handler, which then
            // reports false.
            LogUtils.logError("RecyclerViewResponse", "onResponseChanged t : " + t.getMessage());
        }
        return false;
    }
}
