/*
 * Lists question articles, each with a cover image, title and content text, and opens the
 * question's web page when tapped. updateData fills the list, and onCreateViewHolder inflates the
 * article layout and captures the Context. bindQuestion fills each holder and attaches a click
 * handler. That handler copies the question's id and share fields into a SubjectDetailInfoEntry,
 * starts WebDetailActivity with the page URL and entry, and reports the click. Styling that never
 * changes is applied once when a holder is created. It includes a limit on content lines that
 * depends on the system font size level.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.vclickdrawable.ClickDrawable;
import com.vivo.Tips.R;
import com.vivo.Tips.activity.WebDetailActivity;
import com.vivo.Tips.data.entry.SubjectDetailInfoEntry;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.CollectionUtil;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.FontSizeUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.mvvm.aggregation.bean.QuestionsBean;

import app.aggregation.TipsReporter;
import app.imageloader.ImageLoaderHelper;
import app.imageloader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter {
    private Context context;
    private final List questions = new ArrayList();

    /**
     * A null list is ignored with no redraw. An empty list keeps the current items but still
     * redraws. Any other list replaces the items.
     */
    public void updateData(List list) {
        if (list == null) {
            return;
        }
        if (!CollectionUtil.isCollectionEmpty(list)) {
            questions.clear();
            questions.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever its position does.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindQuestion(holder, position);
    }

    private void bindQuestion(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast relies on onCreateViewHolder creating only QuestionViewHolder instances.
        QuestionViewHolder viewHolder = (QuestionViewHolder) holder;
        View itemView = holder.itemView;

        final QuestionsBean question = (QuestionsBean) questions.get(position);

        // A null element leaves the holder as it was last bound, with its old text and click
        // handler.
        if (question == null) {
            return;
        }
        String coverPicUri = question.getCoverPicUri();
        // The cover's tag holds the last loaded URI, so rebinding with the same URI skips the
        // load. Example: a recycled holder tagged with URI A is bound to an item with URI A, and
        // nothing is loaded. An item with URI B, or a first bind, loads with loader 1 and then
        // stores B as the tag.
        if (viewHolder.cover.getTag() == null || !viewHolder.cover.getTag().equals(coverPicUri)) {
            ImageLoaderManager imageLoaderHelper = ImageLoaderHelper.createLoader(context);
            imageLoaderHelper
                    .switchLoader(1)
                    .load(coverPicUri)
                    .setPlaceholderRes(R.drawable.onetravel_item_image_default1)
                    .setErrorRes(R.drawable.onetravel_item_image_default1)
                    .into(viewHolder.cover);
            viewHolder.cover.setTag(coverPicUri);
        }
        viewHolder.title.setText(question.getTitle());
        viewHolder.content.setText(question.getContent());

        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are read from the captured item when tapped, not when bound.
                String jumpH5Url = question.getJumpH5Url();
                int id = question.getId();
                SubjectDetailInfoEntry entry = new SubjectDetailInfoEntry();
                entry.setId(id);
                entry.setShareTitle(question.getShareTitle());
                entry.setShareDesc(question.getShareDesc());
                entry.setShareLink(question.getShareLink());
                entry.setShareIconUri(question.getShareIconUri());
                LogUtils2.logInfo("QuestionAdapter", "id = " + id + ", jumpH5Url = " + jumpH5Url);
                WebDetailActivity.startTogether(context, jumpH5Url, entry);
                // Reports the click with the question id converted to a string and the title.
                TipsReporter.getInstance().reportButtonClick("2", question.getId() + "", question.getTitle(), "1");
            }
        });
    }

    private static class QuestionViewHolder extends RecyclerView.ViewHolder {
        private final View container;
        private final ImageView cover;
        private final TextView title;
        private final TextView content;
        private final View divider;
        private final ImageView badge;

        QuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            divider = itemView.findViewById(R.id.divider);
            badge = itemView.findViewById(R.id.badge);
            Context context = itemView.getContext();
            int lineNumber;

            // Sets the accessibility click label to the feedback content description.
            AccessibilityUtils.getInstance().setClickActionLabel(itemView, context.getString(R.string.content_desc_feedback));
            ViewUtils.setTextFontStyle(title, 60);
            container.setBackground(new ClickDrawable(context));
            // Font size levels above 5 limit content to one line, otherwise two. Level 6 gives 1
            // line and level 5 gives 2.
            lineNumber = (FontSizeUtils.getFontSizeLevel(context) > 5) ? 1 : 2;
            content.setMaxLines(lineNumber);
            // The only uses of divider and badge here are these calls that apply setNightMode with
            // 0.
            ReflectionUtils.setNightMode(cover, 0);
            ReflectionUtils.setNightMode(divider, 0);
            ReflectionUtils.setNightMode(badge, 0);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The Context captured here is used by bindQuestion for image loading and by the click
        // handler.
        context = parent.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_view_article, parent, false);
        return new QuestionViewHolder(inflate);
    }
}
