/*
 * Sets a RecyclerView's column count from the current responsive attributes, then rebinds its
 * adapter so the items are laid out again. Only vertical GridLayoutManager and
 * StaggeredGridLayoutManager instances have their span count changed; any other layout manager is
 * just logged. The result is true once a RecyclerView has been handled. It is false for other
 * views or when anything throws, which lets the dispatcher go on into the children.
 */
package app.response;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.vivo.rxui.util.LogUtils;

import responsive.attr.RxuiAttrs;
import responsive.handler.ResponseHandler;

public class RecyclerViewResponse2 implements ResponseHandler {
    private static final String LOG_TAG = "SupportRecyclerViewResponse";

    @Override // responsive.handler.ResponseHandler
    public boolean apply(View view, boolean responsive, RxuiAttrs rxuiAttrs) {
        try {
            if (view instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) view;
                // Both the matched column setting and the column count must be positive. When
                // either is zero the spans are left alone, but the adapter is still rebound.
                if (rxuiAttrs.getCurrentResponseAttrs().getNumColumns() > 0 && rxuiAttrs.getColumnCount() > 0) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Only vertical grids get their span count updated
                    if (layoutManager instanceof GridLayoutManager) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                        // Orientation 1 is RecyclerView.VERTICAL. The span count is written only
                        // when it differs, e.g. a grid of 2 spans with a column count of 3 becomes
                        // 3.
                        if (gridLayoutManager.getOrientation() == 1 && gridLayoutManager.getSpanCount() != rxuiAttrs.getColumnCount()) {
                            gridLayoutManager.setSpanCount(rxuiAttrs.getColumnCount());
                        }
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        if (staggeredGridLayoutManager.getOrientation() == 1 && staggeredGridLayoutManager.getSpanCount() != rxuiAttrs.getColumnCount()) {
                            staggeredGridLayoutManager.setSpanCount(rxuiAttrs.getColumnCount());
                        }
                    } else {
                        LogUtils.logDebugIfEnabled(LOG_TAG, "updateRecyclerViewLayoutManager not support :");
                    }
                }
                // Re-setting the adapter forces the items to be laid out again
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                recyclerView.setAdapter(null);
                recyclerView.setAdapter(adapter);
                return true;
            }
        } catch (Throwable throwable) {
            // Any failure, including one from the attribute getters, is logged with its message
            // and ends in false.
            LogUtils.logError(LOG_TAG, "onResponseChanged t : " + throwable.getMessage());
        }
        return false;
    }
}
