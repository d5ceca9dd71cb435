/*
 * For a GridView, applies the responsive column count and then reattaches the adapter so the grid
 * rebuilds. Returns true only for a GridView.
 */
package app.response;

import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import responsive.handler.ResponseHandler;
import responsive.attr.RxuiAttrs;

public class GridViewResponse implements ResponseHandler {
    @Override
    public boolean apply(View parent, boolean isResponseChanged, RxuiAttrs rxuiAttrs) {
        if (parent instanceof GridView) {
            GridView gridView = (GridView) parent;
            // If either count is zero or negative, the current column setting is kept.
            if (rxuiAttrs.getResponseAttrs().getNumColumns() > 0 && rxuiAttrs.getColumnCount() > 0) {
                gridView.setNumColumns(rxuiAttrs.getColumnCount());
            }
            // 刷新列表，触发布局重绘
            final ListAdapter adapter = gridView.getAdapter();
            gridView.setAdapter(null);
            gridView.setAdapter(adapter);
            return true;
        } else {
            return false;
        }
    }
}
