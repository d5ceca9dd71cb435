/*
 * Helpers for a pager of tips grouped by scene (category) that convert between positions in the
 * flat pager list and positions inside one scene's TipsEntry, and that read the pager's starting
 * state from fragment arguments. addCrossSceneTips can put a cross-scene tip before and after a
 * scene's tips, pointing to the previous and next category. mergeCrossSceneTips strips those tips
 * again before joining in the neighbouring scene's tips. calculateCurPos, initPosFromArguments and
 * findTipPosition match tips by id and take the first match. The class has no fields; only
 * findTipPosition is synchronized, locking on the controller instance.
 */
package app.tips;

import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.CollectionUtil;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.bean.Category;
import com.vivo.mvvm.bean.SingleTip;
import com.vivo.mvvm.tips.bean.CrossSceneSingleTip;
import com.vivo.mvvm.tips.bean.TipsEntry;
import com.vivo.mvvm.tips.helper.indictor.Type;

import app.indicator.TipsIndicatorItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TipsController {
    /**
     * @param pos 当前pager中父布局的pos
     * @return 当前子布局的pos
     */
    public int calculateCurPos(ArrayList tips, ArrayList pageTips, Map tipsEntryMap, int pos) {
        // Maps a pager position to the index of the same tip inside its scene's own list: the tip
        // at pos gives a scene id and a tip id, the scene's entry is looked up in tipsEntryMap,
        // and its list is searched by id. Example: pageTips A(scene 1), B(scene 2), C(scene 2),
        // with scene 2's entry holding B, C; pos 2 picks C and returns 1. A list with at most one
        // tip returns pos unchanged.
        if (tips == null || tips.size() <= 1) {
            return pos;
        }
        if (pageTips == null) {
            LogUtils2.logInfo("TipsController", "calculateCurPos error. pagePos:" + pos);
            return pos;
        }
        // An out-of-range pos is logged and handed back as is, not turned into -1.
        if (pos < 0 || pos > pageTips.size() - 1) {
            LogUtils2.logInfo("TipsController", "calculateCurPos error. pagePos:" + pos);
            return pos;
        }
        SingleTip singleTip = (SingleTip) pageTips.get(pos);
        // Cross-scene tips and null slots have no index inside a scene, so -1 is returned for
        // them.
        if (singleTip instanceof CrossSceneSingleTip || singleTip == null) {
            LogUtils2.logInfo("TipsController", "crossSceneSingleTip, return");
            return -1;
        } else {
            int sceneId = singleTip.getSceneId();
            int curPos = pos;
            // With no map, or no entry for the scene, curPos keeps the pager position; once a tip
            // list is found the default becomes -1, so an id that is not in it returns -1.
            if (tipsEntryMap != null) {
                TipsEntry entry = (TipsEntry) tipsEntryMap.get(sceneId);
                if (entry != null) {
                    ArrayList singleTips = entry.getTips();
                    if (singleTips != null) {
                        curPos = -1;
                        for (int index = 0; index < singleTips.size(); index++) {
                            if (((SingleTip) singleTips.get(index)).getId() == singleTip.getId()) {
                                curPos = index;
                                break;
                            }
                        }
                        if (curPos == -1) {
                            //not found
                            LogUtils2.logInfo("TipsController", "calculateCurPosByPagePos error");
                        }
                    }
                }
            }
            return curPos;
        }
    }

    public int getSceneIdAt(ArrayList singleTips, int pos) {
        // Positions outside the list report -1.
        if (singleTips == null || pos < 0 || pos >= singleTips.size()) {
            return -1;
        }
        SingleTip singleTip = (SingleTip) singleTips.get(pos);
        return singleTip.getSceneId();
    }

    /**
     * Builds a new list from tips, adding a cross-scene tip in front when the first tip's scene
     * has a preceding category and one at the end when the last tip's scene has a following
     * category; the input list is left unchanged. Example: category ids 10, 20, 30 and all tips in
     * scene 20 give index 1, so a tip for 10 is prepended and one for 30 appended. The early
     * return hands back the same tips object.
     */
    public ArrayList addCrossSceneTips(ArrayList tips, ArrayList categories) {
        if (tips == null || tips.size() <= 0 || categories == null) {
            return tips;
        }
        // Ids are collected in category order, so indexOf gives the position whose neighbours are
        // the previous and next category.
        ArrayList categoryIds = new ArrayList();
        Iterator crossCategoryIterator = categories.iterator();
        while (crossCategoryIterator.hasNext()) {
            Category crossCategory = (Category) crossCategoryIterator.next();
            categoryIds.add(crossCategory.getId());
        }
        ArrayList copyTips = new ArrayList(tips);

        SingleTip firstSingleTip = (SingleTip) tips.get(0);
        // A tip rejected by CrossSceneTipFactory.isInvalid gets no cross-scene tip on that side.
        if (!CrossSceneTipFactory.isInvalid(firstSingleTip)) {
            int firstSceneId = firstSingleTip.getSceneId();
            int firstIndex = categoryIds.indexOf(firstSceneId);
            LogUtils2.logInfo("TipsController", "fistSceneId:" + firstSceneId + "  index:" + firstIndex);
            //add first scene
            if (firstIndex > 0) {
                SingleTip beginCrossSceneTip = CrossSceneTipFactory.createCrossSceneTip(firstSingleTip, (Category) categories.get(firstIndex - 1), true);
                copyTips.add(0, beginCrossSceneTip);
            }
        }
        SingleTip lastSingleTip = (SingleTip) tips.get(tips.size() - 1);
        if (!CrossSceneTipFactory.isInvalid(lastSingleTip)) {
            int lastSceneId = lastSingleTip.getSceneId();
            int lastIndex = categoryIds.indexOf(lastSceneId);
            LogUtils2.logInfo("TipsController", "lastSceneId:" + lastSceneId + "  index:" + lastIndex);
            //add last scene
            if (lastIndex >= 0 && lastIndex < categoryIds.size() - 1) {
                SingleTip endCrossSceneTip = CrossSceneTipFactory.createCrossSceneTip(lastSingleTip, (Category) categories.get(lastIndex + 1), false);
                copyTips.add(copyTips.size(), endCrossSceneTip);
            }
        }
        return copyTips;
    }

    /**
     * Returns EMPTY for a null entry, empty tips, an out-of-range pos, null categories, or a
     * single tip with at most one category. Otherwise it returns NORMAL showing "pos+1/total" with
     * a talkback string carrying the same numbers; for example, pos 2 of 3 tips gives "3/3".
     */
    public TipsIndicatorItem getPageIndicator(TipsEntry entry, int pos, ArrayList categories) {
        LogUtils2.logInfo("TipsController", "getPageIndicatorType:" + pos);
        if (entry == null) {
            return new TipsIndicatorItem(Type.EMPTY);
        }
        ArrayList tips = entry.getTips();
        if (tips == null || tips.size() == 0) {
            return new TipsIndicatorItem(Type.EMPTY);
        }
        if (pos < 0 || pos >= tips.size()) {
            return new TipsIndicatorItem(Type.EMPTY);
        }
        if (categories == null) {
            return new TipsIndicatorItem(Type.EMPTY);
        }
        if (categories.size() <= 1 && tips.size() == 1) {
            return new TipsIndicatorItem(Type.EMPTY);
        }
        int size = categories.size();
        // Only the last tip of a scene can point to the next scene: if the entry's category is
        // found, is not the last one, and the next category has a name, NEX_SCENE uses
        // tips_indicator_scene_title for both text and talkback. If the category is not in the
        // list, the loop ends and NORMAL is used.
        if (pos == tips.size() - 1) {
            for (int index = 0; index < categories.size(); index++) {
                Category category = (Category) categories.get(index);
                if (category.getId() == entry.getCategoryId()) {
                    if (index == size - 1) {
                        LogUtils2.logInfo("TipsController", "1");
                        return new TipsIndicatorItem(Type.NORMAL, (pos + 1) + "/" + tips.size(), TipsApplication.getInstance().getString(R.string.tips_indicator_normal_content_for_talkback, pos + 1, tips.size()));
                    } else if (index < size - 1) {
                        String nextCategoryName = ((Category) categories.get(index + 1)).getName();
                        if (!TextUtils.isEmpty(nextCategoryName)) {
                            LogUtils2.logInfo("TipsController", "2");
                            return new TipsIndicatorItem(Type.NEX_SCENE, TipsApplication.getInstance().getString(R.string.tips_indicator_scene_title, nextCategoryName), TipsApplication.getInstance().getString(R.string.tips_indicator_scene_title, nextCategoryName));
                        } else {
                            LogUtils2.logInfo("TipsController", "3");
                            return new TipsIndicatorItem(Type.NORMAL, (pos + 1) + "/" + tips.size(), TipsApplication.getInstance().getString(R.string.tips_indicator_normal_content_for_talkback, pos + 1, tips.size()));
                        }
                    }
                }
            }
        }
        LogUtils2.logInfo("TipsController", "4");
        return new TipsIndicatorItem(Type.NORMAL, (pos + 1) + "/" + tips.size(), TipsApplication.getInstance().getString(R.string.tips_indicator_normal_content_for_talkback, pos + 1, tips.size()));
    }

    /**
     * Returns the name of the first category whose id matches, or an empty string when the list is
     * null or nothing matches.
     */
    public String getCategoryName(ArrayList categories, int categoryId) {
        String categoryName = "";
        if (categories != null) {
            Iterator categoryIterator = categories.iterator();
            while (categoryIterator.hasNext()) {
                Category category = (Category) categoryIterator.next();
                if (category.getId() == categoryId) {
                    categoryName = category.getName();
                    break;
                }
            }
        }
        return categoryName;
    }

    /**
     * The pager starts at the index of the tip whose id equals cur_tip_id; with no bundle, no
     * match, or an id of zero or less, it starts at 0.
     */
    public int initPosFromArguments(ArrayList tips, Bundle arguments) {
        int pagerPosition = 0;
        if(arguments == null){
            LogUtils2.logInfo("TipsController", "initPosFromArguments error. bundle is null.");
            return pagerPosition;
        }
        int tipId = arguments.getInt("cur_tip_id", -1);
        LogUtils2.logInfo("TipsController", "initPosFromArguments tipId:" + tipId + ", tips:" + tips);
        int exactIndex = -1;
        if (tips != null && tips.size() > 0 && tipId > 0) {
            for (int i = 0; i < tips.size(); i++) {
                int currentId = ((SingleTip) tips.get(i)).getId();
                if (currentId == tipId) {
                    exactIndex = i;
                    break;
                }
            }
        }
        if (exactIndex != -1) {
            pagerPosition = exactIndex;
        } else if (!CollectionUtil.isCollectionEmpty(tips) && tipId > 0) {
            TipsReporter.getInstance().reportAction(tipId);
        }
        LogUtils2.logInfo("TipsController", "initPos:" + pagerPosition);
        return pagerPosition;
    }

    public int initSceneIdFromArguments(Bundle bundle) {
        int scene = -1;
        if (bundle != null) {
            // Bundle.getInt without a default gives 0 for an absent key, so -1 comes back only
            // when there is no bundle.
            scene = bundle.getInt("cur_scene_id");
        }

        LogUtils2.logInfo("TipsController", "initSceneIdFromArguments sceneId:" + scene);
        return scene;
    }

    /**
     * An empty or missing scene list and a failed cast all return null, so callers must test for
     * null, not for an empty list.
     */
    public ArrayList initSceneIdsFromArguments(Bundle arguments) {
        LogUtils2.logInfo("TipsController", "initSceneIdsFromArguments");
        if (arguments != null) {
            try {
                ArrayList ids = (ArrayList) arguments.getSerializable("scenes");
                if (ids == null || ids.size() == 0) {
                    LogUtils2.logInfo("TipsController", "initSceneIdsFromArguments null");
                    return null;
                }
                LogUtils2.logInfo("TipsController", "initSceneIdsFromArguments size:" + ids.size());
                return ids;
            } catch (Exception e) {
                LogUtils2.logInfo("TipsController", "guide serializable error:" + e);

            }
        }
        return null;
    }

    /**
     * Returns the serialized tips_entry, or null when there is no bundle, no entry, or the stored
     * value cannot be cast.
     */
    public TipsEntry initTipsEntryFromArguments(Bundle arguments) {
        LogUtils2.logInfo("TipsController", "initTipsEntryFromArguments");
        if (arguments != null) {
            try {
                TipsEntry entry = (TipsEntry) arguments.getSerializable("tips_entry");
                if (entry == null) {
                    LogUtils2.logInfo("TipsController", "initFromArguments null");
                    return null;
                }
                return entry;
            } catch (Exception e) {
                LogUtils2.logInfo("TipsController", "guide serializable error:" + e);

            }
        }
        return null;
    }

    /**
     * Reads the neighbouring scene's tips stored under cross_scene_tips for mergeCrossSceneTips;
     * an empty list is reported as null, as are a missing bundle and a failed cast.
     */
    public ArrayList initTipsFromArguments(Bundle arguments) {
        LogUtils2.logInfo("TipsController", "initTipsFromArguments");
        if (arguments != null) {
            try {
                ArrayList tips = (ArrayList) arguments.getSerializable("cross_scene_tips");
                if (tips == null || tips.size() == 0) {
                    LogUtils2.logInfo("TipsController", "initFromArguments null");
                    return null;
                }
                return tips;
            } catch (Exception e) {
                LogUtils2.logInfo("TipsController", "guide serializable error:" + e);

            }
        }
        return null;
    }

    /**
     * When curPageTipSceneId differs from the current entry's category id, builds a new TipsEntry
     * from that scene's tips in tipsMap, with a Category named through getCategoryName. Example:
     * current category 20 and page scene 30 with tips in the map give a new entry for 30.
     * Otherwise, or when the map has no usable list, the current entry is returned.
     */
    public TipsEntry rebuildTipsEntry(int curPageTipSceneId, TipsEntry currentEntry, Map tipsMap, ArrayList categories) {
        if (tipsMap == null) {
            return currentEntry;
        }
        // A null current entry counts as category -1, so any other scene id triggers the lookup.
        int recordedCategoryId = currentEntry != null ? currentEntry.getCategoryId() : -1;
        LogUtils2.logInfo("TipsController", "curPageTipSceneId:" + curPageTipSceneId + "  curPageTipSceneId:" + curPageTipSceneId + "  recordedCategoryId:" + recordedCategoryId);
        if (curPageTipSceneId != recordedCategoryId) {
            TipsEntry matchEntry = (TipsEntry) tipsMap.get(curPageTipSceneId);
            if (matchEntry != null) {
                ArrayList tipsList = matchEntry.getTips();
                if (tipsList != null) {
                    String currentCategoryName = getCategoryName(categories, curPageTipSceneId);
                    TipsEntry newEntry = new TipsEntry(tipsList, new Category(curPageTipSceneId, currentCategoryName));
                    return newEntry;
                }
            }
        }
        return currentEntry;
    }

    /**
     * Joins the current tips with the neighbouring scene's tips from the arguments, putting the
     * new ones first when is_before_cross_scene is true and after them otherwise. Example: tips
     * W1, A, B, W2, where W1 and W2 are cross-scene tips, and new tips C, D in forward order give
     * A, B, C, D.
     */
    public ArrayList mergeCrossSceneTips(ArrayList tips, Bundle arguments) {
        // With no arguments the list is returned as is, cross-scene tips included.
        if (arguments == null) {
            return tips;
        }
        ArrayList newTips = new ArrayList();
        // The leading and trailing cross-scene tips are removed from the passed list itself, so
        // the caller's list changes too; left in, they would sit between the two scenes.
        if (tips != null && tips.size() > 0) {
            if (tips.get(0) instanceof CrossSceneSingleTip) {
                tips.remove(0);
            }
            // After the first removal a one-item list is empty, so it is checked before reading.
            if (!tips.isEmpty() && tips.get(tips.size() - 1) instanceof CrossSceneSingleTip) {
                tips.remove(tips.size() - 1);
            }
        }
        //get cross scene tips
        ArrayList newSceneTips = initTipsFromArguments(arguments);
        // getBoolean gives false for an absent key, so by default the new scene is appended.
        boolean shoudBackward = arguments.getBoolean("is_before_cross_scene");
        if (shoudBackward) {
            if (newSceneTips != null) {
                newTips.addAll(newSceneTips);
            }
            if (tips != null) {
                newTips.addAll(tips);
            }
        } else {
            if (tips != null) {
                newTips.addAll(tips);
            }
            if (newSceneTips != null) {
                newTips.addAll(newSceneTips);
            }
        }
        return newTips;
    }

    /**
     * Finds where the tip at pos in the parent entry sits in childTips, matching by id. Returns -1
     * for a null entry, a null list, a pos that CollectionUtil.isIndexOutOfBounds rejects, or no
     * match. Example: parent tips A, B, C with pos 1 and child tips X, B give 1.
     */
    public synchronized int findTipPosition(TipsEntry parentEntry, ArrayList childTips, int pos) {
        if (parentEntry == null) {
            return -1;
        }
        // The wrapper only guards its own calls; a null getTips result is left unwrapped.
        ArrayList parentEntryTips = parentEntry.getTips();
        List parentTips = parentEntryTips == null ? null : Collections.synchronizedList(parentEntryTips);
        if (parentTips == null || childTips == null) {
            return -1;
        }

        if (CollectionUtil.isIndexOutOfBounds(parentTips, pos)) {
            return -1;
        }

        int tipId = ((SingleTip) parentTips.get(pos)).getId();
        List tips = Collections.synchronizedList(childTips);
        int index = -1;
        for (int i = 0; i < tips.size(); i++) {
            if (((SingleTip) tips.get(i)).getId() == tipId) {
                index = i;
                break;
            }
        }
        return index;
    }
}
