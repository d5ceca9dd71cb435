/*
 * Lays out a grid of icon-and-title cells from two parallel resource-id arrays, with an optional
 * header view at position 0 that shifts every cell down one place. Each bind sizes its cell from
 * the screen width and a column count based on device type and window state, then fits a square
 * icon inside the cell. Clicks report the index into the arrays, not the adapter position. The
 * context must be a BaseExportActivity, because the span and size lookups cast it.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torviria.core.utils.VViewUtils;
import com.vivo.Tips.MainActivity;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.activity.BaseActivity;
import com.vivo.Tips.activity.BaseExportActivity;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.MultiWindowHelper;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.view.PressAlphaRelativeLayout;

/**
 * 带可选头部视图的图文网格适配器，按窗口状态计算列数
 */
public class LocalDataAdapter extends RecyclerView.Adapter {
    /**
     * View type 0 marks the header and 1 marks cells; type 0 is only returned while headerView is
     * set.
     */
    private int headerViewType = 0;
    private int itemViewType = 1;
    private Context context;
    private int[] textIds;
    private int[] itemIds;
    private View headerView;
    private OnItemClickListener listener;

    public LocalDataAdapter(Context context, int[] iconIds, int[] textIds) {
        this.context = context;
        this.itemIds = iconIds;
        this.textIds = textIds;
        // Stable ids come from getItemId, which uses the icon resource ids, so two cells with the
        // same icon share an id.
        setHasStableIds(true);
    }

