/*
 * Shows a search panel over a tabbed page and queries a server for results as the user types,
 * paging them into a load-more list. Text changes from the search box go through
 * onSearchTextChanged to executeSearch, which starts a SearchTask. That task reads the shared
 * page, pageSize and adapter fields before and after its background request, then picks which of
 * the loading, no-result, network-error and result views show. Hot words come from a separate
 * HotWordTask and are also kept in a static list that the clear and empty-text paths check.
 * showSearchPanel and hideSearchPanel fade the tabs and pager and animate contentFrame, which only
 * attachTo sets. Both tasks hold the view through a weak reference, so a task whose view is gone
 * returns without touching any view.
 */
package com.vivo.Tips.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.core.view.animation.PathInterpolatorCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vivo.Tips.MainActivity;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import app.adapter.SearchResultAdapter;
import com.vivo.Tips.activity.BannerActivity;
import com.vivo.Tips.activity.TipsActivity;
import com.vivo.Tips.data.entry.SearchReult;
import com.vivo.Tips.data.entry.SearchReult.ResourcesBean;
import com.vivo.Tips.data.entry.SearchReult.ResourcesBean.TipsBean;
import com.vivo.Tips.data.entry.SearchReult.ResourcesBean.TipsBean.ListBean;
import com.vivo.Tips.data.entry.TipsListEvent;
import com.vivo.Tips.data.entry.WordsEntry;
import com.vivo.Tips.data.task.CacheUtils;
import com.vivo.Tips.data.task.RequestClient;
import com.vivo.Tips.utils.AppInfoUtils;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.ConnectivityUtils;
import com.vivo.Tips.utils.InputUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.ScrollHelper;
import com.vivo.Tips.utils.ThreadPoolUtil;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.view.historyrecord.ContainerView;
import app.history.HistoryRecordClearListener;
import app.history.HistoryCallback;
import app.history.OnRecordItemRemoveListener;
import com.vivo.Tips.view.historyrecord.RecordsView;
import com.vivo.Tips.view.historyrecord.ResultView;
import com.vivo.Tips.view.historyrecord.SearchControl;
import app.history.SearchHistory;
import com.vivo.Tips.view.historyrecord.TSearchView;
import com.vivo.Tips.view.widget.LoadMoreListView;
import com.vivo.Tips.view.widget.VTabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TipsSearchView extends FrameLayout implements TSearchView.ScrollLockListener, TSearchView.SearchListener {
    /**
     * Holds the hot-word area and the history records view; its records view is wired for item
     * clicks, single removal and clear-all in initViews.
     */
    private ContainerView containerView;
    private FrameLayout contentFrame, wrapView;
    private Context context;
    /**
     * Maps item id to list position for the rows that were on screen at the last exposure report.
     * A row whose id is here is not reported again while it stays visible.
     */
    private HashMap exposedIds = new HashMap();
    /**
     * Instance copy of the hot words, set by setHotResult and HotWordTask. showSearchPanel checks
     * it to choose between the shade and the word area.
     */
    private List<String> hotWordList;
    private HotWordTask hotWordTask;
    private View gradientView;
    /**
     * Text of the latest search. The empty-text path and hideSearchPanel set it to "", and
     * executeSearch overwrites it. Load-more, resumeSearch and onNetworkConnected search with it
     * again.
     */
    private String keyword;
    private SearchResultAdapter adapter;
    private LinearLayout adviceLayout;
    private RelativeLayout shadeView;
    private LinearLayout noResultView;
    private NetworkExceptionView networkExceptionView;
    private VTabLayout tabLayout;
    private ViewPager viewPager;
    private LoadMoreListView listView;
    /**
     * The 1-based result page. It is raised by load-more, lowered when a later page fails or comes
     * back empty, and reset to 1 when the search text changes.
     */
    private int page = 1;
    /**
     * Sent to the server as pageNum and given to the list as its page size.
     */
    private int pageSize = 20;
    /**
     * Receives onSearchShow from startSearch and onSearchCancel from a tap on the shade or on the
     * search box button.
     */
    private SearchStateCallback searchCancelCallback;
    private ResultView resultView;
    /**
     * Kept so showSearchPanel can cancel a hide still in progress, and hideSearchPanel a show in
     * progress.
     */
    private AnimatorSet hideAnimatorSet;
    private AnimatorSet showAnimatorSet;
    /**
     * Static, so every instance shares it. setHotResult and HotWordTask write it, HotWordTask even
     * with null. The clear and empty-text paths read it to decide whether the word area can be
     * hidden.
     */
    private static List<String> hotWords;
    private SearchLoadingView loadingView;
    private ScrollView scrollView;
    private SearchControl searchControl;
    private TSearchView searchView;
    /**
     * Latest search task; executeSearch cancels it if it is still running before starting the next
     * one.
     */
    private SearchTask searchTask;
    private View headerView;
    private View hideView;
    /**
     * Last delete sound, written from a pool thread; a sound still playing is stopped before the
     * next one starts.
     */
    private Ringtone ringtone;

    /**
     * Lets the host react when the panel opens and when the user asks to leave search.
     */
    public interface SearchStateCallback {
        void onSearchShow();

        void onSearchCancel();
    }

    public TipsSearchView(Context context) {
        this(context, null);
    }

    public TipsSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated into this view before initViews, because every findViewById there
     * looks up children of that layout.
     */
    public TipsSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.search_view, this);
        initViews();
    }

    /**
     * dc上报函数.
     */
    private void reportPageShow() {
        ReportUtils.report("006|003|02|046", 1, 0);
    }

    /**
     * 取消搜索回调.
     */
    public void setSearchStateCallBack(SearchStateCallback searchCancelCallback) {
        this.searchCancelCallback = searchCancelCallback;
    }

    /**
     * 初始化控件.
     */
    private void initViews() {
        this.shadeView = (RelativeLayout) findViewById(R.id.shade_view);
        // The shade is shown only when there are neither hot words nor history; tapping it asks
        // the host to cancel search.
        this.shadeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TipsSearchView.this.searchCancelCallback != null) {
                    TipsSearchView.this.searchCancelCallback.onSearchCancel();
                }
            }
        });
        this.scrollView = (ScrollView) findViewById(R.id.scroll_view);
        ScrollHelper.setupScrollView(this.context, this.scrollView, true);
        this.searchView = (TSearchView) findViewById(R.id.searchview);
        this.wrapView = (FrameLayout) findViewById(R.id.fl_wrap_view);
        this.containerView = (ContainerView) findViewById(R.id.container_view);
        this.noResultView = (LinearLayout) findViewById(R.id.no_result);
        this.networkExceptionView = (NetworkExceptionView) findViewById(R.id.net_unAvailable);
        this.resultView = (ResultView) findViewById(R.id.search_result_view);
        this.listView = (LoadMoreListView) findViewById(R.id.search_result_recyclerView);
        this.adapter = new SearchResultAdapter();
        this.listView.setAdapter(this.adapter);
        this.listView.setVerticalScrollBarEnabled(false);
        InputUtils.applyListStyle(this.listView);
        // Scroll state 1 is AbsListView's touch-scroll state: the scrollbar, turned off above,
        // comes on once the user drags. State 0 is idle, so exposure is reported only after
        // scrolling stops.
        this.listView.setScrollStateChangeListener(new LoadMoreListView.OnScrollStateChangeListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == 1 && TipsSearchView.this.listView != null) {
                    TipsSearchView.this.listView.setVerticalScrollBarEnabled(true);
                }
                if (scrollState == 0) {
                    TipsSearchView.this.reportListExposure(view);
                }
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the data size is the row after the last item, so it is
                // ignored. With 20 items, tapping position 20 does nothing. When the adapter or
                // its data is null, -1 is compared instead.
                if (position != (TipsSearchView.this.adapter != null && TipsSearchView.this.adapter.getData() != null ? TipsSearchView.this.adapter.getData().size() : -1)) {
                    if (TipsSearchView.this.adapter != null) {
                        Context context = view.getContext();
                        // The keyword is saved as a history record before a result is opened.
                        SearchHistory.saveRecord(context, TipsSearchView.this.keyword, false);
                        ListBean item = (ListBean) TipsSearchView.this.adapter.getData().get(position);
                        // The three type checks are independent, so an item that reports more than
                        // one type opens more than one screen. Only discovery items also close the
                        // panel.
                        if (item.isTips()) {
                            TipsSearchView.this.openTips(context, item);
                        }
                        if (item.isDiscovery()) {
                            TipsSearchView.this.openDiscovery(context, item);
                            TipsSearchView.this.hideSearchPanel(TipsSearchView.this.tabLayout, TipsSearchView.this.viewPager);
                        }
                        if (item.isRichText()) {
                            TipsSearchView.this.openBanner(context, item);
                        }
                    }
                }
            }
        });
        this.listView.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before executeSearch, so the task requests the next page. If
                // that page fails or comes back empty, SearchTask lowers it again. For example,
                // page 2 turns into 1 after an empty reply.
                TipsSearchView.this.page = TipsSearchView.this.page + 1;
                TipsSearchView.this.executeSearch(TipsSearchView.this.keyword);
            }
        });
        InputUtils.applyIconStyle((ImageView) findViewById(R.id.iv_no_result_icon), 0);
        this.adviceLayout = (LinearLayout) findViewById(R.id.content_advice);
        ImageView adviceIv = (ImageView) findViewById(R.id.iv_advice_arrow);
        // Mirrors the arrow so it points the right way in right-to-left layouts.
        if (ViewUtils.isRtl()) {
            adviceIv.setRotationY(180.0f);
        }
        this.gradientView = findViewById(R.id.horizontal_gradient_view);
        this.loadingView = (SearchLoadingView) findViewById(R.id.progress_bar);
        this.context.getString(R.string.content_advice);
        // The advice row stays hidden unless it is supported and the user has not closed it.
        if (ConnectivityUtils.isAdviceSupported(getContext()) && !ConnectivityUtils.isAdviceClosed(getContext())) {
            ViewUtils.setVisibility(this.adviceLayout, View.VISIBLE);
        }
        this.adviceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityUtils.openAdvice(v.getContext());
                ReportUtils.report("008|002|01|046", 1, 1, "hots", TipsSearchView.this.keyword);
            }
        });
        // The refresh button on the network error view reloads hot words only; it does not repeat
        // the keyword search.
        this.networkExceptionView.setRefreshClickListener(new OnClickListener() {
            public void onClick(View v) {
                TipsSearchView.this.loadHotWords();
            }
        });
        this.searchView.setSearchHint(getResources().getString(R.string.search_tips));
        this.searchView.setSearchHintTextColor(ContextCompat.getColor(this.context, R.color.search_text_hint_color));
        this.searchView.setTextSize(15);
        this.searchView.setButtonText(getResources().getString(R.string.cancel));
        this.searchView.setButtonTextColor(ContextCompat.getColor(this.context, R.color.search_title_cancel_color));
        this.searchView.setTextColor(ContextCompat.getColor(this.context, R.color.tips_title_color));
        // Clearing hides the results and empties the adapter. If no hot words are loaded, the
        // hot-word area is hidden. If there is no history either, the whole word area goes and the
        // foreground background is set.
        this.searchView.setOnClearClickListenner(new TSearchView.OnClearClickListener() {
            @Override
            public void onClear() {
                ViewUtils.setVisibility(TipsSearchView.this.resultView, View.GONE);
                if (TipsSearchView.this.adapter != null) {
                    TipsSearchView.this.adapter.clear();
                }
                if (TipsSearchView.hotWords == null || TipsSearchView.hotWords.size() == 0) {
                    TipsSearchView.this.containerView.hideHotWords();
                    if (SearchHistory.getHistory(TipsSearchView.this.context) == null || SearchHistory.getHistory(TipsSearchView.this.context).size() == 0) {
                        ViewUtils.setVisibility(TipsSearchView.this.wrapView, View.GONE);
                        TipsSearchView.this.setBackgroundResource(R.color.foreground_color);
                    }
                }
            }
        });
        this.searchControl = this.searchView.getSearchControl();
        this.searchControl.setResultView(this.resultView);
        // This view is the scroll-lock source; isScrollLocked below returns true.
        this.searchView.setScrollLockImp(this);
        this.searchView.setSearchLinstener(this);
        this.searchView.setOnButtonClickLinster(new OnClickListener() {
            public void onClick(View v) {
                if (TipsSearchView.this.searchCancelCallback != null) {
                    TipsSearchView.this.searchCancelCallback.onSearchCancel();
                }
            }
        });
        // Returning true for action 2, ACTION_MOVE, consumes move events on the search box; every
        // other action returns false and goes on to the normal touch handling.
        this.searchView.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == 2;
            }
        });
        this.searchView.setOnEditorAction(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Action 3 is IME_ACTION_SEARCH; any other action returns false so the default
                // editor handling runs. The search itself has already run from the text change, so
                // this only saves history and hides the keyboard.
                if (actionId != 3) {
                    return false;
                }
                SearchHistory.saveRecord(TipsSearchView.this.context, TipsSearchView.this.keyword, false);
                InputMethodManager imm = InputUtils.getInputMethodManager();
                if (imm != null) {
                    imm.hideSoftInputFromWindow(TipsSearchView.this.getWindowToken(), 0);
                }
                return true;
            }
        });
        // Hot words stay hidden until a load or setHotResult fills them, while history is shown
        // from the store straight away.
        this.containerView.hideHotWords();
        this.containerView.setSearchHistoryData(SearchHistory.getHistory(this.context));
        this.containerView.getRecordsView().setOnRecordItemClickListener(new HistoryCallback() {
            @Override
            public void onItem(String word) {
                // Setting the text fires onSearchTextChanged, which runs the search, so the click
                // handler does not search itself.
                TipsSearchView.this.searchView.setSearchText(word);
                List<String> history = SearchHistory.getHistory(TipsSearchView.this.context);
                if (history != null) {
                    ReportUtils.report("006|004|01|046", 1, 1, "word_cnt", String.valueOf(history.size()));
                }
            }
        });
        this.containerView.getRecordsView().setOnRecordItemRemoveListener(new OnRecordItemRemoveListener() {
            @Override
            public void onItemRemove(String word) {
                // A single record removal reports del_type 1, while the clear-all listener below
                // reports 2; both play the delete sound.
                ReportUtils.report("006|004|65|046", 1, 2, "word_tag", word, "del_type", String.valueOf(1));
                TipsSearchView.this.playDeleteSound();
            }
        });
        this.containerView.getRecordsView().setHistoryRecordClearListener(new HistoryRecordClearListener() {
            @Override
            public void onClear(String word) {
                ReportUtils.report("006|004|65|046", 1, 2, "word_tag", word, "del_type", String.valueOf(2));
                TipsSearchView.this.playDeleteSound();
            }
        });
        executeSearch(this.keyword);
    }

    /**
     * 加载热词.
     */
    public void loadHotWords() {
        // A running hot-word task is cancelled, so the older task's onPostExecute does not run.
        // Only the latest load updates the view.
        if (this.hotWordTask != null && this.hotWordTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.hotWordTask.cancel(true);
        }
        // Clears the cache entry under the same "hotWord" key that HotWordTask passes to
        // CacheUtils.loadList.
        CacheUtils.clearCache("hotWord");
        this.hotWordTask = new HotWordTask(this);
        // THREAD_POOL_EXECUTOR lets this load run alongside a SearchTask, which uses the default
        // serial executor through execute.
        this.hotWordTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * 搜索栏文本变化回调.
     */
    @Override
    public void onSearchTextChanged(String text) {
        // Null, empty or whitespace-only text takes the reset branch; any other text is trimmed
        // and searched.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            if (this.adapter != null) {
                this.adapter.clear();
            }
            this.keyword = "";
            // The hot-word area is hidden only when no hot words are loaded, and the word area
            // only when history is empty as well.
            if (hotWords == null || hotWords.size() == 0) {
                if (this.containerView != null) {
                    this.containerView.hideHotWords();
                }
                if (SearchHistory.getHistory(this.context) == null || SearchHistory.getHistory(this.context).size() == 0) {
                    ViewUtils.setVisibility(this.wrapView, View.GONE);
                }
            }
            ViewUtils.setVisibility(this.resultView, View.GONE);
            ViewUtils.setVisibility(this.scrollView, View.VISIBLE);
            executeSearch(text);
            if (this.containerView != null) {
                // History is reloaded because a search or a result click may have saved a new
                // record.
                this.containerView.setSearchHistoryData(SearchHistory.getHistory(this.context));
            }
        } else {
            if (this.networkExceptionView != null) {
                // Exception type 0 is set with a network and 1 without one, so the error view
                // matches the current connection if this search fails.
                if (NetUtils.getInstance().isNetworkAvailable()) {
                    this.networkExceptionView.setExceptionType(0);
                } else {
                    this.networkExceptionView.setExceptionType(1);
                }
            }
            ViewUtils.setVisibility(this.resultView, View.VISIBLE);
            ViewUtils.setVisibility(this.scrollView, View.GONE);
            // Trimming means "wifi " and "wifi" send the same keyword. Page 1 makes SearchTask
            // replace the adapter data instead of appending to it.
            this.keyword = text.trim();
            this.page = 1;
            if (this.containerView != null) {
                RecordsView recordsView = this.containerView.getRecordsView();
                // A records view in state 2 or 3 is put back to its normal state before the
                // results cover it.
                if (!(recordsView == null || (recordsView.getState() != 2 && recordsView.getState() != 3))) {
                    recordsView.restoreToNormalState(true);
                }
            }
            executeSearch(this.keyword);
        }
    }

    /**
     * 上报列表的视窗曝光,只上报第一次曝光.
     */
    public void reportListExposure(final AbsListView listView) {
        // The work is posted so it runs after the list has laid out, when the first and last
        // visible positions are current.
        if (listView != null) {
            listView.post(new Runnable() {
                @Override
                public void run() {
                    int firstVisibleIndex = listView.getFirstVisiblePosition();
                    int lastVisibleIndex = listView.getLastVisiblePosition();
                    if (TipsSearchView.this.adapter != null) {
                        LogUtils2.debug("TipsSearchView", "firstVisibleItemPosition=" + firstVisibleIndex + " lastVisibleItemPosition=" + lastVisibleIndex + " itemCount=" + listView.getCount() + " childCount=" + TipsSearchView.this.adapter.getCount());
                        Map map = new HashMap();
                        StringBuffer buffer = new StringBuffer();
                        if (TipsSearchView.this.adapter.getCount() > 0) {
                            // Walks the visible positions but stops at the adapter count, so the
                            // extra row after the data is skipped. With first 3, last 8 and 6
                            // items, positions 3 to 5 are read.
                            while (firstVisibleIndex <= lastVisibleIndex && firstVisibleIndex < TipsSearchView.this.adapter.getCount()) {
                                ListBean item = (ListBean) TipsSearchView.this.adapter.getItem(firstVisibleIndex);
                                TipsListEvent event = new TipsListEvent();
                                if (item != null) {
                                    // Only rows whose id was not visible at the last report add an
                                    // id and type entry to the report string.
                                    if (!TipsSearchView.this.exposedIds.containsKey(item.getId())) {
                                        event.setId(String.valueOf(item.getId()));
                                        event.setType(String.valueOf(item.getType()));
                                        if (!TextUtils.isEmpty(event.getId())) {
                                            buffer.append(event.toString());
                                            buffer.append("|");
                                        }
                                    }
                                    // Every visible row goes into the new snapshot, reported or
                                    // not, so rows that stay on screen are not reported on the
                                    // next idle.
                                    map.put(item.getId(), String.valueOf(firstVisibleIndex));
                                }
                                firstVisibleIndex++;
                            }
                            // The snapshot replaces the old one instead of adding to it, so a row
                            // that scrolls away and comes back is reported again.
                            TipsSearchView.this.exposedIds.clear();
                            TipsSearchView.this.exposedIds.putAll(map);
                            map.clear();
                            String listparam = buffer.toString();
                            // Each entry ends with "|", so the last separator is cut before
                            // reporting; "A|B|" becomes "A|B". Nothing is reported when no new
                            // rows were found.
                            if (!(listparam == null || TextUtils.isEmpty(listparam) || listparam.lastIndexOf("|") <= 0)) {
                                listparam = listparam.substring(0, listparam.lastIndexOf("|"));
                                ReportUtils.report("008|004|50|046", 1, 1, "rlist_cont", listparam);
                                LogUtils2.debug("TipsSearchView", "listParam = " + listparam);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Always true: the search box treats scrolling as locked while this view is its listener.
     */
    @Override
    public boolean isScrollLocked() {
        return true;
    }

    @Override
    public void onSearchStart() {
    }

    @Override
    public void onSearchEnd() {
    }

    /**
     * Opens the search panel over the tabs and pager it was last shown or hidden with, and tells
     * the state callback that search is showing.
     */
    public void startSearch() {
        showSearchPanel(this.tabLayout, this.viewPager);
        if (this.searchCancelCallback != null) {
            this.searchCancelCallback.onSearchShow();
        }
    }

    /**
     * Puts key into the search box; the text change then runs the search.
     */
    public void setSearchKey(String key) {
        if (!TextUtils.isEmpty(key) && this.searchView != null) {
            this.searchView.setSearchText(key);
        }
    }

    /**
     * Closes the panel and clears the keyword, results and input.
     */
    public void resetSearch() {
        hideSearchPanel(this.tabLayout, this.viewPager);
    }

    /**
     * Runs the current keyword's search again, as when the page comes back.
     */
    public void resumeSearch() {
        executeSearch(this.keyword);
    }

    /**
     * With the network back, hot words are loaded again and the current keyword searched again.
     */
    public void onNetworkConnected() {
        loadHotWords();
        executeSearch(this.keyword);
    }

    /**
     * Hot words loaded by the activity; an empty list leaves the current ones.
     */
    public void setHotResult(List list) {
        if (list == null || list.size() == 0) {
            return;
        }
        hotWords = list;
        this.hotWordList = list;
        if (this.containerView != null) {
            this.containerView.showHotWords();
            this.containerView.setHotWordData(list);
        }
    }

    /**
     * Keeps the views behind the search box: the page header and the view hidden while searching.
     */
    public void setBackgroundViews(View headerView, View hideView) {
        this.headerView = headerView;
        this.hideView = hideView;
    }

    /**
     * Lays the view out again for a new window size.
     */
    public void refreshLayout() {
        requestLayout();
    }

    /**
     * Empty or null text starts nothing and leaves keyword alone. The task reads page when its
     * background step runs, so callers set page before calling this.
     */
    private void executeSearch(String text) {
        if (!TextUtils.isEmpty(text)) {
            LogUtils2.info("TipsSearchView", "excuteSearch,key = " + text);
            this.keyword = text;
            // A running task is cancelled with interruption. AsyncTask then skips its
            // onPostExecute, so an older keyword's result cannot replace newer ones.
            if (this.searchTask != null && this.searchTask.getStatus() == AsyncTask.Status.RUNNING) {
                this.searchTask.cancel(true);
            }
            this.searchTask = new SearchTask(this);
            LogUtils2.info("Parser", "fragment = " + this);
            // execute uses AsyncTask's serial executor, so search tasks run one at a time in start
            // order.
            this.searchTask.execute(new String[]{text});
        }
    }

    /**
     * 搜索历史删除时播放删除音效.
     */
    private void playDeleteSound() {
        // The system delete-sound setting gates playback; when it is off, only a log line is
        // written.
        if (!ViewUtils.isDeleteSoundsEnabled()) {
            LogUtils2.debug("TipsSearchView", " vivo_delete_sounds_enabled is  false");
        } else {
            ThreadPoolUtil.execute(new Runnable() {
                public void run() {
                    String deleteSoundsPath = ViewUtils.getDeleteSoundPath();
                    if (TextUtils.isEmpty(deleteSoundsPath)) {
                        LogUtils2.debug("TipsSearchView", " getVivoDeleteSoundsPath is null");
                        return;
                    }
                    try {
                        // A sound still playing is stopped and dropped, so quick removals do not
                        // overlap their sounds.
                        if (TipsSearchView.this.ringtone != null && TipsSearchView.this.ringtone.isPlaying()) {
                            TipsSearchView.this.ringtone.stop();
                            TipsSearchView.this.ringtone = null;
                        }
                        Uri uri = Uri.parse("file://" + deleteSoundsPath);
                        // The application context is used, so the ringtone does not hold on to the
                        // view's context.
                        Context context = TipsApplication.getInstance().getApplicationContext();
                        if (uri != null) {
                            TipsSearchView.this.ringtone = RingtoneManager.getRingtone(context, uri);
                            if (TipsSearchView.this.ringtone != null) {
                                AudioAttributes.Builder abu = new AudioAttributes.Builder();
                                // Legacy stream type 1 is AudioManager.STREAM_SYSTEM, so the sound
                                // follows the system volume.
                                abu.setLegacyStreamType(1);
                                TipsSearchView.this.ringtone.setAudioAttributes(abu.build());
                                TipsSearchView.this.ringtone.play();
                                LogUtils2.debug("TipsSearchView", "DeleteRingtone is play");
                            }
                        }
                    } catch (Exception e) {
                        LogUtils2.error("TipsSearchView", "e = " + e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 打开搜索栏动画.
     */
    public void showSearchPanel(VTabLayout tabLayout, ViewPager viewPager) {
        // Cancelling the hide set also calls its end listener, which sets wrapView and
        // contentFrame GONE. Doing this first lets the visibility calls below win.
        if (this.hideAnimatorSet != null && this.hideAnimatorSet.isRunning()) {
            this.hideAnimatorSet.cancel();
        }
        // Stored so startSearch and resetSearch can reuse the same tabs and pager.
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        ViewUtils.setVisibility(this.contentFrame, View.VISIBLE);
        ViewUtils.setVisibility(this.noResultView, View.GONE);
        ViewUtils.setVisibility(this.networkExceptionView, View.GONE);
        ViewUtils.setVisibility(this.resultView, View.GONE);
        // With neither hot words nor history, only the shade shows on the foreground background
        // and the tabs are not faded. Otherwise the word area shows on white and the tabs fade
        // out.
        if ((this.hotWordList == null || this.hotWordList.size() == 0) && (SearchHistory.getHistory(this.context) == null || SearchHistory.getHistory(this.context).size() == 0)) {
            setBackgroundResource(R.color.foreground_color);
            ViewUtils.setVisibility(this.wrapView, View.GONE);
            ViewUtils.setVisibility(this.scrollView, View.GONE);
            ViewUtils.setVisibility(this.shadeView, View.VISIBLE);
        } else {
            setBackgroundResource(R.color.white);
            ViewUtils.setVisibility(this.wrapView, View.VISIBLE);
            ViewUtils.setVisibility(this.scrollView, View.VISIBLE);
            ViewUtils.setVisibility(this.shadeView, View.GONE);
            // With hot words and no history, only hot words are shown; the other branches make the
            // records view visible and reload history.
            if (this.hotWordList != null && this.hotWordList.size() > 0 && (SearchHistory.getHistory(this.context) == null || SearchHistory.getHistory(this.context).size() == 0)) {
                this.containerView.showHotWords();
            } else if ((this.hotWordList != null && this.hotWordList.size() != 0) || (SearchHistory.getHistory(this.context) == null && SearchHistory.getHistory(this.context).size() <= 0)) {
                this.containerView.showHotWords();
                ViewUtils.setVisibility(this.containerView.getRecordsView(), 0);
                this.containerView.setSearchHistoryData(SearchHistory.getHistory(this.context));
            } else {
                ViewUtils.setVisibility(this.containerView.getRecordsView(), 0);
                this.containerView.setSearchHistoryData(SearchHistory.getHistory(this.context));
            }
            fadeOutTabs(tabLayout, viewPager);
        }
        // The frame fades in after a 150 ms delay, the same delay as the result set. The 200 ms
        // tab fade-out starts at once, so the tabs are mostly gone first.
        ObjectAnimator fadeContentFrame = ObjectAnimator.ofFloat(this.contentFrame, "alpha", new float[]{0.0f, 1.0f});
        fadeContentFrame.setInterpolator(PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f));
        fadeContentFrame.setDuration(250);
        fadeContentFrame.setStartDelay(150);
        fadeContentFrame.start();
        animateSearchBoxIn();
        animateResultsIn();
        // A page-show event is reported each time the panel opens.
        reportPageShow();
    }

    /**
     * 显示搜索结果动画.
     */
    private void animateResultsIn() {
        // The word area slides down from 74 dp above its place over 500 ms while fading in over
        // 250 ms; the set waits 150 ms.
        ObjectAnimator slideResult = ObjectAnimator.ofFloat(this.wrapView, "translationY", new float[]{-ViewUtils.dpToPxByContext(this.context, 74.0f), 0.0f});
        slideResult.setInterpolator(PathInterpolatorCompat.create(0.2f, 0.15f, 0.0f, 1.0f));
        slideResult.setDuration(500);
        ObjectAnimator fadeResult = ObjectAnimator.ofFloat(this.wrapView, "alpha", new float[]{0.0f, 1.0f});
        fadeResult.setInterpolator(PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f));
        fadeResult.setDuration(250);
        this.showAnimatorSet = new AnimatorSet();
        this.showAnimatorSet.playTogether(new Animator[]{slideResult, fadeResult});
        this.showAnimatorSet.setStartDelay(150);
        this.showAnimatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                // Input is requested only when the search box's input controller is in state 4096.
                if (!(TipsSearchView.this.searchView == null || TipsSearchView.this.searchView.inputController == null || TipsSearchView.this.searchView.inputController.getState() != 4096)) {
                    TipsSearchView.this.searchView.requestInput();
                }
                // Both alphas are forced to 0 when the set starts and to 1 at its end, so the
                // views end fully opaque whatever the fades reached. The end callback also runs
                // when hideSearchPanel cancels this set.
                TipsSearchView.this.wrapView.setAlpha(0.0f);
                TipsSearchView.this.contentFrame.setAlpha(0.0f);
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                TipsSearchView.this.wrapView.setAlpha(1.0f);
                TipsSearchView.this.contentFrame.setAlpha(1.0f);
            }

            public void onAnimationCancel(Animator animation) {
            }
        });
        this.showAnimatorSet.start();
    }

    /**
     * 搜索栏显示动画.
     */
    private void animateSearchBoxIn() {
        // The search box slides from the same 74 dp offset over 500 ms with no delay, so it
        // arrives ahead of the delayed word area.
        ObjectAnimator slideSearchView = ObjectAnimator.ofFloat(this.searchView, "translationY", new float[]{-ViewUtils.dpToPxByContext(this.context, 74.0f), 0.0f});
        slideSearchView.setInterpolator(PathInterpolatorCompat.create(0.2f, 0.15f, 0.0f, 1.0f));
        slideSearchView.setDuration(500);
        slideSearchView.start();
    }

    /**
     * tablayout和viewPager淡出动画.
     */
    private void fadeOutTabs(VTabLayout tabLayout, ViewPager viewPager) {
        // Tabs and pager fade out over 200 ms with no delay.
        ObjectAnimator fadeViewPager = ObjectAnimator.ofFloat(viewPager, "alpha", new float[]{1.0f, 0.0f});
        fadeViewPager.setInterpolator(PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f));
        fadeViewPager.setDuration(200);
        fadeViewPager.start();
        ObjectAnimator fadeTabLayout = ObjectAnimator.ofFloat(tabLayout, "alpha", new float[]{1.0f, 0.0f});
        fadeTabLayout.setInterpolator(PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f));
        fadeTabLayout.setDuration(200);
        fadeTabLayout.start();
    }

    /**
     * 隐藏搜索栏动画.
     */
    public void hideSearchPanel(VTabLayout tabLayout, ViewPager viewPager) {
        // Cancelling the show set runs its end listener, which sets both alphas to 1, the values
        // the hide animations start from.
        if (this.showAnimatorSet != null && this.showAnimatorSet.isRunning()) {
            this.showAnimatorSet.cancel();
        }
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        // Keyword, results and input are all reset, so the next open starts empty.
        this.keyword = "";
        this.adapter.clear();
        this.searchView.clearInput();
        // Visibility 0 is VISIBLE. The word area shows only when showSearchPanel faded the tabs,
        // so only then are tabs and pager set to 0 and faded back in. In the shade case they are
        // left as they are.
        if (this.wrapView.getVisibility() == 0) {
            if (viewPager.getAlpha() != 0.0f) {
                viewPager.setAlpha(0.0f);
            }
            if (tabLayout.getAlpha() != 0.0f) {
                tabLayout.setAlpha(0.0f);
            }
            fadeInTabs(tabLayout, viewPager);
        }
        // The frame fades to 0 over 200 ms; the hide set's end listener then makes it GONE.
        ObjectAnimator fadeContentFrame = ObjectAnimator.ofFloat(this.contentFrame, "alpha", new float[]{1.0f, 0.0f});
        fadeContentFrame.setInterpolator(PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f));
        fadeContentFrame.setDuration(200);
        fadeContentFrame.start();
        animateSearchBoxOut();
        animateResultsOut();
    }

    /**
     * 显示结果划出动画以及隐藏后的收尾动画.
     */
    private void animateResultsOut() {
        // Reverses animateResultsIn: the word area slides up 74 dp over 500 ms and fades over 200
        // ms.
        ObjectAnimator slideResult = ObjectAnimator.ofFloat(this.wrapView, "translationY", new float[]{0.0f, -ViewUtils.dpToPxByContext(this.context, 74.0f)});
        slideResult.setInterpolator(PathInterpolatorCompat.create(0.2f, 0.15f, 0.0f, 1.0f));
        slideResult.setDuration(500);
        ObjectAnimator fadeResult = ObjectAnimator.ofFloat(this.wrapView, "alpha", new float[]{1.0f, 0.0f});
        fadeResult.setInterpolator(PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f));
        fadeResult.setDuration(200);
        this.hideAnimatorSet = new AnimatorSet();
        this.hideAnimatorSet.playTogether(new Animator[]{slideResult, fadeResult});
        this.hideAnimatorSet.addListener(new Animator.AnimatorListener() {
            // Runs at the end and also when showSearchPanel cancels this set; showSearchPanel sets
            // the views visible again right after that cancel.
            public void onAnimationEnd(Animator animation) {
                ViewUtils.setVisibility(TipsSearchView.this.wrapView, View.GONE);
                ViewUtils.setVisibility(TipsSearchView.this.contentFrame, View.GONE);
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationStart(Animator animation) {
            }
        });
        this.hideAnimatorSet.start();
    }

    /**
     * 隐藏搜索动画.
     */
    private void animateSearchBoxOut() {
        // The search box slides back up the same 74 dp over 500 ms.
        ObjectAnimator slideSearchView = ObjectAnimator.ofFloat(this.searchView, "translationY", new float[]{0.0f, -ViewUtils.dpToPxByContext(this.context, 74.0f)});
        slideSearchView.setInterpolator(PathInterpolatorCompat.create(0.2f, 0.15f, 0.0f, 1.0f));
        slideSearchView.setDuration(500);
        slideSearchView.start();
    }

    /**
     *淡入tablayout和viewpager.
     */
    private void fadeInTabs(VTabLayout tabLayout, ViewPager viewPager) {
        // Tabs and pager fade back in over 250 ms after a 150 ms delay, while the panel fades out
        // over 200 ms.
        ObjectAnimator fadeViewPager = ObjectAnimator.ofFloat(viewPager, "alpha", new float[]{0.0f, 1.0f});
        fadeViewPager.setInterpolator(PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f));
        fadeViewPager.setDuration(250);
        fadeViewPager.setStartDelay(150);
        fadeViewPager.start();
        ObjectAnimator fadeTabLayout = ObjectAnimator.ofFloat(tabLayout, "alpha", new float[]{0.0f, 1.0f});
        fadeTabLayout.setInterpolator(PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f));
        fadeTabLayout.setDuration(250);
        fadeTabLayout.setStartDelay(150);
        fadeTabLayout.start();
    }

    /**
     * 打开资讯文章.
     */
    private void openDiscovery(Context context, ListBean tipsBean) {
        // Discovery items open in the main activity by id, marked as coming from search; the click
        // reports type 2.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("discoveryId", tipsBean.getId());
        intent.putExtra("cfrom", "search");
        IntentUtils.startActivity(context, intent);
        ReportUtils.report("008|004|01|046", 1, 2, "id", String.valueOf(tipsBean.getId()), "type", String.valueOf(2));
    }

    /**
     * 打开运营页横幅模块.
     */
    private void openBanner(Context context, ListBean tipsBean) {
        if (tipsBean != null) {
            // Banner items open by id and type through BannerActivity; the click reports type 6.
            BannerActivity.launchBannerById(context, tipsBean.getId(), tipsBean.getType());
            ReportUtils.report("008|004|01|046", 1, 2, "id", String.valueOf(tipsBean.getId()), "type", String.valueOf(6));
        }
    }

    /**
     * 打开tips模块
     */
    private void openTips(Context context, ListBean tipsBean) {
        // Tips items open TipsActivity with title, id and scene id as the category; the click
        // reports type 1.
        Intent intent = new Intent(context, TipsActivity.class);
        intent.putExtra("title", tipsBean.getTitle());
        intent.putExtra("tipsId", tipsBean.getId());
        intent.putExtra("categoryId", tipsBean.getSceneId());
        intent.putExtra("cfrom", "search");
        IntentUtils.startActivity(context, intent);
        ReportUtils.report("008|004|01|046", 1, 2, "id", String.valueOf(tipsBean.getId()), "type", String.valueOf(1));
    }

    /**
     * The view moves into targetLayout, and that layout becomes contentFrame for the show and hide
     * animations. If the view already has a parent, it is removed from that parent first.
     */
    public void attachTo(FrameLayout targetLayout) {
        if (targetLayout != null) {
            this.contentFrame = targetLayout;
            // A view that still has a parent makes addView throw, so it is removed from its old
            // parent first.
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            this.contentFrame.addView(this);
        }
    }

    /**
     * Static, with a weak reference, so a request in flight does not keep the view alive after it
     * is gone.
     */
    private static class SearchTask extends AsyncTask<String, Void, TipsBean> {
        private WeakReference<TipsSearchView> viewRef;

        SearchTask(TipsSearchView view) {
            this.viewRef = new WeakReference(view);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            if (this.viewRef != null) {
                TipsSearchView view = this.viewRef.get();
                if (view != null) {
                    // Every search shows the white background and the word area before the request
                    // starts.
                    view.setBackgroundResource(R.color.white);
                    view.wrapView.setVisibility(View.VISIBLE);
                    int page = view.page;
                    SearchResultAdapter adapter = view.adapter;
                    // Page 1 with results already on screen shows the gradient over them instead
                    // of the spinner. Page 1 with no results, or a null adapter, hides the error
                    // view and shows the spinner. Later pages with data change nothing here.
                    if (adapter == null || page <= 1) {
                        if (page != 1 || adapter == null) {
                            ViewUtils.setVisibility(view.networkExceptionView, View.GONE);
                            if (page == 1) {
                                ViewUtils.setVisibility(view.loadingView, View.VISIBLE);
                                ViewUtils.setVisibility(view.gradientView, View.GONE);
                            }
                            return;
                        }
                        List<ListBean> list = adapter.getData();
                        if (list == null || list.size() <= 0) {
                            ViewUtils.setVisibility(view.networkExceptionView, View.GONE);
                            if (page == 1) {
                                ViewUtils.setVisibility(view.loadingView, View.VISIBLE);
                                ViewUtils.setVisibility(view.gradientView, View.GONE);
                                return;
                            }
                            return;
                        }
                        ViewUtils.setVisibility(view.gradientView, View.VISIBLE);
                        ViewUtils.setVisibility(view.loadingView, View.GONE);
                        return;
                    }
                    List list = adapter.getData();
                    if (list == null || list.size() <= 0) {
                        ViewUtils.setVisibility(view.networkExceptionView, View.GONE);
                        if (page == 1) {
                            ViewUtils.setVisibility(view.loadingView, View.VISIBLE);
                            ViewUtils.setVisibility(view.gradientView, View.GONE);
                            return;
                        }
                        return;
                    }
                    return;
                }
            }
        }

        protected TipsBean doInBackground(String... params) {
            if (this.viewRef == null) {
                return null;
            }
            TipsSearchView view = this.viewRef.get();
            if (view == null) {
                return null;
            }
            if (params == null || params.length == 0 || TextUtils.isEmpty(params[0])) {
                return null;
            }
            // Falls back to the application context when the view has none.
            Context context = view.context;
            if (context == null) {
                context = TipsApplication.getInstance();
            }
            if (context == null) {
                return null;
            }
            String key = params[0];
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            // The request sends the keyword, page and page size with app and device details; each
            // request gets a new random requestID.
            Map data = new HashMap();
            data.put("keyword", key);
            data.put("requestID", UUID.randomUUID().toString());
            // page is read here on the background thread, after the caller has already set it on
            // the main thread.
            data.put("page", String.valueOf(view.page));
            LogUtils2.debug("TipsSearchView", "excuteSearch,page1 = " + view.page);
            data.put("pageNum", String.valueOf(view.pageSize));
            data.put("searchType", String.valueOf(1));
            data.put("independentApp", AppInfoUtils.getAppInfo(context));
            data.put("metaDataInfo", AppInfoUtils.getMetaInfo(context));
            data.put("model", ViewUtils.getProductName());
            data.put("bizType", "12");
            data.put("resourceType", "12.30");
            data.put("tipsVersion", ViewUtils.getAppVersionName());
            data.put("romVersion", ViewUtils.getRomVersion());
            data.put("deviceModel", ViewUtils.getDeviceModel());
            data.put("systemVersions", ViewUtils.getAndroidVersion());
            // Any missing level in the reply, from the whole result to the resources, returns
            // null, which onPostExecute treats as a failed request.
            SearchReult searchReult = RequestClient.requestData(data, SearchReult.class);
            if (searchReult != null) {
                ResourcesBean resources = searchReult.getResources();
                if (resources != null) {
                    return resources.getTips();
                }
            }
            return null;
        }

        protected void onPostExecute(TipsBean resultBean) {
            boolean hasMore = true;
            super.onPostExecute(resultBean);
            if (this.viewRef != null) {
                TipsSearchView view = this.viewRef.get();
                if (view != null) {
                    Context context = view.context;
                    if (context == null) {
                        context = TipsApplication.getInstance();
                    }
                    // A null result on page 1 shows the no-result view when online. Offline it
                    // shows the error view and turns off load-more.
                    if (resultBean == null) {
                        ViewUtils.setVisibility(view.loadingView, View.GONE);
                        ViewUtils.setVisibility(view.gradientView, View.GONE);
                        if (view.page <= 1) {
                            if (NetUtils.getInstance(context).isNetworkAvailable()) {
                                ViewUtils.setVisibility(view.noResultView, View.VISIBLE);
                                ViewUtils.setVisibility(view.networkExceptionView, View.GONE);
                            } else {
                                view.listView.setLoadMoreEnabled(false);
                                ViewUtils.setVisibility(view.noResultView, View.GONE);
                                ViewUtils.setVisibility(view.networkExceptionView, View.VISIBLE);
                                if (view.networkExceptionView != null) {
                                    view.networkExceptionView.setExceptionType(1);
                                }
                            }
                        } else if (view.adapter != null && view.adapter.getData().size() > 0) {
                            ViewUtils.setVisibility(view.noResultView, View.GONE);
                            ViewUtils.setVisibility(view.networkExceptionView, View.GONE);
                            if (view.listView != null) {
                                view.listView.setLoadMoreEnabled(true);
                                if (!RequestClient.isRequestFailed()) {
                                    view.listView.showLoadEnd();
                                } else {
                                    view.listView.showLoadError();
                                }
                            }
                        }
                        // A failed or empty search is reported with list_num 0; res_type is 2 when
                        // the advice row is on and 0 otherwise.
                        if (ConnectivityUtils.isAdviceSupported(TipsApplication.getInstance().getApplicationContext()) && !ConnectivityUtils.isAdviceClosed(TipsApplication.getInstance().getApplicationContext())) {
                            ReportUtils.report("008|001|02|046", 1, 3, "res_type", String.valueOf(2), "hots", view.keyword, "list_num", String.valueOf(0));
                        } else {
                            ReportUtils.report("008|001|02|046", 1, 3, "res_type", String.valueOf(0), "hots", view.keyword, "list_num", String.valueOf(0));
                        }
                        // The page raised by load-more is rolled back, so the next load-more asks
                        // for the same page again. For example, a failed page 3 puts page back to
                        // 2.
                        if (view.page > 1) {
                            view.page = view.page - 1;
                        }
                    } else {
                        // Any reply, even an empty one, hides the spinner, gradient, no-result and
                        // error views.
                        ViewUtils.setVisibility(view.gradientView, View.GONE);
                        ViewUtils.setVisibility(view.loadingView, View.GONE);
                        ViewUtils.setVisibility(view.noResultView, View.GONE);
                        ViewUtils.setVisibility(view.networkExceptionView, View.GONE);
                        List<ListBean> list = resultBean.getList();
                        // An empty list from the server on the first page clears earlier results
                        // and hides the result view. On a later page the page is rolled back and
                        // the list shows its end. Both return before the rest of the paging state
                        // is touched.
                        if (list == null || list.size() == 0) {
                            if (view.page <= 1) {
                                ViewUtils.setVisibility(view.resultView, View.GONE);
                                if (view.adapter != null) {
                                    view.adapter.clear();
                                }
                            } else {
                                view.page = view.page - 1;
                                if (view.listView != null) {
                                    view.listView.showLoadEnd();
                                }
                            }
                            if (ConnectivityUtils.isAdviceSupported(TipsApplication.getInstance().getApplicationContext()) && !ConnectivityUtils.isAdviceClosed(TipsApplication.getInstance().getApplicationContext())) {
                                ReportUtils.report("008|001|02|046", 1, 3, "res_type", String.valueOf(2), "hots", view.keyword, "list_num", String.valueOf(0));
                                return;
                            } else {
                                ReportUtils.report("008|001|02|046", 1, 3, "res_type", String.valueOf(0), "hots", view.keyword, "list_num", String.valueOf(0));
                                return;
                            }
                        }
                        // The result view shows and the count of items on this page is reported.
                        ViewUtils.setVisibility(view.resultView, View.VISIBLE);
                        ReportUtils.report("008|001|02|046", 1, 3, "res_type", String.valueOf(1), "hots", view.keyword, "list_num", String.valueOf(list.size()));
                        // Highlights are logged here and handed to the adapter with page 1 data.
                        List<String> lightList = resultBean.getHighlights();
                        if (lightList != null && lightList.size() > 0) {
                            for (String light : lightList) {
                                if (!TextUtils.isEmpty(light)) {
                                    LogUtils2.info("Parser", "light = " + light);
                                }
                            }
                        }
                        int page = view.page;
                        SearchResultAdapter adapter = view.adapter;
                        if (adapter != null) {
                            // Page 1 replaces the adapter data together with its highlights; a
                            // later page is appended.
                            if (page == 1) {
                                adapter.setData(list, lightList);
                                resultBean.getTotalNum();
                            } else {
                                adapter.addData(list);
                            }
                        }
                        // The server's own page and total page count decide hasMore. With
                        // totalPage 3 and page 3, load-more is turned off.
                        if (resultBean.getTotalPage() <= resultBean.getPage()) {
                            hasMore = false;
                        }
                        if (view.resultView != null) {
                            view.listView.setLoadMoreEnabled(hasMore);
                            view.listView.setPageSize(view.pageSize);
                            view.reportListExposure(view.listView);
                        }
                        if (adapter != null) {
                            List<ListBean> listBeans = adapter.getData();
                            // Once 50 or more items are shown, load-more is turned off whatever
                            // the server says. With 20 per page, 40 items after two pages still
                            // allow more, but 60 after the third stop it.
                            if (!(listBeans == null || listBeans.size() < 50 || view.resultView == null)) {
                                view.listView.setLoadMoreEnabled(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Raw AsyncTask whose two overrides pass straight through to the typed loadHotWordList and
     * onHotWordsLoaded.
     */
    private static final class HotWordTask extends AsyncTask {
        private WeakReference<TipsSearchView> viewRef;

        @Override
        protected Object doInBackground(Object[] objArr) {
            return loadHotWordList((Void[]) objArr);
        }

        @Override
        protected void onPostExecute(Object obj) {
            onHotWordsLoaded((List) obj);
        }

        HotWordTask(TipsSearchView view) {
            this.viewRef = new WeakReference(view);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            if (this.viewRef != null) {
                TipsSearchView view = this.viewRef.get();
                if (view != null) {
                    // A hot-word load hides the network error view before it starts.
                    ViewUtils.setVisibility(view.networkExceptionView, View.GONE);
                }
            }
        }

        protected List<String> loadHotWordList(Void... params) {
            if (this.viewRef == null) {
                return null;
            }
            TipsSearchView view = this.viewRef.get();
            if (view == null) {
                return null;
            }
            List<String> list = null;
            // Loads entries from the search-word URL with the common parameters, under the
            // "hotWord" cache key that loadHotWords clears.
            List<WordsEntry> arrayList = CacheUtils.loadList(NetUtils.getInstance(view.context).getSearchWordUrl(), "hotWord", ViewUtils.getCommonParams(), WordsEntry.class);
            if (arrayList != null && arrayList.size() > 0) {
                int size = arrayList.size();
                List<String> hotWordList = new ArrayList(size);
                // Keeps only each entry's word, in the order the entries came; with no entries the
                // method returns null.
                for (int i = 0; i < size; i++) {
                    hotWordList.add(((WordsEntry) arrayList.get(i)).getWord());
                }
                list = hotWordList;
            }
            return list;
        }

        protected void onHotWordsLoaded(final List<String> wordList) {
            super.onPostExecute(wordList);
            if (this.viewRef != null) {
                // The static list is written before the view is checked and even with null. An
                // empty load therefore clears the hot words that every instance's clear paths see.
                TipsSearchView.hotWords = wordList;
                final TipsSearchView view = this.viewRef.get();
                if (view != null) {
                    // With no words, the hot-word area is hidden, and the word area too when
                    // history is empty.
                    if (wordList == null || wordList.size() == 0) {
                        view.containerView.hideHotWords();
                        if (SearchHistory.getHistory(view.context) == null || SearchHistory.getHistory(view.context).size() == 0) {
                            ViewUtils.setVisibility(view.wrapView, View.GONE);
                            return;
                        }
                        return;
                    }
                    try {
                        view.hotWordList = wordList;
                        view.wrapView.setVisibility(View.VISIBLE);
                        view.containerView.showHotWords();
                        view.containerView.setHotWordData(wordList);
                        // The listener keeps this load's list, so a click maps its position to the
                        // words shown from this load.
                        view.containerView.setOnHotWordItemClickListener(new ContainerView.OnHotWordItemClickListener() {
                            @Override
                            public boolean onHotWordClick(int position) {
                                // Out-of-range positions return false so the click is not
                                // consumed.
                                if (position < 0 || position >= wordList.size()) {
                                    return false;
                                }
                                String item = (String) wordList.get(position);
                                // Setting the text fires onSearchTextChanged, which runs the
                                // search; the word and its position are then reported.
                                view.searchView.setSearchText(item);
                                ReportUtils.report("006|002|01|046", 1, 2, "hotword", item, "position", String.valueOf(position));
                                return true;
                            }
                        });
                    } catch (Exception e) {
                        LogUtils2.debug("TipsSearchView", "UpdateListTask post error", e);
                    }
                }
            }
        }
    }
}
