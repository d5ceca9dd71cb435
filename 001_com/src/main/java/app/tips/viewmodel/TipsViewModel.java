/*
 * Keeps the state of a paged tip screen that can span several scenes. Either initFromArguments
 * (run once) or refreshDataFromCrossScene fills in the scene list, the current TipsEntry, a cache
 * of entries by scene id and the flat tip list, then calls setCurrentPage. selectPage later
 * switches the entry to the scene of the chosen page and refreshes the title, icon and read marks
 * through refreshPositionByPage. Per-scene read states collect in sceneCache, and saveSceneCache
 * writes them on a pool thread. When the screen is opened from "advice_list", ids of shown tips
 * gather in knownIds, and saveSceneCache also stores them with a know status per category.
 */
package app.tips.viewmodel;

import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.CollectionUtil;
import com.vivo.Tips.utils.ThreadPoolUtil;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.base.state.State;
import com.vivo.mvvm.bean.Category;
import com.vivo.mvvm.bean.SingleTip;
import com.vivo.mvvm.bean.TipStateInfo;
import com.vivo.mvvm.suggestionlist.helper.SuggestionListHelper;
import com.vivo.mvvm.tips.bean.CrossSceneSingleTip;
import com.vivo.mvvm.tips.bean.TipsEntry;
import com.vivo.mvvm.tips.helper.indictor.Type;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import app.indicator.TipsIndicatorItem;
import app.player.TipPlayerManager;
import app.state.holder.BaseStateHolder;
import app.suggestion3.SuggestionListUtil;
import app.tips.TipStateHelper;
import app.tips.TipsController;

public class TipsViewModel extends BaseStateHolder {
    private static final String TAG = "TipsViewModel";
    private final TipsController tipsHelper = new TipsController();
    private final State categoriesState = new State(new ArrayList());
    private final State tipsEntryState = new State(new TipsEntry());
    private final State crossSceneTipsState = new State(new ArrayList());
    private final State pageIndexState = new State(0);
    private final State tipListState = new State(new ArrayList());
    private final State currentPositionState = new State(0);
    /**
     * Maps scene id to TipsEntry; selectPage and refreshPositionByPage look entries up here.
     */
    private final State entryCache = new State(new HashMap());
    /**
     * Maps scene id to that scene's tip states; it is a concurrent map because updateSceneTips and
     * saveSceneCache reach it from pool threads.
     */
    private final Map sceneCache = new ConcurrentHashMap();
    /**
     * Tip ids as strings; recordKnownTip adds each id only once.
     */
    private final ArrayList knownIds = new ArrayList();
    public final State titleState = new State("");
    /**
     * The "knowStatus" argument, 0 when absent; reportKnownIds treats 1 as everything already
     * known.
     */
    private int knowStatus = 0;
    public final State subtitleState = new State("");
    public final State showIconState = new State(Boolean.FALSE);
    public final State iconState = new State(null);
    /**
     * Scene of the last page passed to selectPage; reportTipExposure compares against it.
     */
    private int currentSceneId;
    private String fromPage;

    private void updateCurrentPosition(int position) {
        int findTipPosition = tipsHelper.findTipPosition((TipsEntry) tipsEntryState.get(), (ArrayList) tipListState.get(), position);
        // -1 means the helper found no tip for the page, and the position is left as it was.
        if (findTipPosition != -1) {
            currentPositionState.set(findTipPosition);
        }
    }
    private void updateSceneTips(int position) {
        // Rebuilds the scene's states when none are held, or when the held ones belong to a
        // different category than the current entry, judged by the first item's scene id.
        // Otherwise the page is marked read in place. The rebuild runs on a pool thread, so
        // crossSceneTipsState and sceneCache change after this method returns.
        if (this.crossSceneTipsState.get() == null || ((ArrayList) this.crossSceneTipsState.get()).size() == 0 || ((TipsEntry) this.tipsEntryState.get()).getCategoryId() != ((TipStateInfo) ((ArrayList) this.crossSceneTipsState.get()).get(0)).getSceneId()) {
            ThreadPoolUtil.execute(new Runnable() {
                @Override
                public void run() {
                    ArrayList sceneTips = TipStateHelper.markReadAt(TipStateHelper.mergeTipStates(((TipsEntry) TipsViewModel.this.tipsEntryState.get()).getTips()), position);
                    TipsViewModel.this.crossSceneTipsState.set(sceneTips);
                    TipsViewModel.this.sceneCache.put(((TipStateInfo) sceneTips.get(0)).getSceneId(), sceneTips);
                }
            });
        } else {
            ArrayList sceneTips = TipStateHelper.markReadAt((ArrayList) this.crossSceneTipsState.get(), position);
            this.crossSceneTipsState.set(sceneTips);
            this.sceneCache.put(((TipStateInfo) sceneTips.get(0)).getSceneId(), sceneTips);
        }
        // recordKnownTip runs at once on the caller's thread, not after the background rebuild.
        if (TextUtils.equals(this.fromPage, "advice_list")) {
            recordKnownTip(position);
        }
    }

