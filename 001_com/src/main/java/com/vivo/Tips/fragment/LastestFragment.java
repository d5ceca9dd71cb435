/*
 * Shows one category's list of tips in a paged RecyclerView inside SubjectCatActivity, loading
 * pages through SubjectTask and getting them back in loadComplete. Creating the view runs
 * initViews, then initListeners, then refreshData. That order is needed because the listeners use
 * the views found first, and refreshData uses the SubjectTask built in initListeners. Scrolling to
 * the end asks for more items, keyed by the ids and versions already shown. Tapping an item opens
 * ArticleDetailActivity for a result that ListUpdateTask turns into a new item list. Scroll
 * changes and the first fill send exposure events, and exposedIds keeps ids already reported from
 * being sent again.
 */
package com.vivo.Tips.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.Tips.R;
import com.vivo.Tips.adapter.TipsListAdapter;
import com.vivo.Tips.activity.ArticleDetailActivity;
import com.vivo.Tips.activity.SubjectCatActivity;
import com.vivo.Tips.data.report.EventReporter;
import com.vivo.Tips.data.entry.TipsListEventV2;
import com.vivo.Tips.data.entry.TipsListItem;
import com.vivo.Tips.data.task.ListUpdateTask;
import com.vivo.Tips.data.task.SubjectTask;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.AccountManager;
import com.vivo.Tips.view.CommonLoadingView;
import com.vivo.Tips.view.NetworkExceptionView;
import com.vivo.Tips.view.widget.LoadMoreRecycleview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements SubjectTask.Listener so that the SubjectTask created in initListeners hands each
 * result to loadComplete.
 */
public class LastestFragment extends Fragment implements SubjectTask.Listener {
     private Context context;
     private SubjectCatActivity activity;
     private LinearLayoutManager layoutManager;
     private TipsListAdapter adapter;
     private LoadMoreRecycleview recyclerView;
     public NetworkExceptionView networkErrorView = null;
     private CommonLoadingView loadingView;
     private LayoutInflater inflater = null;
     private SubjectTask subjectTask;
     /**
      * Stays -1 when the fragment has no arguments; it is sent with every load and every reported
      * event.
      */
     private int categoryId = -1;
     private ListUpdateTask updateTask;
     /**
      * Item ids, boxed from TipsListItem.getId, that have already gone through an exposure pass,
      * mapped to the position where they were seen; entries are only ever added.
      */
     private HashMap exposedIds = new HashMap();
     /**
      * Set from setUserVisibleHint; loadComplete schedules the first exposure report only while it
      * is true.
      */
     private boolean userVisible = false;
     /**
      * Runs the delayed exposure report posted by loadComplete; onDestroy removes pending posts
      * and sets it to null.
      */
     private Handler handler = new Handler();

     /**
      * Stores the category in the arguments Bundle under "categoryId", which onCreate reads back,
      * so the value is kept when the framework recreates the fragment.
      */
     public static LastestFragment newInstance(int categoryId) {
         LastestFragment fragment = new LastestFragment();
        Bundle args = new Bundle();
         args.putInt("categoryId" , categoryId);
        fragment.setArguments(args);
         return fragment;
    }

     @Override
     public void onCreate(@Nullable Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         if (getArguments() != null) {
             categoryId = getArguments().getInt("categoryId");
         }
    }

    @Override
     public void onAttach(Context context) {
         super.onAttach(context);
         // The cast throws ClassCastException under any other activity; the adapter,
         // ListUpdateTask and item clicks all use this reference.
         activity = (SubjectCatActivity) context;
    }

