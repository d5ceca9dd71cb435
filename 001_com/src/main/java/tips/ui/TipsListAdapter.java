/*
 * Lists tip titles in a RecyclerView, marking one selected row by colour and showing a new badge
 * on some rows, and forwards row clicks to a SuggestionItemListener with the position and the tip.
 * setData copies the given items into its own list and refreshes everything. Each bind installs a
 * visibility listener that picks the title colour and a click listener that captures the bind-time
 * position and tip.
 */
package tips.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.Tips.R;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.bean.TipStateInfo;
import com.vivo.mvvm.common.ui.view.PrimaryColorTextView;

import java.util.ArrayList;
import java.util.List;

import app.tips.SourceHelper;
import listener.SuggestionItemListener;

public class TipsListAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final ArrayList tips = new ArrayList();
    private SuggestionItemListener clickListener;
    /**
     * Defaults to 0, so the first row uses the selected colour until setSelectedIndex changes it.
     */
    private int selectedIndex;

    /**
     * Colour for the selected title as returned by ViewUtils.getSystemThemeColor; normalColor
     * comes from the tips_text_normal resource.
     */
    private final int selectedColor;

    private final int normalColor;

    protected static final class TipViewHolder extends RecyclerView.ViewHolder {
        PrimaryColorTextView titleView;
        View contentView;
        ImageView badgeView;

        private TipViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.tv_title);
            this.badgeView = view.findViewById(R.id.iv_new_function);
            this.contentView = view.findViewById(R.id.layout);
            AccessibilityUtils.getInstance().setAccessibilityText(this.contentView, view.getResources().getString(R.string.accessibility_ai_select_panel_half_display));
        }
    }

    public TipsListAdapter(Context context) {
        this.context = context;
        this.selectedColor = ViewUtils.getSystemThemeColor(context);
        this.normalColor = ContextCompat.getColor(context, R.color.tips_text_normal);
    }

    private void applyTextColor(TipViewHolder holder, int position, View view, int visibility) {
        // Chooses the colour only by comparing selectedIndex with the row's bound position; the
        // view and visibility arguments are not used.
        holder.titleView.setTextColor(this.selectedIndex == position ? this.selectedColor : this.normalColor);
        holder.titleView.invalidate();
    }

    private void dispatchItemClick(int position, TipStateInfo tipStateInfo, View view) {
        SuggestionItemListener suggestionItemListener = this.clickListener;
        if (suggestionItemListener != null) {
            suggestionItemListener.onItemClick(view, position, tipStateInfo);
        }
    }

    /**
     * Returns the live list, so changes made through it do not call notifyDataSetChanged.
     */
    public ArrayList getTips() {
        return this.tips;
    }

    public int getItemCount() {
        return this.tips.size();
    }

    public void bindItem(TipViewHolder tipViewHolder, int i) {
        TipStateInfo tipStateInfo = new TipStateInfo();
        if (this.tips.size() >= i) {
            tipStateInfo = (TipStateInfo) this.tips.get(i);
        }
        String title = tipStateInfo.getTitle();
        tipViewHolder.titleView.setText(title);

        // The colour is set only from this visibility callback, not directly during the bind.
        tipViewHolder.titleView.setOnVisibilityChangedListener((view, visibility) -> {
            applyTextColor(tipViewHolder, i, view, visibility);
        });
        // The badge shows only when the tip is unread, its new flag is 1 and the SourceHelper id
        // is not 29; 8 and 0 are View.GONE and View.VISIBLE.
        if (!(tipStateInfo.getHasRead() == 0 && tipStateInfo.getNewFlag() == 1 && SourceHelper.getInstance().getId3() != 29)) {
            tipViewHolder.badgeView.setVisibility(8);
        } else {
            tipViewHolder.badgeView.setVisibility(0);
        }
        TipStateInfo tipStateInfo2 = tipStateInfo;
        // Captures the position and tip at bind time; setData rebinds all rows, so these match the
        // new data after a change.
        tipViewHolder.contentView.setOnClickListener(v -> {
            dispatchItemClick(i, tipStateInfo2, v);
        });
    }

    public TipViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TipViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_tips_content, viewGroup, false));
    }

    /**
     * Only stores the index and does not notify the adapter, so rows recolour on their next
     * visibility callback or rebind.
     */
    public void setSelectedIndex(int i) {
        this.selectedIndex = i;
    }

    public void setData(List list) {
        LogUtils2.logInfo("TipsListPanelAdapter", "data change.");
        this.tips.clear();
        this.tips.addAll(list);
        notifyDataSetChanged();
    }

    public void setClickListener(SuggestionItemListener suggestionItemListener) {
        this.clickListener = suggestionItemListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem ((TipViewHolder)holder, position);
    }
}