    private void recordKnownTip(int position) {
        ArrayList tipList = (ArrayList) this.tipListState.get();
        if (!CollectionUtil.isCollectionEmpty(tipList)) {
            SingleTip singleTip = (SingleTip) tipList.get(position);
            if (singleTip != null) {
                String tipId = String.valueOf(singleTip.getId());
                // The contains check keeps each id once even when a page is shown again.
                if (!this.knownIds.contains(tipId)) {
                    this.knownIds.add(tipId);
                }
            }
        }
    }

    private void updateTitleAndIcon(int position) {
        TipsIndicatorItem pageIndicator = this.tipsHelper.getPageIndicator((TipsEntry) this.tipsEntryState.get(), position, (ArrayList) this.categoriesState.get());
        this.titleState.set(pageIndicator.getTitle());
        this.subtitleState.set(pageIndicator.getContent());
        // Only the next-scene indicator shows the cross-scene icon and sends the report; every
        // other type clears both icon states.
        if (pageIndicator.getType() == Type.NEX_SCENE) {
            this.showIconState.set(Boolean.TRUE);
            this.iconState.set(TipsApplication.getInstance().getDrawable(R.drawable.ic_vivoklk_cross_scene));
            ReportUtils.report("46|12|9|7", 1, 0);
            return;
        }
        this.showIconState.set(Boolean.FALSE);
        this.iconState.set(null);
    }

    private void reportKnownIds() {
        TipsEntry tipsEntry = (TipsEntry) tipsEntryState.get();
        if (tipsEntry != null) {
            ArrayList tipList = (ArrayList) tipListState.get();
            if (tipList != null) {
                ArrayList tipIds = new ArrayList();
                for (int i = 0; i < tipList.size(); i++) {
                    tipIds.add(String.valueOf(((SingleTip) tipList.get(i)).getId()));
                }
                int categoryId = tipsEntry.getCategoryId();
                // allKnown is true when every listed tip id was recorded or knowStatus was already
                // 1, so the status never drops from 1 to 0 here. Example: list ids [12,15],
                // knownIds [12,15,7] and knowStatus 0 give newStatus 1, and reportKnowStatus is
                // called for the category.
                boolean containsAll = knownIds.containsAll(tipIds);
                boolean allKnown = false;
                if (containsAll || 1 == knowStatus) {
                    allKnown = true;
                }
                int newStatus = allKnown ? 1 : 0;
                if (newStatus != this.knowStatus) {
                    SuggestionListHelper.getInstance().reportKnowStatus(categoryId);
                }
                // format: "<status>:<id>;<id>;..."
                StringBuilder sb = new StringBuilder(String.valueOf(newStatus));
                // Example: newStatus 1 and knownIds [12,15,7] give "1:12;15;7"; with no known ids
                // the string is just "1".
                for (int index = 0; index < this.knownIds.size(); index++) {
                    String id = (String) this.knownIds.get(index);
                    if (index == 0) {
                        sb.append(":");
                        sb.append(id);
                    } else {
                        sb.append(";");
                        sb.append(id);
                    }
                }
                // Stored under the category id as a string, so each category keeps one entry.
                SuggestionListUtil.saveSuggestionState(String.valueOf(categoryId), sb.toString());
            }
        }
    }

