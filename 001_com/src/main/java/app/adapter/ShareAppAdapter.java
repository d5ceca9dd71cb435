/*
 * Shows share targets as icon-and-name rows and passes the tapped ShareAppInfo to an
 * OnAppClickListener. setApps copies the given entries into the adapter's own list, which the
 * constructor creates. On tablets each row gets extra padding when it is bound.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.R;
import com.vivo.Tips.data.entry.ShareAppInfo;
import com.vivo.Tips.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享目标应用列表适配器，渲染图标-名称条目
 */
public class ShareAppAdapter extends RecyclerView.Adapter {
    private OnAppClickListener listener;
    private List<ShareAppInfo> apps;

    public ShareAppAdapter() {
        this.apps = new ArrayList<>();
    }

    /**
     * 平板端对条目应用内边距
     */
    private void applyItemPadding(ShareAppViewHolder holder) {
        // Sets 22 dp at the start and end and 4 dp at the top and bottom, converted with the row's
        // own context.
        int px22dp = ViewUtils.dpToPxByContext(holder.containerView.getContext(), 22.0f);
        int px4dp = ViewUtils.dpToPxByContext(holder.containerView.getContext(), 4.0f);
        holder.containerView.setPaddingRelative(px22dp, px4dp, px22dp, px4dp);
    }

    public void setApps(List<ShareAppInfo> apps) {
        // A null or empty list is ignored, so the previous apps and the display stay as they were.
        if (apps != null && apps.size() > 0) {
            this.apps.clear();
            this.apps.addAll(apps);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return this.apps != null ? this.apps.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    @Override
    public int getItemViewType(int i) {
        return super.getItemViewType(i);
    }

    /**
     * 设置应用点击回调
     */
    public void setOnAppClickListener(OnAppClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        List<ShareAppInfo> apps;
        ShareAppInfo app;
        // A row is bound only when its holder is a ShareAppViewHolder and its entry is not null.
        if ((viewHolder instanceof ShareAppViewHolder) && (apps = this.apps) != null && (app = apps.get(i)) != null) {
            ShareAppViewHolder holder = (ShareAppViewHolder) viewHolder;
            String appName = app.getAppName();
            int iconResId = app.getIcon();
            holder.nameView.setText(appName);
            holder.iconView.setImageResource(iconResId);
            if (ViewUtils.isTablet()) {
                applyItemPadding(holder);
            }
            // A new listener per bind captures this row's entry. Until a listener is set, clicks
            // do nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAppClick(app);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row is inflated from the same layout, because getItemViewType keeps the default
        // single type.
        return new ShareAppViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131493136, viewGroup, false));
    }

    /**
     * 应用点击监听器接口
     */
    public interface OnAppClickListener {
        void onAppClick(ShareAppInfo app);
    }

    private static final class ShareAppViewHolder extends RecyclerView.ViewHolder {
        LinearLayout containerView;
        ImageView iconView;
        TextView nameView;

        ShareAppViewHolder(View view) {
            super(view);
            this.containerView = (LinearLayout) view.findViewById(com.vivo.Tips.R.id.container_view);
            this.iconView = (ImageView) view.findViewById(R.id.icon);
            this.nameView = (TextView) view.findViewById(com.vivo.Tips.R.id.app_name);

        }
    }
}
