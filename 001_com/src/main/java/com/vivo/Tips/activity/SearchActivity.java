/*
 * Runs a search screen made of a search box, a scroll view, a container with search history and
 * hot words, and a result view that replaces the scroll view when the trimmed query is non-empty.
 * onCreate reads the "cfrom" source from the intent, maps it to a search mode, wires the views,
 * and starts a background task that fetches hot words and a subject-search icon URL. Text changes
 * flow through onSearchTextChanged, which stores the trimmed keyword and switches between the two
 * areas. The IME search action, instance saving and the network callback all read that keyword.
 * Analytics events go out for the screen show, history clicks and history deletions.
 */
package com.vivo.Tips.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vivo.Tips.R;
import com.vivo.Tips.data.entry.StaticFileEntry;
import com.vivo.Tips.data.entry.WordsEntry;
import com.vivo.Tips.data.report.EventReporter;
import com.vivo.Tips.data.task.DataRequest;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.ScrollHelper;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.view.NetworkExceptionView;
import com.vivo.Tips.view.StatusViewHelper;
import com.vivo.Tips.view.historyrecord.ContainerView;
import app.history.SearchHistory;
import app.history.HistoryRecordClearListener;
import app.history.HistoryCallback;
import app.history.OnRecordItemRemoveListener;
import com.vivo.Tips.view.historyrecord.RecordsView;
import com.vivo.Tips.view.historyrecord.ResultView;
import com.vivo.Tips.view.historyrecord.SearchControl;
import com.vivo.Tips.view.historyrecord.TSearchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements TSearchView.ScrollLockListener, TSearchView.SearchListener {
    private static final String TAG = "SearchActivity";

    private TSearchView searchView;
    private ResultView resultView;
    private ContainerView containerView;
    private NetworkExceptionView networkExceptionView;

    /**
     * Holds the "cfrom" extra. A value of 0, or a missing extra, finishes the activity, while 3
     * and 4 select the subject and health modes. It is also sent as search_src in every report.
     */
    private int searchSource;

    /**
     * Bundle key for the current keyword; the subject icon URL is saved under the literal
     * "subjectSearchIcon" instead.
     */
    private static final String KEY_KEYWORD = "key";

    private UpdateListTask updateTask;
    /**
     * The trimmed current query, or "" when the box is empty or whitespace only. It stays null
     * until the first text change.
     */
    private String keyword;
    private SearchControl searchView2;
    private ScrollView scrollView;
    private StatusViewHelper statusViewHelper;
    /**
     * Restored from saved state in onCreate and overwritten on the hot-word task's background
     * thread when the static-file request succeeds.
     */
    private String subjectSearchIcon;
    private List<String> hotWords;
    /**
     * One of MODE_ALL, MODE_SUBJECT or MODE_HEALTH, passed to the result view on every load.
     */
    private int searchMode = 0;

    public static final int MODE_ALL = 0;
    public static final int MODE_SUBJECT = 1;
    public static final int MODE_HEALTH = 2;

    public String getSubjectSearchIcon() {
        return subjectSearchIcon;
    }

    /**
     * cfrom must be non-zero, or the launched activity finishes in initFromIntent.
     */
    public static void start(Context cxt, int cfrom) {
        Intent intent = new Intent(cxt, SearchActivity.class);
        intent.putExtra("cfrom", cfrom);
        IntentUtils.startActivity(cxt, intent);
    }

    /**
     * Same as start, except the extra bundle is handed to IntentUtils alongside the intent.
     */
    public static void startWithBundle(Context cxt, int cfrom, Bundle bundle) {
        Intent intent = new Intent(cxt, SearchActivity.class);
        intent.putExtra("cfrom", cfrom);
        IntentUtils.startActivity(cxt, intent, bundle);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The icon URL comes back here, but the hot-word task started at the end of onCreate
            // may replace it.
            if (savedInstanceState != null) {
                subjectSearchIcon = savedInstanceState.getString("subjectSearchIcon");
            }
            // FEATURE_CONTENT_TRANSITIONS enables the window content transitions that exitSearch
            // finishes with.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
            }
        } catch (Exception e) {
            // ignore.
        }
        // Both layouts must provide every id looked up in initViews.
        if (ViewUtils.isMonsterUi()) {
            setContentView(R.layout.activity_search_monster_ui);
        } else {
            setContentView(R.layout.activity_search);
        }
        // initFromIntent may call finish, yet execution continues, so views and the task are still
        // set up. Views are wired before the task starts so onPostExecute finds them.
        statusViewHelper = StatusViewHelper.create(this);
        initFromIntent();
        initViews();
        startHotWordTask();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty keyword is not saved, so a restore after an empty query leaves the search text
        // untouched.
        if (!TextUtils.isEmpty(keyword)) {
            outState.putString(KEY_KEYWORD, keyword);
        }
        if (!TextUtils.isEmpty(subjectSearchIcon)) {
            outState.putString("subjectSearchIcon", subjectSearchIcon);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            final String newKeyword = savedInstanceState.getString(KEY_KEYWORD);
            // Only a non-empty saved keyword goes back into the search box. resultView is non-null
            // once initViews has run in onCreate.
            if (resultView != null && !(TextUtils.isEmpty(newKeyword))) {
                searchView.setSearchText(newKeyword);
            }
        }
    }

    private void initFromIntent() {
        Intent i = getIntent();
        if (i == null) {
            finish();
        } else {
            // A missing extra reads as 0. reportSearchShow fires before the zero check, so even a
            // launch that finishes sends the show event.
            searchSource = i.getIntExtra("cfrom", 0);
            reportSearchShow(searchSource);
            if (searchSource == 0) {
                finish();
            }
            // Source 3 maps to MODE_SUBJECT and 4 to MODE_HEALTH; any other value, such as 1 or 2,
            // maps to MODE_ALL.
            switch (searchSource) {
                case 3:
                    searchMode = MODE_SUBJECT;
                    break;
                case 4:
                    searchMode = MODE_HEALTH;
                    break;
                default:
                    searchMode = MODE_ALL;
                    break;
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        ScrollHelper.setupScrollView(this, scrollView, true);
        searchView = (TSearchView) findViewById(R.id.searchview);
        ReflectionUtils.setNightMode(searchView, 0);
        resultView = (ResultView) findViewById(R.id.search_result_view);

        containerView = (ContainerView) findViewById(R.id.container_view);

        networkExceptionView = (NetworkExceptionView) findViewById(R.id.net_unAvailable);
        // The refresh button reruns the hot-word fetch, whose onPreExecute hides this view again.
        networkExceptionView.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startHotWordTask();
            }
        });

        searchView.setSearchHint(getResources().getString(R.string.search_tips));
        // Monster UI sets a 14sp size through setTextSizeInSp; other layouts call setTextSize(15).
        if (ViewUtils.isMonsterUi()) {
            searchView.setSearchHintTextColor(ContextCompat.getColor(this, R.color.search_text_hint_color_monster_ui));
            searchView.setTextSizeInSp(14);
        } else {
            searchView.setSearchHintTextColor(ContextCompat.getColor(this, R.color.search_text_hint_color));
            searchView.setTextSize(15);
        }
        searchView.setButtonText(getResources().getString(R.string.cancel));
        searchView.setButtonTextColor(0x00345fff);
        searchView.setTextColor(ContextCompat.getColor(this, R.color.tips_title_color));
        searchView.setOnClearClickListenner(new TSearchView.OnClearClickListener() {
            @Override
            public void onClear() {
                ViewUtils.setViewVisibility(resultView, View.GONE);
            }
        });

        // The search control is handed the result view, and its state is read again in
        // onPostExecute.
        searchView2 = searchView.getSearchControl();
        searchView2.setResultView(resultView);

        searchView.setScrollLockImp(this);
        searchView.setSearchLinstener(this);
        // This color replaces the one set a few lines above.
        if (ViewUtils.isMonsterUi()) {
            searchView.setButtonTextColor(ContextCompat.getColor(this, R.color.search_title_cancel_color_monster_ui));
        } else {
            searchView.setButtonTextColor(ContextCompat.getColor(this, R.color.search_title_cancel_color));
        }
        searchView.setOnButtonClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                exitSearch();
            }
        });
        // Returning true for ACTION_MOVE consumes drags on the search view; every other action
        // returns false and passes through.
        searchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        searchView.setOnEditorAction(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean retz = false;
                // Only the IME search action saves the current keyword to history and consumes the
                // event. Other actions return false, so default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SearchHistory.saveRecord(SearchActivity.this, keyword, false);
                    retz = true;
                }
                return retz;
            }
        });
        // Hot words stay hidden until the task delivers a non-empty list.
        containerView.hideHotWords();
        containerView.setSearchHistoryData(SearchHistory.getHistory(this));
        containerView.getRecordsView().setOnRecordItemClickListener(new HistoryCallback() {
            @Override
            public void onItem(String record) {
                // A tapped history record becomes the search text, then the current history size
                // is reported as word_cnt.
                searchView.setSearchText(record);
                List<String> dataList = SearchHistory.getHistory(SearchActivity.this);
                if (dataList != null) {
                    reportHistoryShow(searchSource, dataList.size());
                }
            }
        });

        containerView.getRecordsView().setOnRecordItemRemoveListener(new OnRecordItemRemoveListener() {
            @Override
            public void onItemRemove(final String word) {
                // A single removal reports del_type 1; the clear listener below reports 2.
                reportHistoryDelete(searchSource, word, 1);
            }
        });

        containerView.getRecordsView().setHistoryRecordClearListener(new HistoryRecordClearListener() {
            @Override
            public void onClear(String words) {
                reportHistoryDelete(searchSource, words, 2);
            }
        });

        // Initial load with no query, using the mode and source from the intent.
        resultView.loadData(this, searchMode, searchSource);

    }

    private void startHotWordTask() {
        // A running task is cancelled before a new one replaces it; a pending or finished one is
        // simply dropped.
        if ((updateTask != null) && (updateTask.getStatus() == AsyncTask.Status.RUNNING)) {
            updateTask.cancel(true);
        }
        updateTask = new UpdateListTask(this);
        updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard of the focused view's window when the screen pauses. With no
        // focus or no service, nothing happens.
        final View view = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if ((imm != null) && (view != null)) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AsyncTask skips onPostExecute for a cancelled task, so no view updates follow
        // destruction.
        if ((updateTask != null) && (!updateTask.isCancelled())) {
            updateTask.cancel(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the default handling, then the transition-aware finish.
        super.onBackPressed();
        exitSearch();
    }

    private void exitSearch() {
        supportFinishAfterTransition();
    }

    @Override
    public boolean isScrollLocked() {
        return true;
    }

    @Override
    public void onSearchEnd() {

    }

    @Override
    public void onSearchStart() {

    }

    @Override
    public void onSearchTextChanged(String searchText) {
        // Null, empty or all-whitespace text counts as empty. keyword becomes "", the scroll view
        // returns, the result view reloads its default data for the mode, and the history list is
        // re-read.
        if (TextUtils.isEmpty(searchText) || TextUtils.isEmpty(searchText.trim())) {
            keyword = "";
            resultView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            resultView.loadData(this, searchMode, searchSource);

            containerView.setSearchHistoryData(SearchHistory.getHistory(this));
        } else {
            // For example, "  tv " gives keyword "tv". The offline view is hidden, and the result
            // view replaces the scroll view before results load.
            ViewUtils.setViewVisibility(networkExceptionView, View.GONE);
            resultView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            keyword = searchText.trim();
            RecordsView recordsView = containerView.getRecordsView();
            // A records view in state 2 or 3 is reset to normal before the search runs.
            if (recordsView.getState() == 2 ||
                recordsView.getState() == 3) {
                recordsView.restoreToNormalState(true);
            }
            resultView.loadSearchResult(keyword);
        }
    }

    /**
     * Fetches hot words and the subject-search icon off the main thread. Holding the activity
     * weakly lets a destroyed activity be collected, and each callback returns early once the
     * reference is cleared.
     */
    private static final class UpdateListTask extends AsyncTask<Void, Void, List<String>> {

        private WeakReference<SearchActivity> activityRef;

        UpdateListTask(SearchActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SearchActivity activity = activityRef.get();
            if (activity != null) {
                ViewUtils.setViewVisibility(activity.networkExceptionView, View.GONE);
            }
        }

        @Override
        protected List<String> doInBackground(Void... ignore) {
            SearchActivity activity = activityRef.get();
            if (activity == null) {
                return null;
            }

            // Makes two blocking requests in sequence: the hot-word list, then the static-file
            // entry with operationCate=1.
            final NetUtils netUtils = NetUtils.getInstance(activity);
            final List<WordsEntry> words = DataRequest.requestList(ViewUtils.createParams(), "hotWord",
                    netUtils.getSearchWordUrl(), WordsEntry.class);

            Map<String, String> paramSss = ViewUtils.createParams();
            paramSss.put("operationCate", "1");
            final StaticFileEntry staticFileEntry = DataRequest.requestObject(paramSss, "static_file", NetUtils.getInstance(activity).getStaticBaseUrl(), StaticFileEntry.class);
            if (staticFileEntry != null) {
                // The icon URL is the static_file base URL joined with the entry's path. It is
                // written even when the word request failed.
                activity.subjectSearchIcon = ViewUtils.joinUrl(DataRequest.getBaseUrl("static_file"), staticFileEntry.getSubjectSearchIcon());
            }
            // Only the word strings are kept. A null or empty reply yields null, which
            // onPostExecute treats as no hot words.
            if (words != null && words.size() > 0) {
                int size = words.size();
                ArrayList<String> strings = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    strings.add(words.get(i).getWord());
                }
                return strings;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(final List<String> words) {
            super.onPostExecute(words);
            final SearchActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            if (activity.searchView2 != null && activity.searchView != null) {
                // A search control in state 4096 has the search view reset here.
                if (activity.searchView2.getState() == 4096) {
                    activity.searchView.resetState();
                }
            }

            // A non-empty list shows the hot words and installs a click listener over this exact
            // list. Any exception while doing so is logged and ignored.
            if ((words != null) && (words.size() != 0)) {
                try {
                    activity.hotWords = words;
                    activity.containerView.showHotWords();
                    activity.containerView.setHotWordData(words);

                    activity.containerView.setOnHotWordItemClickListener(new ContainerView.OnHotWordItemClickListener() {
                        @Override
                        public boolean onHotWordClick(int position) {
                            boolean retval = false;
                            // The position is bounds-checked against the delivered list. A valid
                            // tap sets the search text, reports the word, position and source, and
                            // returns true; an invalid one returns false.
                            if (position >= 0 && position < words.size()) {
                                final String hotWord = words.get(position);
                                activity.searchView.setSearchText(hotWord);

                                Map<String, String> extraParam = new HashMap<String, String>();
                                extraParam.put("hotword", hotWord);
                                extraParam.put("position", String.valueOf(position));
                                extraParam.put("search_src", String.valueOf(activity.searchSource));
                                EventReporter.report(activity, "006|002|01|046", extraParam, 2, true);

                                retval = true;
                            }
                            return retval;
                        }
                    });
                } catch (Exception e) {
                    LogUtils2.e(TAG, "UpdateListTask post error", e);
                }
            } else {
                // On an empty or failed result, hot words are hidden. The offline view appears
                // only when the network is unavailable, so a server that returns nothing shows no
                // error.
                activity.containerView.hideHotWords();
                if (!NetUtils.getInstance(activity).isNetworkAvailable()) {
                    ViewUtils.setViewVisibility(activity.networkExceptionView, View.VISIBLE);
                }
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN outside the focused EditText the keyboard is hidden, then the event
        // is dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(ev, view)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Non-down events go straight to the window; exceptions from it are logged and ignored.
        try {
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
        } catch (Exception e) {
            LogUtils2.d(TAG, "e = " + e.getMessage());
        }
        // When the window does not consume the event, the activity's own onTouchEvent decides.
        return onTouchEvent(ev);
    }

    /**
     * The point counts as outside when it lies beyond the rectangle formed by getLocationInWindow
     * plus width and height. For example, a 100x40 field at (20,200) treats y=250 as outside. A
     * view that is not an EditText, including null, returns false.
     */
    public boolean isTouchOutsideEditText(MotionEvent ev, View v) {
        if ((v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            float x = ev.getX();
            float y = ev.getY();
            if (x < left || x > right || y > bottom || y < top) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each report sends search_src; the event id strings and numeric arguments go to EventReporter
     * as given.
     */
    private void reportSearchShow(int searchSource) {
        Map<String, String> params = new HashMap<>();
        params.put("search_src", String.valueOf(searchSource));
        EventReporter.report(this, "006|003|02|046", params, 1, false);
    }

    private void reportHistoryShow(int searchSource, int wordCnt) {
        HashMap<String, String> params = new HashMap<>();
        params.put("search_src", String.valueOf(searchSource));
        params.put("word_cnt", String.valueOf(wordCnt));
        EventReporter.report(this, "006|004|01|046", params, 2, false);
    }

    /**
     * wordTag carries the removed word, or the string passed to the clear listener.
     */
    private void reportHistoryDelete(int searchSource, String wordTag, int delType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("search_src", String.valueOf(searchSource));
        params.put("word_tag", wordTag);
        params.put("del_type", String.valueOf(delType));
        EventReporter.report(this, "006|004|65|046", params, 1, false);
    }

    @Override
    protected void onLayoutReady() {
    }

    @Override
    protected void onResumeContent() {
    }

    @Override
    protected void onNetworkChanged(boolean connected) {
        if (statusViewHelper != null) {
            // The error shows only when offline with a non-empty keyword. For example,
            // connected=false with keyword "tv" shows it, while an empty query hides it whatever
            // the connectivity. The message and action text are set on every callback.
            statusViewHelper.setNetworkErrorVisible(!(connected || TextUtils.isEmpty(keyword)));
            statusViewHelper.setMessage(R.string.no_net_no_data);
            statusViewHelper.setActionText(R.string.go_net_setting);
        }
    }
}
