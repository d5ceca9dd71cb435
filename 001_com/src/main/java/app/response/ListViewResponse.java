/*
 * For a ListView, reattaches its current adapter so every row is rebuilt for the new layout.
 * Returns true for a ListView and false for any other view.
 */
package app.response;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import responsive.handler.ResponseHandler;
import responsive.attr.RxuiAttrs;

public class ListViewResponse implements ResponseHandler {

    @Override
    public boolean apply(View parent, boolean isResponseChanged, RxuiAttrs rxuiAttrs) {
        if (parent instanceof ListView) {
            final ListView listView = (ListView) parent;

            // 刷新列表，触发布局重绘
            final ListAdapter adapter = listView.getAdapter();
            listView.setAdapter(null);
            listView.setAdapter(adapter);
            return true;
        } else {
            return false;
        }
    }
}