    private void bindItem(ItemViewHolder holder, final int i) {
        // Nothing is bound unless both arrays are non-empty and of equal length, because titles
        // and icons are read in pairs by the same index.
        if (itemIds == null || itemIds.length <= 0 || textIds == null || textIds.length <= 0 || itemIds.length != textIds.length || holder == null) {
            return;
        }
        int i2 = i;
        // Turns the adapter position into an array index: with a header, position 3 reads index 2.
        if (headerView != null) {
            i2--;
        }
        if (i2 >= itemIds.length) {
            return;
        }
        holder.containerView.setContentDescription(context.getString(textIds[i2]));

        // Copied into a final local so the click callback reports the array index this cell was
        // bound with.
        final int i3 = i2;
        holder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(i3);
                }
            }
        });
        ViewUtils.setTextFontStyle(holder.titleView, 75);
        ViewGroup.LayoutParams layoutParams = holder.containerView.getLayoutParams();
        holder.titleView.setText(textIds[i2]);
        holder.iconView.setImageResource(itemIds[i2]);
        if (context instanceof MainActivity) {
            layoutParams.height = ViewUtils.getDimensionAdapted(
                    (BaseActivity) context, 148, 2131166359);
        }
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(
                ViewUtils.isTablet() ? 2131166320
                        : 2131165406);
        int dimensionPixelSize2 = context.getResources().getDimensionPixelSize(
                (ViewUtils.isTablet() ? 2131166322
                        : (ViewUtils.isFullScreenSplitWindow((BaseActivity) context)
                                ? 2131165579
                                : 2131166364)));
        // Cell height equals one column's width: screen width minus both side margins and (columns
        // - 1) * 2 gaps, divided by the column count. For example, 1080 px wide, 40 px margins, 10
        // px gaps and 3 columns give (1080 - 80 - 40) / 3 = 320.
        layoutParams.height =
                ((context.getResources().getDisplayMetrics().widthPixels - (dimensionPixelSize * 2)) - (((getSpanCount()) - 1) * 2) * dimensionPixelSize2) / getSpanCount();
        holder.containerView.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) holder.iconView.getLayoutParams();
        layoutParams2.topMargin = ViewUtils.dpToPx(12.0f);
        layoutParams2.bottomMargin = ViewUtils.dpToPx(10.0f);
        // The icon is a square as tall as the cell minus its top and bottom margins. A 320 px cell
        // with margins of 36 and 30 px gives a 254 px icon.
        int i4 = (layoutParams.height - layoutParams2.topMargin) - layoutParams2.bottomMargin;
        layoutParams2.width = i4;
        layoutParams2.height = i4;
        holder.iconView.setLayoutParams(layoutParams2);

        ViewUtils.setRoundedBackground(
                context,
                holder.containerView,
                context.getResources().getDimensionPixelSize(2131166360),
                2131100196);
    }

    /**
     * Tablets use 4 columns in landscape full screen, 2 in a landscape one-third window or picture
     * mode, and 3 otherwise, including when the window state is null. Phones use 1 on a
     * small-screen layout, 2 in a small foldable window or when the screen width is below the
     * short side, and 3 otherwise.
     */
    private int getSpanCount() {
        MultiWindowHelper.ActivityWindowState windowState = ((BaseExportActivity) context).getWindowState();
        if (ViewUtils.isTablet()) {
            if (windowState != null) {
                if (MultiWindowHelper.ActivityWindowState.LANDSCAPE_FULL_SCREEN == windowState) {
                    return 4;
                }
                return (MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_THIRD == windowState || MultiWindowHelper.ActivityWindowState.PICTURE_MODE == windowState) ? 2 : 3;
            }
            return 3;
        } else if (ViewUtils.isSmallScreenLayout(context)) {
            return 1;
        } else {
            if (ViewUtils.isFoldableSmallWindow(context) || TipsApplication.screenWidth < TipsApplication.screenShortSide) {
                return 2;
            }
            return 3;
        }
    }

    public void setHeaderView(View headerView2) {
        headerView = headerView2;
        // Reports an insert at position 0, so the existing cells move down by one.
        notifyItemInserted(0);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        int dataCount = headerView != null ? 1 : 0;
        // One row for the header when it is set, plus one per icon. A null or empty icon array
        // leaves only the header row, or none at all.
        return (itemIds == null || itemIds.length <= 0) ? dataCount : dataCount + itemIds.length;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int position) {
        if (headerView == null) {
            // Integer.hashCode returns the value itself, so out-of-range positions use their own
            // position as the id. With a header, position 0 gets id 0 and position k reads
            // itemIds[k - 1].
            return (itemIds == null || position >= itemIds.length) ? Integer.valueOf(position).hashCode() : itemIds[position];
        } else if (itemIds == null || position < 1 || position >= itemIds.length + 1) {
            return Integer.valueOf(position).hashCode();
        } else {
            return itemIds[position - 1];
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        return (position != 0 || headerView == null) ? itemViewType : headerViewType;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogUtils2.logVerbose("LocalDataAdapter", "onBindViewHolder");
        // The header holder wraps a ready-made view and gets no binding.
        if (holder instanceof ItemViewHolder) {
            bindItem((ItemViewHolder) holder, position);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder reuses the single headerView instance. Type 0 without a header falls
        // through and inflates an ordinary cell.
        if (viewType != headerViewType || headerView == null) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(2131493093, parent, false));
        }
        return new HeaderViewHolder(headerView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        try {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams != null && (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams)) {
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                // In a staggered grid only the header spans all columns; each cell takes one
                // column.
                if (holder.getItemViewType() == headerViewType) {
                    lp.setFullSpan(true);
                } else {
                    lp.setFullSpan(false);
                }
            }
        } catch (Exception e) {
            LogUtils2.logException("LocalDataAdapter", e);
        }
    }

    /**
     * 条目点击的回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        private HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static final class ItemViewHolder extends RecyclerView.ViewHolder {
        PressAlphaRelativeLayout containerView;
        ImageView iconView;
        TextView titleView;

        private ItemViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.txt_title);
            VViewUtils.setMarginEnd(this.titleView, 0);

            this.containerView = (PressAlphaRelativeLayout) itemView.findViewById(R.id.container_view);
            this.iconView = (ImageView) itemView.findViewById(R.id.img_icon);
            ReflectionUtils.setNightMode(iconView, 0);

            // Text size is set once when the holder is created: 16 dip in a one-third window or
            // picture mode, 20 dip otherwise. Holders that already exist keep their size if the
            // window state changes later.
            if (ViewUtils.isTablet()) {
                updateTitleTextSize(itemView);
            }
        }

        private void updateTitleTextSize(View view) {
            boolean isThirdWindow =
                    (((BaseExportActivity) view.getContext()).getWindowState()
                            == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_THIRD);
            boolean isPictureMode =
                    (((BaseExportActivity) view.getContext()).getWindowState()
                            == MultiWindowHelper.ActivityWindowState.PICTURE_MODE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (isThirdWindow || isPictureMode) ? 16 : 20);
        }
    }
}