    private void refreshPositionByPage(int pagePosition) {
        int calculateCurPos = this.tipsHelper.calculateCurPos((ArrayList) this.categoriesState.get(), (ArrayList) this.tipListState.get(), (Map) this.entryCache.get(), pagePosition);
        LogUtils2.logInfo(TAG, "refreshCurPosByPagePos. pagePos:" + pagePosition + "   pos:" + calculateCurPos);
        // A negative result means no page maps to pagePosition, and all page state stays
        // unchanged. Unlike setCurrentPage, this leaves currentPositionState alone, because
        // selectPage sets it itself.
        if (calculateCurPos >= 0) {
            this.pageIndexState.set(calculateCurPos);
            updateTitleAndIcon(calculateCurPos);
            updateSceneTips(calculateCurPos);
        }
    }

    public void refreshDataFromCrossScene(Bundle bundle) {
        LogUtils2.logInfo(TAG, "refreshDataFromCrossScene");
        // A null bundle, or a bundle without tips, leaves every state unchanged.
        if (bundle != null) {
            ArrayList initTipsFromArguments = this.tipsHelper.initTipsFromArguments(bundle);
            if (initTipsFromArguments != null) {
                int initSceneIdFromArguments = this.tipsHelper.initSceneIdFromArguments(bundle);
                // The category name is looked up in categoriesState by the scene id read from the
                // bundle.
                TipsEntry tipsEntry = new TipsEntry(initTipsFromArguments, new Category(initSceneIdFromArguments, this.tipsHelper.getCategoryName((ArrayList) this.categoriesState.get(), initSceneIdFromArguments)));
                this.tipsEntryState.set(tipsEntry);
                Map map = (Map) this.entryCache.get();
                if (map == null) {
                    map = new HashMap();
                }
                map.put(initSceneIdFromArguments, tipsEntry);
                this.entryCache.set(map);
                // The current tip list is merged with the bundle's cross-scene tips, and
                // cross-scene tips for the listed categories are added before the start page is
                // chosen.
                this.tipListState.set(this.tipsHelper.addCrossSceneTips(this.tipsHelper.mergeCrossSceneTips((ArrayList) this.tipListState.get(), bundle), (ArrayList) this.categoriesState.get()));
                setCurrentPage(this.tipsHelper.initPosFromArguments(initTipsFromArguments, bundle));
            }
        }
    }

    public void increasePosition() {
        int intValue = ((Integer) currentPositionState.get()).intValue() + 1;
        currentPositionState.set(intValue);
        ReportUtils.report("46|12|9|10", 1, 1, "type", "0");
    }

    public void reportTipExposure(int pos) {
        // Only pages beyond the current position count. Example: with current position 3, page 4
        // holding a plain tip of currentSceneId sends nothing; page 4 in another scene, a
        // cross-scene tip or a null entry sends type "1"; page 3 returns at once.
        if (pos <= ((Integer) currentPositionState.get()).intValue()) {
            return;
        }
        int sceneId = tipsHelper.getSceneIdAt((ArrayList) tipListState.get(), pos);
        SingleTip singleTip = (SingleTip) ((ArrayList) tipListState.get()).get(pos);
        if (singleTip instanceof CrossSceneSingleTip || singleTip == null) {
            ReportUtils.report("46|12|9|10", 1, 1, "type", "1");
        }
        else  if (currentSceneId != sceneId) {
            ReportUtils.report("46|12|9|10", 1, 1, "type", "1");
        }

    }

    public void selectPage(int position) {
        currentPositionState.set(position);
        // The order matters. currentSceneId is set before the entry is rebuilt for that scene, and
        // the entry is replaced before refreshPositionByPage, whose title, icon and read-state
        // updates read tipsEntryState. A null rebuild keeps the current entry.
        currentSceneId = tipsHelper.getSceneIdAt((ArrayList) tipListState.get(), position);
        TipsEntry rebuildTipsEntry = tipsHelper.rebuildTipsEntry(currentSceneId, (TipsEntry) tipsEntryState.get(), (Map) entryCache.get(), (ArrayList) categoriesState.get());
        if (rebuildTipsEntry != null) {
            tipsEntryState.set(rebuildTipsEntry);
        }
        refreshPositionByPage(position);
    }

    public void setCurrentPage(int position) {
        // Sets the page, then derives the title, icon, read marks and current position from it.
        // updateCurrentPosition runs last and keeps the old position if the page maps to no tip.
        this.pageIndexState.set(position);
        updateTitleAndIcon(position);
        updateSceneTips(position);
        updateCurrentPosition(position);
    }

    public State getTipListState() {
        return this.tipListState;
    }

