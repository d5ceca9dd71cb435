/*
 * Wraps a RecommendSubjectAdapter and adds one footer row after its items. The footer shows a
 * loading indicator, an end notice, or neither, depending on a state the caller sets and then
 * rebinds. Every position except the last goes to the wrapped adapter with view type 1; the last
 * gets view type 2 and its own holder. In a staggered grid the footer is made full-span when
 * attached, so it stretches across all columns.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.Tips.R;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.LogUtils2;

import java.util.List;

/**
 * 通用"加载更多"包装适配器，在 RecommendSubjectAdapter 的列表底部追加加载状态视图
 */
public class LoadMoreWrapper extends RecyclerView.Adapter {

    private int loadMoreState;
    private RecommendSubjectAdapter wrappedAdapter;

    public LoadMoreWrapper(RecommendSubjectAdapter wrappedAdapter) {
        // Starts in state 2, where both the loading and end containers are hidden.
        this.loadMoreState = 2; // 默认加载更多状态
        this.wrappedAdapter = wrappedAdapter;
    }

    public int getLoadMoreState() {
        return loadMoreState;
    }

    /**
     * Only stores the value; the footer shows it the next time it is bound.
     */
    public void setLoadMoreState(int loadMoreState) {
        this.loadMoreState = loadMoreState;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Adds one row for the footer, so 5 wrapped items give 6 rows with the footer at position
        // 5. A null wrapped adapter gives 0 rows and no footer.
        return this.wrappedAdapter != null ? this.wrappedAdapter.getItemCount() + 1 : 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int i) {
        if (this.wrappedAdapter != null) {
            return this.wrappedAdapter.getItemId(i);
        }
        return super.getItemId(i);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        // With a count of 6, position 5 is the footer and gets type 2, while positions 0 to 4 get
        // type 1.
        if (i + 1 == getItemCount()) {
            return 2;
        }
        return 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 2 builds the footer; every other type is created by the wrapped adapter, which thus
        // only ever sees type 1.
        if (i == 2) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131492977, viewGroup, false);
            AccessibilityUtils.getInstance().applyAccessibility(inflate,
                    ",", true);
            return new LoadMoreViewHolder(inflate);
        } else if (this.wrappedAdapter != null) {
            return this.wrappedAdapter.onCreateViewHolder(viewGroup, i);
        } else {
            return null;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder == null) {
            return;
        }
        if (viewHolder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) viewHolder;
            // State 1 shows only the loading container, 2 hides both containers, and 3 shows only
            // the end container. Any other value leaves the views as they were last bound.
            switch (this.loadMoreState) {
                case 1:
                    loadMoreViewHolder.loadingContainer.setVisibility(View.VISIBLE);
                    loadMoreViewHolder.endContainer.setVisibility(View.INVISIBLE);
                    return;
                case 2:
                    loadMoreViewHolder.loadingContainer.setVisibility(View.INVISIBLE);
                    loadMoreViewHolder.endContainer.setVisibility(View.INVISIBLE);
                    return;
                case 3:
                    loadMoreViewHolder.loadingContainer.setVisibility(View.INVISIBLE);
                    loadMoreViewHolder.endContainer.setVisibility(View.VISIBLE);
                    return;
            }
        } else if (this.wrappedAdapter != null) {
            this.wrappedAdapter.onBindViewHolder(viewHolder, i);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
        if (viewHolder != null) {
            if (viewHolder instanceof LoadMoreViewHolder) {
                // The base implementation forwards to the two-argument onBindViewHolder, so the
                // footer ignores payloads and is redrawn from loadMoreState.
                super.onBindViewHolder(viewHolder, i, list);
            } else if (this.wrappedAdapter != null) {
                this.wrappedAdapter.onBindViewHolder(viewHolder, i, list);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        try {
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            LogUtils2.logError("TipsLoadMoreWrapper", "layoutParams = " + layoutParams);
            // Layouts that are not staggered grids are left untouched. Only the footer type spans
            // every column.
            if (layoutParams != null && (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams)) {
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                if (viewHolder.getItemViewType() == 2) {
                    lp.setFullSpan(true);
                } else {
                    lp.setFullSpan(false);
                }
            }
        } catch (Exception e) {
            LogUtils2.logException("TipsLoadMoreWrapper", e);
        }
    }

    private static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        LinearLayout endContainer;
        LinearLayout loadingContainer;
        VProgressBar progressBar;
        TextView loadingText;

        LoadMoreViewHolder( View view) {
            super(view);
            this.loadingContainer = view.findViewById(R.id.loading_container);
            this.progressBar = view.findViewById(R.id.progress_bar);
            this.loadingText = view.findViewById(R.id.loading_text);
            this.endContainer = view.findViewById(R.id.end_container);
            try {
                // Calls setVigourStyle(true) through reflection. If the progress bar lacks that
                // method or the call fails, the exception is swallowed and the bar keeps its
                // default style.
                progressBar.getClass().getDeclaredMethod("setVigourStyle", Boolean.TYPE).invoke(progressBar, Boolean.valueOf(true));
            } catch (Exception e) {
            }
        }
    }
}
