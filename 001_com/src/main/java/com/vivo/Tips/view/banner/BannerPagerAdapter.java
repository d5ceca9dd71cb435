/*
 * Turns a list of BannerInfo items into clickable image cards for a banner pager.
 * createBannerHolder inflates the card layout, and bindViewHolder casts each holder and item and
 * passes them to bindBanner. bindBanner sets the accessibility text, starts the image load and
 * installs a click listener. On click, the item's type picks the destination: openBannerTarget for
 * types 1, -1 and 3, a MainActivity tab for type 2, BannerActivity for types 4 to 6, and
 * openSubjectDetail for type 7. The constructor's Context serves inflation, resources, image
 * loading and every launch.
 */
package com.vivo.Tips.view.banner;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.Tips.MainActivity;
import com.vivo.Tips.R;
import com.vivo.Tips.activity.BannerActivity;
import com.vivo.Tips.activity.WebDetailActivity;
import com.vivo.Tips.data.entry.BannerInfo;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.RecommendSubjectUtils;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.mvvm.bean.Category;

import banner.BannerAdapter;
import androidx.core.view.ViewCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import app.imageloader.ImageLoaderHelper;
import app.tips.intent.TipsDetailIntents;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends BannerAdapter {
    /**
     * Type 2 clicks test this with instanceof MainActivity, so switching tabs only works when an
     * activity of that class was passed in.
     */
    private Context context;

    public BannerPagerAdapter(List<BannerInfo> data, Context context){
        super(data);
        this.context = context;
    }

    @Override
    public void setData(List list){
        super.setData(list);
    }

    @Override
    public BannerViewHolder createBannerHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the card the parent's layout params
        // while leaving it to the pager to add the view.
        View view = LayoutInflater.from(this.context).inflate(2131492916, parent, false);
        return new BannerViewHolder(view);
    }

    /**
     * 绑定 Banner 卡片视图
     */
    public void bindBanner(BannerViewHolder holder, final BannerInfo info, int realPosition, int pageSize) {
        ReflectionUtils.setNightMode(holder.imageView, 0);
        // Clearing collection info on the node means screen readers get no collection position or
        // size for the card.
        ViewCompat.setAccessibilityDelegate(holder.imageView, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCollectionInfo(null);
            }
        });
        // TextUtils.isEmpty treats null and "" alike, so a missing content description falls back
        // to the title.
        holder.imageView.setContentDescription(TextUtils.isEmpty(info.getContentDesc()) ? info.getTitle() : info.getContentDesc());
        AccessibilityUtils.getInstance().setClickActionLabel(holder.imageView, this.context.getResources().getString(2131755075));
        AccessibilityUtils.getInstance().disableRoleDescription(holder.imageView);
        // Placeholder and error use the same resource, so a failed load leaves the same image that
        // showed while loading; disk caching is off for banner images.
        ImageLoaderHelper.createLoader(this.context)
                .switchLoader(0)
                .load(info.getBannerUrl())
                .setPlaceholderRes(2131230971)
                .setScaleType(3)
                .setAnimated(false)
                .setDiskCache(false)
                .setErrorRes(2131230971)
                .into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int clickType = 1;
                LogUtils2.logVerboseAlt("TipsBannerAdapter", "type = " + info.getType());
                // banner_type is "2" only for type 3 and "1" for every other type, while show_type
                // carries the raw type; for example, type 7 reports "1" and "7".
                ReportUtils.report("001|001|01|046", clickType, 4, "banner_id", String.valueOf(info.getBannerId()), "banner_title", info.getTitle(), "banner_type", 3 == info.getType() ? "2" : "1", "show_type", String.valueOf(info.getType()));
                // Branches are tried in this order. Any other type, such as 0 or 8, and type 2
                // when the context is not a MainActivity, gets only the report above.
                if ((info.getType() == 1) || (info.getType() == -1) || 3 == info.getType()) {
                    openBannerTarget(info);
                } else if (null != context && context instanceof MainActivity && info.getType() == 2) {
                    ((MainActivity) context).showOsTabAt(info.getId());
                } else if (info.getType() == 4 || info.getType() == 5 || info.getType() == 6) {
                    // Both the banner ID and the item ID are passed, with "banner" as the source.
                    BannerActivity.launchBannerWithTitle(context, info.getBannerId(), info.getId(), info.getType(), info.getTitle(), "banner");
                } else if (info.getType() == 7) {
                    openSubjectDetail(info.getId());
                }
            }
        });

    }

    /**
     * 打开专题页面
     */
    private void openSubjectDetail(int subId) {
        // Opens the subject page for the ID; request code 3001 tags the result when it comes back.
        Intent intent = new Intent(this.context, WebDetailActivity.class);
        intent.putExtra("cfrom", "banner");
        intent.putExtra("subject_id", subId);
        // Recommendations are fetched for this subject with -1 as the first argument, and the
        // ArrayList travels in the intent as a Serializable extra.
        ArrayList subjectRecommendData = RecommendSubjectUtils.getInstance().getFirstRecommendSubjects(-1, subId);
        intent.putExtra("subject_recommend_data", subjectRecommendData);
        IntentUtils.startActivityForResult(this.context, intent, 3001);
    }

    /**
     * 打开页面
     */
    private void openBannerTarget(BannerInfo info) {
        if (null == info) {
            return;
        }
        int ctgId = info.getCategoryId();
        String ctgName = info.getTitle();
        int detailId = info.getId();
        // The checks run in order: type 3 cold-boots and ignores all IDs, a non-empty contentIds
        // opens that list, a positive category ID opens a scene, and anything else opens a single
        // tip. For example, type 1 with empty contentIds, category 0 and ID 42 calls startTipId
        // with 42.
        if (info.getType() == 3) {
            TipsDetailIntents.startColdBoot(this.context, "banner_cold_boot");
        } else if (!TextUtils.isEmpty(info.getContentIds())) {
            TipsDetailIntents.startLinkIds(this.context, new Category(ctgId, ctgName), info.getContentIds(), "banner");
        } else if (ctgId > 0) {
            Category category = new Category(ctgId, ctgName);
            TipsDetailIntents.startSceneId(this.context, category, detailId, "banner");
        } else {
            TipsDetailIntents.startTipId(this.context, detailId, "banner");
        }
    }

    @Override
    public void bindViewHolder(Object holder, Object data, int realPosition, int pageSize) {
        // Holders come from createBannerHolder and data must be BannerInfo items, or these casts
        // throw.
        bindBanner((BannerViewHolder) holder, (BannerInfo) data, realPosition, pageSize);
    }


    /**
     * The holder keeps only the card's image view, looked up once here so each bind reuses it.
     */
    protected static class BannerViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        BannerViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.iv_banner_card);
        }
    }

}