    public State getPositionState() {
        return this.currentPositionState;
    }

    public State getPageIndexState() {
        return this.pageIndexState;
    }

    public State getTipsEntryState() {
        return this.tipsEntryState;
    }

    public State getCrossSceneState() {
        return this.crossSceneTipsState;
    }

    public void refreshCrossSceneTips() {
        // Marks every tip of the held scene read. The cache key comes from the first item, so the
        // state is expected to hold at least one.
        ArrayList sceneTips = TipStateHelper.markAllRead((ArrayList) this.crossSceneTipsState.get());
        this.crossSceneTipsState.set(sceneTips);
        this.sceneCache.put(((TipStateInfo) sceneTips.get(0)).getSceneId(), sceneTips);
    }

    public void saveSceneCache() {
        ThreadPoolUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // States are saved before known ids are reported, and both steps run on the same
                // pool thread.
                TipStateHelper.saveStates(TipsViewModel.this.sceneCache);
                if (TextUtils.equals(TipsViewModel.this.fromPage, "advice_list")) {
                    TipsViewModel.this.reportKnownIds();
                }
            }
        });
    }

    public void initFromArguments(Bundle bundle) {
        // Runs once; loaded is set at the end even when the bundle holds no entry.
        if (!this.loaded) {
            LogUtils2.logInfo(TAG, "initFromArguments");
            ArrayList initSceneIdsFromArguments = this.tipsHelper.initSceneIdsFromArguments(bundle);
            if (initSceneIdsFromArguments != null) {
                Iterator it = initSceneIdsFromArguments.iterator();
                while (it.hasNext()) {
                    Category category = (Category) it.next();
                    LogUtils2.logInfo(TAG, "scene id:" + category.getId() + "  name:" + category.getName());
                }
                this.categoriesState.set(initSceneIdsFromArguments);
            }
            // Absent keys default to 0, "" and "", so a missing "cfrom" turns off all known-id
            // tracking.
            this.knowStatus = bundle.getInt("knowStatus", 0);
            String knowIdsValue = bundle.getString("knowIds", "");
            this.fromPage = bundle.getString("cfrom", "");
            LogUtils2.logInfo(TAG, "oldState = " + this.knowStatus + ", knowIds = " + knowIdsValue + ", mFrom = " + this.fromPage);
            TipsEntry initTipsEntryFromArguments = this.tipsHelper.initTipsEntryFromArguments(bundle);
            if (initTipsEntryFromArguments != null) {
                LogUtils2.logInfo(TAG, "entry categoryId:" + initTipsEntryFromArguments.getCategoryId() + "  categoryName" + initTipsEntryFromArguments.getCategoryName());
                this.tipsEntryState.set(initTipsEntryFromArguments);
                if (TextUtils.equals(this.fromPage, "advice_list")) {
                    // Pattern.quote makes the comma a literal. Example: "12, 15,,7" yields
                    // knownIds [12,15,7]; blank parts are dropped after trimming.
                    String[] ids = knowIdsValue.split(Pattern.quote(","));
                    this.knownIds.clear();
                    for (String id : ids) {
                        if (!TextUtils.isEmpty(id.trim())) {
                            this.knownIds.add(id.trim());
                        }
                    }
                }
                ArrayList tips = initTipsEntryFromArguments.getTips();
                if (tips != null) {
                    HashMap entryMap = new HashMap();
                    entryMap.put(initTipsEntryFromArguments.getCategoryId(), initTipsEntryFromArguments);
                    this.entryCache.set(entryMap);
                    ArrayList tipList = new ArrayList(tips);
                    // Cross-scene tips are added only when more than one scene is listed; a single
                    // scene keeps the plain copy of its tips.
                    if (initSceneIdsFromArguments != null && initSceneIdsFromArguments.size() > 1) {
                        LogUtils2.logInfo(TAG, "more than one scene.");
                        tipList = this.tipsHelper.addCrossSceneTips(tipList, initSceneIdsFromArguments);
                    }
                    this.tipListState.set(tipList);
                    // The start page is worked out from the entry's own tips and the bundle.
                    setCurrentPage(this.tipsHelper.initPosFromArguments(tips, bundle));
                }
            }
            this.loaded = true;
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Releases the shared player manager when this view model is cleared.
        TipPlayerManager.getInstance().release();
    }
}