     @Nullable
     @Override
     public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         View rootView = inflater.inflate(R.layout.fragment_last_subject, container,false);
         initViews(rootView);
         initListeners();
         // Runs last because it calls subjectTask, which initListeners creates.
         refreshData();
         return rootView;
    }

    @Override
     public void onDestroy() {
         super.onDestroy();
         // Cancels both tasks and removes the delayed exposure report that loadComplete may have
         // posted.
         subjectTask.cancel();
         if (handler != null) {
             handler.removeCallbacksAndMessages(null);
             handler = null;
        }
         updateTask.cancel();
    }

    @Override
     public void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
         LogUtils2.d("LastestFragment", "requset = " + requestCode + "; result=  " + resultCode);
         // 1010 is the request code used when an item click opens ArticleDetailActivity; only a
         // 2001 result passes its "ids" and "type" extras to ListUpdateTask, whose listener then
         // replaces the adapter items.
         if (requestCode == 1010 && resultCode == 2001 ) {
             if (adapter != null) {
                 ArrayList<TipsListItem> lists = adapter.getItems();
                 if (data != null && lists != null) {
                     String ids = data.getStringExtra("ids");
                     int type = data.getIntExtra("type" , -1);
                     updateTask.update(lists , ids , type);
                }
            }
        }
    }

    private void initViews(View parentView) {
         recyclerView = (LoadMoreRecycleview) parentView.findViewById(R.id.subject_list);
         networkErrorView = (NetworkExceptionView)parentView.findViewById(R.id.net_unAvailable);
         loadingView = (CommonLoadingView) parentView.findViewById(R.id.loading_view_tab_lastest);
         // The loading view stays up until loadComplete handles the first result.
         ViewUtils.setVisibility(loadingView , View.VISIBLE);
         recyclerView.setFocusableInTouchMode(false);
    }

    private void initListeners() {
         inflater = LayoutInflater.from(activity);
         adapter = new TipsListAdapter(activity);
         layoutManager = new LinearLayoutManager(context);
         recyclerView.setLayoutManager(layoutManager);
         recyclerView.setAdapter(adapter);
         subjectTask = new SubjectTask(this);
         // The error view's retry button repeats the initial load.
         networkErrorView.setRefreshClickListener(new View.OnClickListener() {
             @Override
            public void onClick(View v) {
                 refreshData();
            }
       });

        recyclerView.setOnScrollChangeListener(new LoadMoreRecycleview.OnScrollChangeListener() {
             @Override
            public void onScrollChange() {
                // Each scroll change sends a category event and then reports exposure for the rows
                // now fully visible.
                HashMap<String , String> hashMap = new HashMap<>();
                hashMap.put("cate_id" , String.valueOf(categoryId));
                EventReporter.report(getActivity() , "023|001|50|046" , hashMap , 1 , false);
                reportExposure();
            }
        });

        adapter.setItemClickListener(new TipsListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LogUtils2.d("LastestFragment", "onItemClick = " + position);
                ArrayList<TipsListItem> lists = adapter.getItems();
                // Same as position < size, so clicks past the end of the item list are ignored.
                if (lists != null && lists.size() >= position + 1) {
                    TipsListItem item = lists.get(position);
                    // Stays -1 if the list holds null at this position, and that -1 is then both
                    // reported and sent as content_id.
                    int id = -1;
                    if (item != null) {
                        id = item.getId();
                   }

                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("id" , String.valueOf(id));
                    hashMap.put("cate_id" , String.valueOf(categoryId));
                    hashMap.put("tab_type" , "new");
                    EventReporter.report(activity , "023|003|01|046" , hashMap , 2 , false);

                    Intent nextIntent = new Intent();
                    nextIntent.setClass(activity , ArticleDetailActivity.class);
                    nextIntent.putExtra("article_type", 0);
                    nextIntent.putExtra("content_id" , id);
                    nextIntent.putExtra("data_mode", 0);
                    nextIntent.putExtra("cfrom" , "subject_category");
                    // Request code 1010 is the one onActivityResult checks for.
                    IntentUtils.startActivityForResult(activity , nextIntent , 1010);
                }
            }
        });
        recyclerView.setOnLoadMoreListener(new LoadMoreRecycleview.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // More items are requested only when logged in and online; otherwise reaching the
                // end does nothing.
                if (AccountManager.getInstance().isLogin() && NetUtils.getInstance().isNetworkAvailable()) {
                    LogUtils2.d("LastestFragment", "last onloadMore");
                    ArrayList<TipsListItem> lists = adapter.getItems();
                    if (lists != null) {
                        // Builds "id,version" pairs joined by ";" for every item already shown;
                        // for example, items 7 (version 2) and 9 (version 1) give "7,2;9,1", and
                        // an empty list gives "" and still loads.
                        String subjectInfo = "";
                        for (int index = 0 ; index < lists.size() ; index++) {
                            TipsListItem item = lists.get(index);
                            if (TextUtils.isEmpty(subjectInfo)) {
                                subjectInfo = subjectInfo + item.getId() + "," + item.getVersion();
                            } else {
                                subjectInfo = subjectInfo + ";" + item.getId() + "," + item.getVersion();
                              }
                          }
                        if (subjectTask != null) {
                            LogUtils2.e("LastestFragment", "onLoadMore: subjectInfo = " + subjectInfo);
                            // Load type 2 is used for paging, 0 by refreshData and 1 by
                            // fetchFromNet; each result comes back through loadComplete.
                            subjectTask.load(categoryId, subjectInfo, 2);
                           }
                       }
                   }
              }
       });
        updateTask = new ListUpdateTask(activity);
        // After onActivityResult starts an update, ListUpdateTask hands back the changed list,
        // which replaces the adapter's items.
        updateTask.setUpdateListener(new ListUpdateTask.SubjectUpdateListener() {
            @Override
            public void onUpdate(ArrayList<TipsListItem> list) {
           adapter.setItems(list);
             }
        });
    }

    private void refreshData() {
        // Shows loading and hides the error view before the load, so loadComplete decides which of
        // them stays visible.
        ViewUtils.setVisibility(loadingView , View.VISIBLE);
        ViewUtils.setVisibility(networkErrorView , View.GONE);
        subjectTask.load(categoryId, "", 0);
    }

    //填充数据
    @Override
    public void loadComplete(ArrayList<TipsListItem> categoryInfo, boolean hasLogined) {
        // Three cases: the list already has items, so results are added, or a missing result may
        // show the activity's tip bar; the list is empty and results arrived, so they are shown
        // and may trigger a network fetch; or both are missing, so the error view replaces the
        // loading view.
        if (adapter != null) {
              ArrayList<TipsListItem> lists = adapter.getItems();
              if (lists != null && lists.size() != 0) {
                  // When logged in, the current items are cleared and refilled in place from the
                  // result before the adapter mode is set.
                  if (hasLogined && categoryInfo != null) {
                      LogUtils2.d("LastestFragment", "loadComplete: initListFromNet");
                      lists.clear();
                      lists.addAll(categoryInfo);
                  }
                  if (categoryInfo != null) {
                    // Fewer than 5 results set adapter mode 2, otherwise mode 1; for example, a
                    // result of 3 items sets mode 2.
                    if (categoryInfo.size() < 5) {
                        adapter.setMode(2);
                        LogUtils2.e("LastestFragment", "mTipsList not null, categoryInfo null");
                    } else {
                           adapter.setMode(1);
                           LogUtils2.e("LastestFragment", "mTipsList not null, categoryInfo not null");
                    }
                    adapter.addItems(categoryInfo);
                    } else {
                           SubjectCatActivity activity = (SubjectCatActivity) getActivity();
                           // The tip bar is shown only when the network is reported available, the
                           // error view is not already visible and the activity and its tip bar
                           // exist.
                           if (NetUtils.getInstance(activity).isNetworkAvailable() && networkErrorView != null && networkErrorView.getVisibility() != View.VISIBLE && activity != null && activity.netTipBar != null) {
                              activity.netTipBar.setVisible(true);
                              activity.netTipBar.setMessage(R.string.error_net);
                              activity.netTipBar.setActionText(R.string.set_net);
                            }

                 if (recyclerView != null) {
                     // A missing result still resets the adapter to mode 1 and redraws the current
                     // items.
                     adapter.setMode(1);
                     adapter.notifyDataSetChanged();
                   }
                }
              } else if (categoryInfo != null) {
                        LogUtils2.d("LastestFragment", "categoryInfo.size() = " + categoryInfo.size());
                        if (categoryInfo.size() < 5) {
                            adapter.setMode(2);
                            LogUtils2.e("LastestFragment", "mTipsList null, categoryInfo < 5");
                        } else {
                             adapter.setMode(1);
                             LogUtils2.e("LastestFragment", "mTipsList null, categoryInfo not null");
                          }
                        // An empty result shows the error view, while the list is also made
                        // visible below.
                        if (categoryInfo.size() == 0) {
                            ViewUtils.setVisibility(networkErrorView , View.VISIBLE);
                         }
                        ViewUtils.setVisibility(loadingView , View.GONE);
                        ViewUtils.setVisibility(recyclerView , View.VISIBLE);
                        adapter.addItems(categoryInfo);
                        // A result loaded without login is followed by a network fetch of type 1,
                        // whose result comes back through loadComplete.
                        if (!hasLogined) {
                            fetchFromNet();
                        }
                        // Only the first fill reports exposure, and only while visible; the 50 ms
                        // delay gives the layout manager time to place the new rows before
                        // reportExposure reads fully visible positions.
                        if (userVisible) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    reportExposure();
                                }
                            } , 50);
                        }
                    } else {
                        // With no current items and no result, the error view and its retry button
                        // replace the loading view.
                        ViewUtils.setVisibility(loadingView, View.GONE);
                        ViewUtils.setVisibility(networkErrorView, View.VISIBLE);
                        }
                  }
        }

   //网络可用时从网络获取列表
    private void fetchFromNet() {
        // When offline it returns without loading or changing any view.
        NetUtils netUtils = NetUtils.getInstance();
        boolean isNetworkAvailable = netUtils.isNetworkAvailable();
        if (!isNetworkAvailable) {
            return;
        }
        LogUtils2.d("LastestFragment", "initListFromNet: ");
        ViewUtils.setVisibility(networkErrorView , View.GONE);
        subjectTask.load(categoryId, "", 1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only recorded for loadComplete; turning visible later does not report exposure by
        // itself.
        userVisible = isVisibleToUser;
    }

    //曝光上报
    public void reportExposure() {
        if (layoutManager != null) {
            // Both positions are -1 when no row is fully visible.
            int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            // With a single adapter item nothing is reported; otherwise the last adapter position
            // is left out, so with 11 items and rows 6 to 10 fully visible, items 6 to 9 are
            // reported.
            if (adapter != null && adapter.getItemCount() != 1) {
                if (lastPosition == (adapter.getItemCount() - 1)) {
                    lastPosition = lastPosition - 1;
                }
                LogUtils2.e("LastestFragment", "first position = " + firstPosition + " last postion = " + lastPosition);
                Map<Integer, String> exposed = new HashMap<>();

                StringBuffer listParam = new StringBuffer();
                ArrayList<TipsListItem> lists = adapter.getItems();
                if (lists != null) {
                    // Positions come from RecyclerView and are -1 when no item is fully visible,
                    // so the range starts at 0 at the lowest and is then empty.
                    for (int pos = Math.max(firstPosition, 0); pos <= lastPosition ; pos++ ) {
                        TipsListItem item = lists.get(pos);
                        TipsListEventV2 tipsListEventV2 = new TipsListEventV2();
                        if (item != null) {
                            // Ids reported before are skipped here, but every visited item is
                            // still recorded in exposed below.
                            if (!exposedIds.containsKey(item.getId())) {
                                tipsListEventV2.setId(String.valueOf(item.getId()));
                                tipsListEventV2.setTabType("new");
                                tipsListEventV2.setCateId(String.valueOf(categoryId));
                                if (!TextUtils.isEmpty(tipsListEventV2.getId())) {
                                    // Each new event's text is followed by "|" as a separator.
                                    listParam.append(tipsListEventV2.toString()).append("|");
                                }
                            }
                            exposed.put(item.getId(), String.valueOf(pos));
                       }
                    }
                    String originParam = listParam.toString();
                    Map<String, String> originToken = new HashMap<>();
                    // The trailing separator is cut off before sending, so "A|B|" becomes "A|B";
                    // when no new item was found nothing is sent.
                    if (originParam != null&& !TextUtils.isEmpty(originParam) && originParam.lastIndexOf("|") > 0) {
                        final int index = originParam.lastIndexOf("|");
                        String listParam2 = originParam.substring(0, index);
                        //上报
                        originToken.put("sclist_cont" , listParam2);
                        EventReporter.report(activity , "023|003|02|046" , originToken , 1, false);
                        LogUtils2.d("LastestFragment" , "listParam = " + listParam2);
                    }
                    // Marks every item visited in this pass, including ones skipped above, so
                    // later scrolls leave them out.
                    exposedIds.putAll(exposed);
                    exposed.clear();
                }
            }
        }
    }
}
