/*
 * Shows a list of subject entries as cards and opens a web detail screen when a card is tapped.
 * onCreateViewHolder inflates one card layout, and SubjectViewHolder caches its child views. The
 * full onBindViewHolder loads the cover and sets the unread dot and new tag from each
 * SubjectInfoEntry, while the payload overload only refreshes the new tag. A tap marks the entry
 * read and not new, both in the shared subjects list and through RecommendSubjectUtils, then asks
 * the owning activity to refresh that position. The list is held by the reference passed to the
 * constructor, not copied, so changes the activity makes to it show on the next bind.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.imageloader.ImageLoaderHelper;

import com.vivo.Tips.R;
import com.vivo.Tips.activity.RecommendSubjectsActivity;
import com.vivo.Tips.activity.WebDetailActivity;
import com.vivo.Tips.data.entry.SubjectInfoEntry;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.RecommendSubjectUtils;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.view.PressAlphaRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class RecommendSubjectAdapter extends RecyclerView.Adapter {

    /**
     * Entries are cast to SubjectInfoEntry when read and are changed in place when a card is
     * tapped.
     */
    private List subjects;
    private RecommendSubjectsActivity activity;

    /**
     * Binds only when position is inside the list. An out-of-range position leaves the recycled
     * holder showing whatever it showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubjectViewHolder subjectViewHolder = (SubjectViewHolder) holder;
        if (subjects != null && subjects.size() > position) {
            SubjectInfoEntry entry = (SubjectInfoEntry) subjects.get(position);
            bindSubject(subjectViewHolder, entry);
            // The unread dot needs both a positive sort value and isRead 0. For example, sort 3
            // with isRead 0 shows it, while sort 0 hides it whatever isRead is.
            if (entry.getSort() > 0 && entry.getIsRead() == 0) {
                ViewUtils.setVisibilitySafe(subjectViewHolder.unreadDot, View.VISIBLE);
            } else {
                ViewUtils.setVisibilitySafe(subjectViewHolder.unreadDot, View.GONE);
            }
            // The flag is inverted: isNew 0 shows the new tag, and any other value, such as the 1
            // set on tap, hides it.
            if (entry.getIsNew() == 0) {
                ViewUtils.setVisibilitySafe(subjectViewHolder.newTag, View.VISIBLE);
            } else {
                ViewUtils.setVisibilitySafe(subjectViewHolder.newTag, View.GONE);
            }
            bindExtras(subjectViewHolder);
            // Each bind sets a new listener that replaces the previous one, so the captured entry
            // and position are those of the latest bind.
            subjectViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils2.logVerbose("TipsRecommendSubjectAdapter", "to RecommendSubjectDetailActivity");
                    if (activity == null || entry == null)
                        return;
                    // Related subjects are passed on only when the list is a non-empty ArrayList,
                    // because it is cast to ArrayList for startWithRecommend. Otherwise null is
                    // passed and the detail screen opens with the H5 url alone.
                    List<SubjectInfoEntry> recommendSubject = RecommendSubjectUtils.getInstance().getRecommendSubjects(entry.getId());
                    int id = entry.getId();
                    String title = entry.getTitle();
                    String jumpH5Url = entry.getJumpH5Url();
                    if (recommendSubject != null && recommendSubject.size() > 0 && recommendSubject instanceof ArrayList) {
                        LogUtils2.logVerbose("TipsRecommendSubjectAdapter", "recommendSubject = " + recommendSubject.toString());
                        WebDetailActivity.startWithRecommend(activity, "subject_list", entry.getId(), (ArrayList)recommendSubject, jumpH5Url);
                    } else {
                        WebDetailActivity.startWithRecommend(activity, "subject_list", entry.getId(), null, jumpH5Url);
                    }

                    ReportUtils.report("46|33|1|10", 1, 2,
                            "id", String.valueOf(id), "title", title);
                    ((SubjectInfoEntry) subjects.get(position)).setIsRead(1);
                    ((SubjectInfoEntry) subjects.get(position)).setIsNew(1);
                    // Read state is updated both on the in-memory entry (setIsRead(1) and
                    // setIsNew(1) above) and by id through RecommendSubjectUtils. This happens
                    // before the activity refreshes the row, so the rebind sees the new flags.
                    RecommendSubjectUtils.getInstance().markSubjectRead(entry.getId());
                    activity.refreshItem(position);
                }
            });
        }
    }

    /**
     * Partial rebind. With a non-empty payload list, only the first payload is inspected, and only
     * the value 10001 does any work, refreshing the new tag; any other payload changes nothing. A
     * null or empty payload list falls back to a full bind through super.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads != null && payloads.size() > 0) {
            if (subjects != null && subjects.size() > position) {
                LogUtils2.logVerbose("TipsRecommendSubjectAdapter", "onBindViewHolder position = " + position);
                SubjectInfoEntry entry = (SubjectInfoEntry) subjects.get(position);

                if (holder instanceof SubjectViewHolder) {
                    SubjectViewHolder subjectViewHolder = (SubjectViewHolder) holder;
                    if ((Integer)payloads.get(0) == 10001) {
                        if (entry.getIsNew() == 0) {
                            ViewUtils.setVisibilitySafe(subjectViewHolder.newTag, View.VISIBLE);
                        } else {
                            ViewUtils.setVisibilitySafe(subjectViewHolder.newTag, View.GONE);
                        }
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    public RecommendSubjectAdapter(RecommendSubjectsActivity activity, List subjectInfoEntries){
        this.subjects = subjectInfoEntries;
        this.activity = activity;
    }

    /**
     * Always shows the large cover and hides the small-card content layout. The title, subtitle
     * and icon views are not filled anywhere in this adapter.
     */
    private void bindSubject(SubjectViewHolder holder, SubjectInfoEntry entry){
        holder.contentLayout.setVisibility(View.GONE);
        holder.coverView.setVisibility(View.VISIBLE);
        ImageLoaderHelper.createLoader(activity)
                .switchLoader(1)
                .load(entry.getBigConverPicUri())
                .setPlaceholderRes(R.drawable.tips_video_default_music_cover)
                .setErrorRes(R.drawable.tips_video_default_music_cover)
                .into(holder.coverView);
        //适老化无障碍改造，图集封面（大图）增加content description
        String contentDesc = entry.getContentDesc();
        // Without a custom description, the title and introduction fill the two placeholders of
        // the string. With one, the description fills the first placeholder and the second gets an
        // empty string.
        if (TextUtils.isEmpty(contentDesc)){
            holder.coverView.setContentDescription(activity.getString(R.string.opening_recommended_picture_list,entry.getTitle(),entry.getIntroduction() ));
        }else{
            holder.coverView.setContentDescription(activity.getString(R.string.opening_recommended_picture_list,contentDesc, ""));
        }

        // Announces the cover as a button with an open-detail hint, matching the click listener
        // set on the whole item.
        AccessibilityUtils.getInstance().setButtonRole(holder.coverView);
        AccessibilityUtils.getInstance().setClickHint(holder.coverView, activity.getResources().getString(R.string.open_detail_content_desc));
    }

    //暂无额外内容需要绑定
    private void bindExtras(SubjectViewHolder holder){
    }

    @Override
    public int getItemCount() {
        if (subjects != null && subjects.size() > 0)
            return subjects.size();
        return 0;
    }

    /**
     * Uses the entry's hashCode as the id when the position is in range, and falls back to the
     * position itself. These ids matter only if stable ids are enabled on this adapter.
     */
    @Override
    public long getItemId(int position) {
        if (subjects != null && subjects.size() > 0 && subjects.size() > position)
            return ((SubjectInfoEntry)subjects.get(position)).hashCode();
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tips_list_item_subject, parent, false);
        SubjectViewHolder holder = new SubjectViewHolder(view);
        return holder;
    }

    /**
     * Makes an item span every column of a staggered grid when its view type is 2. Other layout
     * params are left alone, and any exception is only logged.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        try {
            final ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(holder.getItemViewType() == 2);
            }
        } catch (Exception e) {
            LogUtils2.logException("TipsRecommendSubjectAdapter", e);
        }
    }

    /**
     * Looks up the child views once per inflated card. A view missing from the layout stays null,
     * and visibility changes go through setVisibilitySafe.
     */
    private static class SubjectViewHolder extends RecyclerView.ViewHolder {
        PressAlphaRelativeLayout container;//做item点击效果
        ImageView coverView;//所有图集的封面（大图）
        LinearLayout tagLayout;//标签
        ImageView unreadDot;//未读箭头
        ImageView newTag;//new标签
        ConstraintLayout contentLayout;
        TextView titleView;//小图图集标题
        TextView subtitleView;//小图图集简介
        ImageView iconView;//小图封面

        SubjectViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.press_view);
            coverView = itemView.findViewById(R.id.cover_view);
            tagLayout = itemView.findViewById(R.id.info_tag_view);
            unreadDot = itemView.findViewById(R.id.arrow_image_unread);
            newTag = itemView.findViewById(R.id.arrow_image_new);
            contentLayout = itemView.findViewById(R.id.content_layout);
            titleView = itemView.findViewById(R.id.tv_item_title);
            subtitleView = itemView.findViewById(R.id.tv_item_summary);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }
}
