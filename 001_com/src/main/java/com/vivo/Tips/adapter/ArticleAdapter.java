/*
 * Adapts a list of article items into scrollable rows built entirely in code, with no layout
 * resource. Callers fill Item objects and hand them to setData, which copies them and asks the
 * list to redraw. getView then builds or reuses a row, writes the title and a one-line summary,
 * and starts a cover download with the shared Universal Image Loader instance. Items flagged with
 * a default cover show no picture at all.
 */
package com.vivo.Tips.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the technology article list: cover, title, author, and the read and praise counts
 * (with the play time for videos).
 */
public class ArticleAdapter extends BaseAdapter {

    /** One article of the list. */
    public static class Item {
        private int id;
        private String title;
        private String author;
        private String authorPicUrl;
        private String coverUrl;
        /**
         * When true, getView hides the cover view and starts no download, even if coverUrl is set.
         */
        private boolean defaultCover;
        private boolean video;
        private int videoType;
        private String duration;
        private int readCount;
        private int praiseCount;
        private long firstReviewTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAuthorPicUrl() {
            return authorPicUrl;
        }

        public void setAuthorPicUrl(String authorPicUrl) {
            this.authorPicUrl = authorPicUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public boolean isDefaultCover() {
            return defaultCover;
        }

        public void setDefaultCover(boolean defaultCover) {
            this.defaultCover = defaultCover;
        }

        public boolean isVideo() {
            return video;
        }

        public void setVideo(boolean video) {
            this.video = video;
        }

        public int getVideoType() {
            return videoType;
        }

        public void setVideoType(int videoType) {
            this.videoType = videoType;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public int getReadCount() {
            return readCount;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public long getFirstReviewTime() {
            return firstReviewTime;
        }

        public void setFirstReviewTime(long firstReviewTime) {
            this.firstReviewTime = firstReviewTime;
        }

        /** How popular the article is: its reads plus its praises. */
        public long getSortValue() {
            // Widening to long before adding keeps the sum of two large int counts from wrapping.
            // For example, Integer.MAX_VALUE reads plus 1 praise gives 2147483648 rather than a
            // negative number.
            return (long) readCount + praiseCount;
        }
    }

    private final Context context;
    /**
     * The adapter's own list: setData copies the caller's elements into it, so later edits to the
     * caller's list do not change the rows.
     */
    private final List<Item> items = new ArrayList<>();

    public ArticleAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows; null clears them. */
    public void setData(List<Item> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions yield null instead of throwing; getItemId and getView both depend
        // on this.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        Item item = (Item) getItem(position);
        // With no item at that position, the position itself serves as the id.
        return item == null ? position : item.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        if (convertView == null) {
            // Sizes are given in dp and scaled by screen density. At density 2.0, the 16 dp
            // padding is 32 px horizontally and 16 px vertically.
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (16 * density);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            holder = new RowHolder();
            holder.cover = new ImageView(context);
            holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.title = new TextView(context);
            holder.title.setTextSize(16);
            holder.info = new TextView(context);
            holder.info.setTextSize(12);
            row.addView(holder.cover, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (160 * density)));
            row.addView(holder.title);
            row.addView(holder.info);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        Item item = (Item) getItem(position);
        // If no item exists, a reused row keeps whatever it last showed.
        if (item != null) {
            holder.title.setText(item.getTitle());
            StringBuilder info = new StringBuilder();
            if (!TextUtils.isEmpty(item.getAuthor())) {
                info.append(item.getAuthor()).append("  ");
            }
            // For example, author "Team", 120 reads, 7 praises and a video of "03:15" give "Team
            // 120 / 7  03:15". Without an author the text starts at the counts.
            info.append(item.getReadCount()).append(" / ").append(item.getPraiseCount());
            if (item.isVideo() && !TextUtils.isEmpty(item.getDuration())) {
                info.append("  ").append(item.getDuration());
            }
            holder.info.setText(info);
            // A reused row may still have a download pending from its former item. Cancelling it
            // and clearing the drawable stops the old picture from appearing in this row.
            ImageLoader.getInstance().cancelDisplayTask(holder.cover);
            holder.cover.setImageDrawable(null);
            if (!item.isDefaultCover() && !TextUtils.isEmpty(item.getCoverUrl())) {
                ImageLoader.getInstance().displayImage(item.getCoverUrl(), holder.cover);
            }
            // GONE rather than INVISIBLE, so rows with a default cover also give up the 160 dp of
            // space.
            holder.cover.setVisibility(item.isDefaultCover() ? View.GONE : View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Built once per new row and kept in the row's tag, so reused rows skip the view lookups.
     */
    private static final class RowHolder {
        ImageView cover;
        TextView title;
        TextView info;
    }
}
