/*
 * Shows a set of function categories in a RecyclerView, with a title and an icon loaded from a URL
 * in each cell. Callers supply the items, OS version and user id through updateData, and the page
 * id and name through setPageInfo. These values sit in fields until a cell is tapped. At bind time
 * each cell's width is set so the cells split the screen width, minus both side margins. A tap
 * builds a parameter map, opens the category through CategoryLauncher and reports the category
 * with its position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VViewUtils;
import com.vivo.Tips.R;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.mvvm.aggregation.bean.TipsCategoryBean;

import app.aggregation.CategoryLauncher;
import app.aggregation.TipsReporter;
import app.imageloader.ImageLoaderHelper;
import app.imageloader.ImageLoaderManager;
import util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FunctionAdapter extends  RecyclerView.Adapter {
    private Context context;
    /**
     * Elements are cast to TipsCategoryBean in onBindViewHolder, so any other element type fails
     * there.
     */
    private final List categories = new ArrayList();
    /**
     * Sets the most cells that share the screen width; it stays 5 until setSpanCount changes it.
     */
    private int spanCount = 5;
    private String osVer;
    private String userId;
    private String pageId;
    private String pageName;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The captured Context is reused by onBindViewHolder and the click handler, so binding
        // depends on a holder having been created first.
        context = viewGroup.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_view_function, viewGroup, false);
        return new FunctionAdapter.FunctionViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void setSpanCount(int spanCount){
        this.spanCount = spanCount;
    }

    /**
     * Replaces the whole list and redraws every cell. osVer and userId are only stored for later
     * taps. A null list makes addAll throw.
     */
    public void updateData(String osVer, String userId, List list){
        this.osVer = osVer;
        this.userId = userId;
        categories.clear();
        categories.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only stores the values; they reach CategoryLauncher on the next tap, so set them before the
     * user can click.
     */
    public void setPageInfo(String pageId, String pageName) {
        this.pageId = pageId;
        this.pageName = pageName;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof FunctionAdapter.FunctionViewHolder) {
            FunctionViewHolder holder = (FunctionViewHolder) viewHolder;
            TipsCategoryBean category = (TipsCategoryBean) categories.get(position);
            holder.title.setText(category.getCategoryTitle());
            VViewUtils.setClickAnimByTouchListener(holder.container);
            ViewGroup.LayoutParams params = holder.container.getLayoutParams();
            LogUtils2.logInfo("Aggregation-FunctionAdapter", "mCategorys.size() = " + categories.size());
            // Width is the screen width minus twice the side margin, divided by spanCount when
            // items outnumber it, otherwise by the item count. Example: 1080 px screen, 24 px
            // margin, 8 items, spanCount 5 gives (1080 - 48) / 5 = 206 px. With 3 items it gives
            // 1032 / 3 = 344 px. Integer division drops the remainder.
            if (categories.size() > spanCount) {
                params.width = (context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelSize(R.dimen.stagger_left_right_margin) * 2)/spanCount;
            } else if(categories.size() > 0) {
                params.width = (context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelSize(R.dimen.stagger_left_right_margin) * 2)/categories.size();
            }
            holder.container.setLayoutParams(params);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up again at tap time, using the position captured when
                    // the cell was bound.
                    TipsCategoryBean category = (TipsCategoryBean) categories.get(position);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("id", userId);
                    params.put("osVer", osVer);
                    params.put("functionId", String.valueOf(category.getId()));
                    // The category's entry ids go into a single parameter as a comma-separated
                    // string.
                    params.put("entryIds", StringUtils.join(category.getEntryIds(), ","));
                    CategoryLauncher.launch(context, params, category.getCategoryTitle(), category.getId(), pageName, pageId);
                    TipsReporter.getInstance().reportCategoryShow(category, position);
                }
            });
            ReflectionUtils.setNightMode(holder.icon, 0);
            ImageLoaderManager imageLoaderHelper = ImageLoaderHelper.createLoader(context);
            // Loads the icon with loader 0 and shows the same default drawable while loading and
            // on error.
            imageLoaderHelper
                    .switchLoader(0)
                    .load(category.getCategoryIconUrl())
                    .setPlaceholderRes(R.drawable.onetravel_item_image_default1)
                    .setErrorRes(R.drawable.onetravel_item_image_default1)
                    .into(holder.icon);
        }
    }

    private static class FunctionViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout container;
        private final ImageView icon;
        private final TextView title;

        FunctionViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
        }
    }
}
