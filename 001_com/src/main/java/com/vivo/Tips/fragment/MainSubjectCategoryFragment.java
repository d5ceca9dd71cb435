/*
 * Shows a list of subject categories and routes taps on a row to an article or category screen.
 * SubjectCategoryCallback fetches the categories and hands them back through onCategoriesLoaded,
 * which fills CategoryAdapter and chooses between the list, an empty message and a network-error
 * view. The first load starts in onStart once AccountManager reports ready, or through
 * loadDataIfNeeded once initViews has run; later loads come from the retry button or a forced
 * loadDataIfNeeded. The shared dataInitiated flag keeps these paths from starting the initial load
 * more than once. Every row tap first sends a report through EventReporter and then starts an
 * activity chosen by the row's categoryId.
 */
package com.vivo.Tips.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.vivo.Tips.MainActivity;
import com.vivo.Tips.R;
import com.vivo.Tips.activity.ArticleDetailActivity;
import com.vivo.Tips.activity.BlackTechListActivity;
import com.vivo.Tips.activity.PMListActivity;
import com.vivo.Tips.activity.SubjectCatActivity;
import com.vivo.Tips.data.entry.SpeSubjectCategoryInfoItem;
import com.vivo.Tips.data.report.EventReporter;
import com.vivo.Tips.data.task.SubjectCategoryCallback;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.AccountManager;
import com.vivo.Tips.view.CommonLoadingView;
import com.vivo.Tips.view.NetworkExceptionView;
import com.vivo.Tips.view.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainSubjectCategoryFragment extends Fragment implements SubjectCategoryCallback.SubjectCategoryLoadListener {

    /**
     * Shown when the loader delivers a null list; its retry click hides it, shows the loading view
     * and loads again.
     */
    public NetworkExceptionView networkExceptionView;
    /**
     * Set by the cast in onAttach, so attaching to any host that is not a MainActivity throws
     * ClassCastException; it is used as the Context for reports and for starting activities.
     */
    private MainActivity activity;
    private LoadMoreListView listView;
    private CommonLoadingView loadingView;
    private TextView emptyMessageView;
    private CategoryAdapter adapter;
    private SubjectCategoryCallback categoryLoader;
    private LayoutInflater layoutInflater;
    /**
     * Becomes true as soon as a load has been started, not when it finishes; it stops onStart from
     * reloading on every restart and lets loadDataIfNeeded skip a load unless forced.
     */
    private boolean dataInitiated;
    /**
     * Set only at the end of initViews; until then categoryLoader and adapter do not exist, so
     * loadDataIfNeeded returns early.
     */
    private boolean viewInitiated;
    private boolean visibleToUser;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_main_subjects, container, false);
        listView = (LoadMoreListView) rootView.findViewById(R.id.list);
        ReflectionUtils.disableHoldingMode(listView);
        loadingView = (CommonLoadingView) rootView.findViewById(R.id.load_layout);
        emptyMessageView = (TextView) rootView.findViewById(R.id.empty_message);
        networkExceptionView = (NetworkExceptionView) rootView.findViewById(R.id.net_unAvailable);
        networkExceptionView.setBackgroundResource(R.color.backgroud_bottom);
        ReflectionUtils.disableHoldingMode(listView);

        // Must run after the views are found, because it attaches the adapter and listeners to
        // listView and networkExceptionView.
        initViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The loading view is shown even when the account is not ready; dataInitiated then stays
        // false, so a later onStart or loadDataIfNeeded call starts the load.
        if (!dataInitiated) {
            ViewUtils.setVisibility(loadingView, View.VISIBLE);
            ViewUtils.setVisibility(emptyMessageView, View.GONE);
            ViewUtils.setVisibility(networkExceptionView, View.GONE);

            if (AccountManager.getInstance().isReady()) {
                loadData();
                dataInitiated = true;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils2.debug("MainSubjectCategoryFragment", "isVisibleToUser:" + isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
    }

    public void scrollToTop() {
        // listView is null before onCreateView; the first-position check skips a needless reselect
        // when the list is already at the top.
        if (listView != null && listView.getFirstVisiblePosition() != 0) {
            listView.setSelection(0);
        }
    }

    public void scrollToPosition(int position){
        if (listView != null){
            listView.setSelection(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // categoryLoader is null when the view was never created, so release is called only on a
        // loader that exists.
        if (categoryLoader != null) {
            categoryLoader.release();
        }
    }

    private void initViews() {

        // Kept for CategoryAdapter.getView, which inflates each new row with it.
        layoutInflater = LayoutInflater.from(activity);
        adapter = new CategoryAdapter();
        listView.setAdapter(adapter);

        // The fragment passes itself as the listener, so results arrive in onCategoriesLoaded.
        categoryLoader = new SubjectCategoryCallback(this);

        ((LoadMoreListView) listView).setScrollStateChangeListener(new LoadMoreListView.OnScrollStateChangeListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 0 is AbsListView.SCROLL_STATE_IDLE, so the report is sent once per scroll that
                // comes to rest, not on every scroll step.
                if (scrollState == 0) {
                    //停止滚动上报：
                    EventReporter.report(getContext(), "022|001|50|046", null, 1, false);
                }
            }
        });

        networkExceptionView.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.setVisibility(networkExceptionView, View.GONE);
                ViewUtils.setVisibility(loadingView, View.VISIBLE);
                loadData();
            }
        });

        viewInitiated = true;
    }

    /**
     * forceUpdater reloads even after data was loaded once; for example, viewInitiated true,
     * dataInitiated true and forceUpdater false does nothing, while forceUpdater true starts a new
     * load.
     */
    public void loadDataIfNeeded(boolean forceUpdater){
        LogUtils2.debug("MainSubjectCategoryFragment", "mIsViewInitiated:"+viewInitiated+"\t"+"mIsVisibleToUser:"+visibleToUser+"\t"+"mIsDataInitiated:"+dataInitiated+"\t"+"forceUpdater:"+forceUpdater);
        if (!viewInitiated){
            return;
        }

        if (!dataInitiated || forceUpdater){
            loadData();
            dataInitiated = true;
        }
    }

    private void loadData() {
        categoryLoader.load();
    }

    /**
     * Three outcomes: null shows the network-error view, an empty list shows the empty message,
     * and a non-empty list replaces the adapter contents; the loading view is hidden in every
     * case.
     */
    @Override
    public void onCategoriesLoaded(List<SpeSubjectCategoryInfoItem> items) {
        listView.setLoadingMore(false);
        listView.onLoadFinished();

        ViewUtils.setVisibility(loadingView, View.GONE);

        if (items==null){
            ViewUtils.setVisibility(networkExceptionView, View.VISIBLE);
            ViewUtils.setVisibility(listView, View.GONE);
        } else if (items.size() > 0) {
            adapter.updateItems(items);
            ViewUtils.setVisibility(networkExceptionView, View.GONE);
            ViewUtils.setVisibility(listView, View.VISIBLE);
        } else {
            listView.onLoadFinished();
            ViewUtils.setVisibility(emptyMessageView, View.VISIBLE);
            ViewUtils.setVisibility(listView, View.GONE);
        }
    }

    class ViewHolder {
        View divider;
        RelativeLayout categoryLayout;
        ImageView coverImage;
        TextView mainTitle;
        TextView firstTitle;
        TextView secondTitle;
        View enterButton;
        ImageView enterArrow;
    }

    /**
     * Holds its own list, so updateItems replaces its whole contents and the caller's list is
     * never bound to the ListView directly.
     */
    private class CategoryAdapter extends BaseAdapter {

        private List<SpeSubjectCategoryInfoItem> items = new ArrayList<>();
        /**
         * The same default drawable is used for an empty URI, a failed load and a load in
         * progress; resetViewBeforeLoading clears a recycled ImageView so an old cover is not
         * shown during loading.
         */
        private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image)
                .showImageOnLoading(R.drawable.default_image)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.EXACTLY)
                .build();

        /**
         * Clears the list before adding, so each load replaces the rows rather than appending to
         * them.
         */
        public void updateItems(List<SpeSubjectCategoryInfoItem> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions, so they change whenever updateItems reorders the data.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // A new row is inflated only when no recycled view is offered; its ViewHolder is
            // stored in the tag so later calls skip the findViewById lookups.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.spe_subject_category_item, null);

                viewHolder = new ViewHolder();
                viewHolder.divider = convertView.findViewById(R.id.view_devider);
                ReflectionUtils.setNightMode(viewHolder.divider, 0);

                viewHolder.categoryLayout = (RelativeLayout) convertView.findViewById(R.id.category_layout);
                viewHolder.coverImage = (ImageView) convertView.findViewById(R.id.category_cover);
                viewHolder.mainTitle = (TextView) convertView.findViewById(R.id.tv_main_title);
                viewHolder.firstTitle = (TextView) convertView.findViewById(R.id.first_spe_subject_title);
                viewHolder.secondTitle = (TextView) convertView.findViewById(R.id.second_spe_subject_title);
                viewHolder.enterButton = convertView.findViewById(R.id.enter);
                viewHolder.enterArrow = (ImageView) convertView.findViewById(R.id.iv_enter_arrow);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The divider is hidden only above the first row, so rows are separated without a line
            // at the top of the list.
            if (position == 0) {
                ViewUtils.setVisibility(viewHolder.divider, View.GONE);
            } else {
                ViewUtils.setVisibility(viewHolder.divider, View.VISIBLE);
            }

            // Values are copied into final locals so the click listeners below capture this row's
            // data rather than reading items at click time.
            final int categoryId = items.get(position).getCategoryId();
            final String cover = items.get(position).getCategoryCover();
            final String categoryTitle = items.get(position).getCategoryTitle();
            final String summary = items.get(position).getCategorySummary();
            final int firstSubjectId = items.get(position).getFirstSubjectId();
            final String firstSubjectTitle = items.get(position).getFirstSubjectTitle();
            final int secondSubjectId = items.get(position).getSecondSubjectId();
            final String secondSubjectTitle = items.get(position).getSecondSubjectTitle();

            viewHolder.mainTitle.setText(categoryTitle);

            // Cancelling the earlier display task on a recycled ImageView keeps a slow load for a
            // previous row from overwriting this row's cover.
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.coverImage);
            ImageLoader.getInstance().displayImage(cover, viewHolder.coverImage, imageOptions, null);

            // An empty title hides the view; otherwise it is shown, its text is set and its click
            // listener is replaced with one bound to this row.
            if (TextUtils.isEmpty(firstSubjectTitle)) {
                ViewUtils.setVisibility(viewHolder.firstTitle, View.GONE);
            } else {
                ViewUtils.setVisibility(viewHolder.firstTitle, View.VISIBLE);
                viewHolder.firstTitle.setText(firstSubjectTitle);
                // Reports position 0 for the first subject, then opens ArticleDetailActivity with
                // article_type taken from categoryId: 1 gives 1, 2 gives 2, and any other value
                // gives 0 (for example categoryId 5 gives 0).
                viewHolder.firstTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("id", String.valueOf(firstSubjectId));
                        params.put("cate_id", String.valueOf(categoryId));
                        params.put("position", String.valueOf(0));
                        EventReporter.report(activity, "022|003|01|046", params, 2, false);

                        if (categoryId == 1) {
                            Intent intent = new Intent(activity, ArticleDetailActivity.class);
                            intent.putExtra("article_type", 1);
                            intent.putExtra("content_id", firstSubjectId);
                            intent.putExtra("cfrom", "subject_category");
                            intent.putExtra("data_mode", 1);
                            IntentUtils.startActivity(activity, intent);
                        } else if (categoryId == 2) {
                            Intent intent = new Intent(activity, ArticleDetailActivity.class);
                            intent.putExtra("cfrom", "subject_category");
                            intent.putExtra("data_mode", 1);
                            intent.putExtra("article_type", 2);
                            intent.putExtra("content_id", firstSubjectId);
                            IntentUtils.startActivity(activity, intent);
                        } else {
                            Intent intent = new Intent(activity, ArticleDetailActivity.class);
                            intent.putExtra("article_type", 0);
                            intent.putExtra("content_id", firstSubjectId);
                            intent.putExtra("data_mode", 1);
                            intent.putExtra("cfrom", "subject_category");
                            IntentUtils.startActivity(activity, intent);
                        }
                    }
                });
            }

            if (TextUtils.isEmpty(secondSubjectTitle)) {
                ViewUtils.setVisibility(viewHolder.secondTitle, View.GONE);
            } else {
                ViewUtils.setVisibility(viewHolder.secondTitle, View.VISIBLE);
                viewHolder.secondTitle.setText(secondSubjectTitle);
                // Same flow as the first subject, but it reports position 1 and opens
                // secondSubjectId.
                viewHolder.secondTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("id", String.valueOf(secondSubjectId));
                        params.put("cate_id", String.valueOf(categoryId));
                        params.put("position", String.valueOf(1));
                        EventReporter.report(activity, "022|003|01|046", params, 2, false);

                        if (categoryId == 1) {
                            Intent intent = new Intent(activity, ArticleDetailActivity.class);
                            intent.putExtra("article_type", 1);
                            intent.putExtra("content_id", secondSubjectId);
                            intent.putExtra("data_mode", 1);
                            intent.putExtra("cfrom", "subject_category");
                            IntentUtils.startActivity(activity, intent);
                        } else if (categoryId == 2) {
                            Intent intent = new Intent(activity, ArticleDetailActivity.class);
                            intent.putExtra("cfrom", "subject_category");
                            intent.putExtra("article_type", 2);
                            intent.putExtra("data_mode", 1);
                            intent.putExtra("content_id", secondSubjectId);
                            IntentUtils.startActivity(activity, intent);
                        } else {
                            Intent intent = new Intent(activity, ArticleDetailActivity.class);
                            intent.putExtra("article_type", 0);
                            intent.putExtra("content_id", secondSubjectId);
                            intent.putExtra("data_mode", 1);
                            intent.putExtra("cfrom", "subject_category");
                            IntentUtils.startActivity(activity, intent);
                        }
                    }
                });
            }

            // The enter button and the whole card open the same category; they differ only in the
            // reported btn_type (1 or 2) and the source string passed to openCategory.
            viewHolder.enterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("cate_id", String.valueOf(categoryId));
                    params.put("btn_type", String.valueOf(1));
                    EventReporter.report(activity, "022|002|01|046", params, 2, false);
                    openCategory(activity, "category_enter_button", categoryId, categoryTitle, summary, cover);
                }
            });

            //点击卡片，打开分类
            viewHolder.categoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("cate_id", String.valueOf(categoryId));
                    params.put("btn_type", String.valueOf(2));
                    EventReporter.report(activity, "022|002|01|046", params, 2, false);
                    openCategory(activity, "category_card", categoryId, categoryTitle, summary, cover);
                }
            });

            return convertView;
        }

    }

    /**
     * categoryId 1 opens BlackTechListActivity with only the title, 2 opens PMListActivity with
     * the title and a fixed source, and any other id opens SubjectCatActivity with id, title,
     * summary, cover and the given cfrom, which only this last branch uses.
     */
    private void openCategory(Context context, String cfrom, int categoryId, String categoryTitle, String categorySummary, String categoryCover) {

        if (categoryId == 1) {
            Intent intent = new Intent();
            intent.putExtra("title", categoryTitle);
            intent.setClass(context, BlackTechListActivity.class);
            IntentUtils.startActivity(context, intent);

        } else if (categoryId == 2) {
            Intent intent = new Intent();
            intent.putExtra("title", categoryTitle);
            intent.putExtra("cfrom", "subject_category");
            intent.setClass(context, PMListActivity.class);
            IntentUtils.startActivity(context, intent);
        } else {
            Intent intent = new Intent(context, SubjectCatActivity.class);
            intent.putExtra("category_id", categoryId);
            intent.putExtra("from_category", true);
            intent.putExtra("cfrom", cfrom);
            intent.putExtra("category_title", categoryTitle);
            intent.putExtra("category_summary", categorySummary);
            intent.putExtra("category_cover", categoryCover);
            IntentUtils.startActivity(context, intent);
        }
    }

}
