/*
 * Holds the state of one tip list page: the tips on screen, the selected position and id, page
 * metadata such as source, title, category and channel, the scene and author data, and tip lists
 * stored per scene. addTipList stores a scene's list in a concurrent map and rebuilds a flat
 * cached list that joins the lists in the order of SceneData's scene ids. getRealPosition and
 * getCurPosition convert between a position inside the current scene's list and a position in that
 * flat list; both rely on the first tip in curItems to name the current scene. Scene ids must be
 * set before a second scene's list is added, or the flat list stays empty. clear resets the model,
 * and copy pulls another model's state into this one.
 */
package com.vivo.Tips.data.entry;

import android.text.TextUtils;

import com.vivo.Tips.utils.CollectionUtil;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.TempTipFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TipsListModel implements Serializable {
    private static final String TAG = "TipsListModel";
    /**
     * -1 means no source; clear resets it to -1.
     */
    private int pageSource = -1;
    private String sourcePkgName;  //应用调用tips详情页的源包名
    private List<TipItem> curItems = new ArrayList<>();  //当前列表Tips数据
    private boolean useLocalData;  //是否使用本地数据
    /**
     * -1 until a tip is selected; clear resets it to -1.
     */
    private int curPos = -1;  //当前选中的Tips位置
    private int curTipId;  //当前选中的Tips Id
    private String title;  //标题
    private String categoryName;  //分类名
    private String activeFlag;  //标签 专题
    private int[] contentIds;
    private String mCfrom;  //渠道
    private int contentType;
    private final SceneData sceneData = new SceneData();  //场景数据
    private final AuthorData authorData = new AuthorData();  //作者数据
    /**
     * ConcurrentHashMap rejects null keys and values, so addTipList with a null list throws
     * NullPointerException.
     */
    private Map<Integer, List<TipItem>> tipsListMap = new ConcurrentHashMap<>();  // 场景id，Tips列表
    /**
     * Rebuilt from scratch on every addTipList call.
     */
    private List<TipItem> cachedTipList = new ArrayList<>();  //缓存的滚动场景Tips List

    /**
     * Stores the list, then rebuilds the flat list. With a single map entry that list is copied as
     * is. Otherwise scenes are joined in scene-id order. For example, with ids [3,7], 7 holding
     * [a,b] and 3 holding [c], the result is [c,a,b]. Map entries whose scene is not in the ids
     * are left out.
     */
    public void addTipList(int scene, List<TipItem> list) {
        tipsListMap.put(scene, list);
        cachedTipList.clear();
        if (tipsListMap.size() == 1) {
            cachedTipList.addAll(list);
        } else {
            // The flat list was already cleared above, so with several scenes and no ids it stays
            // empty.
            if (null == getSceneData() || CollectionUtil.isCollectionEmpty(getSceneData().getSceneIds())) {
                return;
            }
            // 按场景顺序拼接各场景的Tips
            for (int sceneId : getSceneData().getSceneIds()) {
                List<TipItem> temp = tipsListMap.get(sceneId);
                if (temp != null && temp.size() > 0) {
                    cachedTipList.addAll(temp);
                }
            }
        }
    }


    /**
     * contentType and the scene type are left as they are. curTipId becomes -1 here, while a new
     * model starts it at 0.
     */
    public void clear() {
        if (sceneData.getSceneIds() != null) {
            sceneData.getSceneIds().clear();
        }
        if (sceneData.getSceneTitles() != null) {
            sceneData.getSceneTitles().clear();
        }
        sceneData.setCurSceneId(0);
        sceneData.setSceneIdIndex(0);
        sceneData.setNextSceneName("");
        authorData.setAuthorId(0);
        authorData.setFunctionEntry(null);
        if (curItems != null) {
            curItems.clear();
        }
        curPos = -1;
        curTipId = -1;
        activeFlag = "";
        pageSource = -1;
        mCfrom = "";
        useLocalData = false;
        title = "";
        sourcePkgName = "";
        contentIds = null;
        categoryName = "";

        if (null != tipsListMap) {
            tipsListMap.clear();
        }
        if (null != cachedTipList) {
            cachedTipList.clear();
        }
    }

    //鲁棒性处理
    public void copy(TipsListModel sourceTipsListModel ){
        if (null == sourceTipsListModel ) {
            LogUtils2.logVerbose(TAG, "copy: model is null...");
            return;
        }

        // The id and title lists are replaced only when the source's list is non-empty. An empty
        // source list leaves this model's entries in place.
        if (null != sceneData.getSceneIds() && !CollectionUtil.isCollectionEmpty(sourceTipsListModel.sceneData.sceneIds)) {
            sceneData.getSceneIds().clear();
            sceneData.getSceneIds().addAll(sourceTipsListModel.sceneData.sceneIds);
        }
        if (null != sceneData.getSceneTitles() && !CollectionUtil.isCollectionEmpty(sourceTipsListModel.sceneData.sceneTitles)) {
            sceneData.getSceneTitles().clear();
            sceneData.getSceneTitles().addAll(sourceTipsListModel.sceneData.sceneTitles);
        }
        sceneData.setType(sourceTipsListModel.sceneData.type);
        sceneData.setCurSceneId(sourceTipsListModel.sceneData.curSceneId);
        sceneData.sceneIdIndex = sourceTipsListModel.sceneData.sceneIdIndex;
        sceneData.nextSceneName = sourceTipsListModel.sceneData.nextSceneName;

        authorData.authorId = sourceTipsListModel.authorData.authorId;
        authorData.functionEntry = sourceTipsListModel.authorData.functionEntry;
        
        // The list object is kept and filled with the source's elements, so the TipItem objects
        // are shared while the lists stay separate.
        if (null != curItems) {
            curItems.clear();
            curItems.addAll(sourceTipsListModel.curItems);
        }
        curPos = sourceTipsListModel.curPos;
        curTipId = sourceTipsListModel.curTipId;
        activeFlag = sourceTipsListModel.activeFlag;
        pageSource = sourceTipsListModel.pageSource;
        mCfrom = sourceTipsListModel.mCfrom;
        useLocalData = sourceTipsListModel.useLocalData;
        title = sourceTipsListModel.title;
        sourcePkgName = sourceTipsListModel.sourcePkgName;
        // The array reference is shared, so changes to its elements show in both models.
        contentIds = sourceTipsListModel.contentIds;
        categoryName = sourceTipsListModel.categoryName;

        // Unlike the scene lists, both are replaced even when the source's are empty.
        cachedTipList.clear();
        cachedTipList.addAll(sourceTipsListModel.cachedTipList);
        tipsListMap.clear();
        tipsListMap.putAll(sourceTipsListModel.tipsListMap);
    }

    /**
     * True only when the stored source equals the argument.
     */
    public boolean from(@PageSource.Source int pageSource) {
        return (this.pageSource == pageSource);
    }

    public boolean generalColdBoot() {
        //泛在冷启动标志
        return (pageSource == 17 || pageSource == 18);
    }

    public String getActiveFlag() {
        return activeFlag;
    }

    public List<TipItem> getAllCachedTipsItemList() {
        return cachedTipList;
    }

    public AuthorData getAuthorData() {
        return authorData;
    }

    /**
     * Never returns null. An index outside the flat list, such as -1 or its size, yields
     * TempTipFactory.newTempTip() instead.
     */
    public TipItem getCachedTipItem(int index) {
        List<TipItem> tempList = Collections.synchronizedList(cachedTipList);
        if (index >= 0 && index < tempList.size()) {
            return tempList.get(index);
        }
        return TempTipFactory.newTempTip();
    }

    /**
     * Returns null when no list has been added for that scene.
     */
    public List<TipItem> getCachedTipsItemList(int sceneId) {
        return tipsListMap.get(sceneId);
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCfrom() {
        return mCfrom;
    }

    public int[] getContentIds() {
        return contentIds;
    }

    public int getContentType() {
        return contentType;
    }

    public List<TipItem> getCurItems() {
        return curItems;
    }

    public int getCurPos() {
        return curPos;
    }

    /**
     * Turns a flat-list position into a position inside the current scene's list. It walks the
     * scene ids in order and subtracts each earlier scene's size until it reaches the scene whose
     * first tip has the same scene id as curItems' first tip. With ids [3,7], sizes 4 and 5, and
     * curItems from scene 7, position 6 becomes 2. Empty curItems or no match returns the position
     * reduced only by the sizes subtracted along the way.
     */
    public int getCurPosition(int position) {
        List<Integer> sceneIds = getSceneData().getSceneIds();
        if (sceneIds != null) {
            for (Integer sceneId : sceneIds) {
                List<TipItem> temp = tipsListMap.get(sceneId);
                if (temp != null && temp.size() > 0) {
                    if (curItems != null && curItems.size() > 0) {
                        int firstSceneId = temp.get(0).getSceneId();
                        int currentSceneId = curItems.get(0).getSceneId();
                        if (firstSceneId == currentSceneId) {
                            return position;
                        } else {
                            position -= temp.size();
                        }
                    }
                }
            }
        }
        return position;
    }

    public int getCurTipId() {
        return curTipId;
    }

    public int getPageSource() {
        return pageSource;
    }

    /**
     * Inverse of getCurPosition: it adds each earlier scene's size until the map key equals the
     * scene id of curItems' first tip. With the same lists, position 2 in scene 7 becomes 6.
     * Scenes with no list or an empty one add nothing.
     */
    public int getRealPosition(int position) {
        List<Integer> sceneIds = getSceneData().getSceneIds();
        if (sceneIds != null) {
            for (Integer sceneId : sceneIds) {
                List<TipItem> temp = tipsListMap.get(sceneId);
                if (temp == null || temp.size() <= 0) {
                    continue;
                }
                if (curItems == null || curItems.size() <= 0) {
                    continue;
                }
                int currentSceneId = curItems.get(0).getSceneId();
                if (sceneId == currentSceneId) {
                    return position;
                } else {
                    position += temp.size();
                }
            }
        }
        return position;
    }

    public SceneData getSceneData() {
        return sceneData;
    }

    public String getSourcePkgName() {
        return sourcePkgName;
    }

    public Map<Integer, List<TipItem>> getTipsListMap() {
        return tipsListMap;
    }

    public String getTitle() {
        return title;
    }

    public boolean isUseLocalData() {
        return useLocalData;
    }

    public void removeTipList(int scene) {
        tipsListMap.remove(scene);
    }

    /**
     * Chooses the label in order. The first current tip's scene name is used when a current scene
     * id is set. If that name is empty, the active flag is used. If the active flag is also empty,
     * the title is used, but only off tablets and for page sources other than 24. In the remaining
     * cases the empty active flag itself is set.
     */
    public void selectCategoryName() {
        List<TipItem> list = getCurItems();
        String sceneName = "";
        if (!CollectionUtil.isCollectionEmpty(list)) {
            sceneName = list.get(0).getSceneName();
            if (getSceneData().getCurSceneId() > 0) {
                setCategoryName(sceneName);
            }
        }

        if (TextUtils.isEmpty(sceneName)) {
            String activeName = getActiveFlag();
            if (TextUtils.isEmpty(activeName) && !ViewUtils.isTablet() && getPageSource() != 24) {
                setCategoryName(getTitle());
            } else {
                setCategoryName(activeName);
            }
        }
    }

    /**
     * Points sceneIdIndex at the current scene and takes the following title. With ids [3,7,9],
     * titles [A,B,C] and current 7, the index is 1 and the next name is C; with current 9 it is
     * empty. If the current id is absent, indexOf gives -1 and the first title is chosen, as long
     * as both lists are non-empty.
     */
    public void selectNextSceneName() {
        SceneData sceneData = getSceneData();
        List<Integer> sceneIds = sceneData.getSceneIds();
        List<String> sceneTitles = sceneData.getSceneTitles();
        if (sceneIds != null && sceneTitles != null) {
            sceneData.setSceneIdIndex(sceneIds.indexOf(sceneData.getCurSceneId()));
            if (sceneData.getSceneIdIndex() < sceneIds.size() - 1
                    && sceneData.getSceneIdIndex() < sceneTitles.size() - 1) {
                getSceneData().setNextSceneName(
                        sceneData.getSceneTitles().get(sceneData.getSceneIdIndex() + 1));
                LogUtils2.logInfo(TAG,"setNextSceneName sceneTitle:"+sceneData.getNextSceneName());
            } else {
                getSceneData().setNextSceneName("");
            }
        }
    }

    public void setActiveFlag(String activeFlag) {
        this.activeFlag = activeFlag;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCfrom(String mCfrom) {
        this.mCfrom = mCfrom;
    }

    public void setContentIds(int[] contentIds) {
        this.contentIds = contentIds;
    }

    public void setContentType(int type) {
        contentType = type;
    }

    /**
     * null empties the held list in place. Otherwise the given list itself is stored, so later
     * changes to it by the caller show here.
     */
    public void setCurItems(List<TipItem> curItems) {
        if (curItems == null) {
            this.curItems.clear();
        } else {
            this.curItems = curItems;
        }
    }

    public void setCurPos(int curPos) {
        this.curPos = curPos;
    }

    public void setCurTipId(int curTipId) {
        this.curTipId = curTipId;
    }

    public void setPageSource(@PageSource.Source int pageSource) {
        this.pageSource = pageSource;
    }

    public void setSourcePkgName(String sourcePkgName) {
        this.sourcePkgName = sourcePkgName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUseLocalData(boolean useLocalData) {
        this.useLocalData = useLocalData;
    }

    @Override
    public String toString() {
        return "TipsListModel{" +
                "pageSource=" + pageSource +
                ", sourcePkgName='" + sourcePkgName + '\'' +
                ", items=" + curItems +
                ", useLocalData=" + useLocalData +
                ", curPos=" + curPos +
                ", curTipId=" + curTipId +
                ", title='" + title + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", activeFlag='" + activeFlag + '\'' +
                ", contentIds=" + Arrays.toString(contentIds) +
                ", sceneData=" + sceneData +
                ", authorData=" + authorData +
                '}';
    }

    /**
     * Author id and function entry of the page; clear sets them to 0 and null.
     */
    public static class AuthorData implements Serializable {
        private int authorId;
        private FunctionEntry functionEntry;

        public int getAuthorId() {
            return authorId;
        }

        public FunctionEntry getFunctionEntry() {
            return functionEntry;
        }

        public void setAuthorId(int authorId) {
            this.authorId = authorId;
        }

        public void setFunctionEntry(FunctionEntry functionEntry) {
            this.functionEntry = functionEntry;
        }
    }

    /**
     * The ordered scene ids and titles, plus the current scene id and its index in that list.
     * indexIncrease and indexDecrease move only the index; adjustIdByIndex then copies the
     * matching id into curSceneId.
     */
    public static class SceneData implements Serializable {
        private List<Integer> sceneIds = new ArrayList<>();  //场景最全id集合
        private List<String> sceneTitles = new ArrayList<>();  //场景最全名称集合
        private int type;
        private int curSceneId;  //当前场景id
        private int sceneIdIndex;  //当前场景在场景集合里的下标
        private String nextSceneName; // 下一个场景名称

        /**
         * Returns false and leaves curSceneId unchanged when the index is outside the id list.
         */
        public boolean adjustIdByIndex() {
            if (isValidIndex()) {
                List<Integer> sceneIds = getSceneIds();
                if (sceneIds != null) {
                    curSceneId = sceneIds.get(sceneIdIndex);
                    return true;
                }
            }
            return false;
        }

        public int getCurSceneId() {
            return curSceneId;
        }

        public String getNextSceneName() {
            return nextSceneName;
        }

        public int getSceneIdIndex() {
            return sceneIdIndex;
        }

        public List<Integer> getSceneIds() {
            return sceneIds;
        }

        public List<String> getSceneTitles() {
            return sceneTitles;
        }

        public int getType() {
            return type;
        }

        /**
         * No bounds check; check isValidIndex or call adjustIdByIndex afterwards.
         */
        public void indexDecrease() {
            sceneIdIndex--;
        }

        public void indexIncrease() {
            sceneIdIndex++;
        }

        public boolean isFirstScene() {
            return sceneIdIndex == 0;
        }

        /**
         * With an empty id list, size minus one is -1, so this is true only when the index is -1.
         */
        public boolean isLastScene() {
            return sceneIds != null && sceneIdIndex == sceneIds.size() - 1;
        }

        public boolean isValidIndex() {
            return sceneIds != null && sceneIdIndex >= 0 && sceneIdIndex < sceneIds.size();
        }

        public void setCurSceneId(int curSceneId) {
            this.curSceneId = curSceneId;
        }

        public void setNextSceneName(String sceneTitle) {
            nextSceneName = sceneTitle;
        }

        public void setSceneIdIndex(int index) {
            sceneIdIndex = index;
        }

        /**
         * Accepts null; callers in the model check getSceneIds for null before using it.
         */
        public void setSceneIds(List<Integer> sceneIds) {
            this.sceneIds = sceneIds;
        }

        public void setSceneTitles(List<String> sceneTitles) {
            this.sceneTitles = sceneTitles;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
