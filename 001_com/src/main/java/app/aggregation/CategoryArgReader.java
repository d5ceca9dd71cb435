/*
 * Reads category page arguments from a Bundle, and the title and id keys are the ones
 * CategoryLauncher.createIntent writes. Each method checks for a null bundle and logs read errors
 * instead of throwing. getCategoryTitle falls back to an empty string, while getCategoryInfo and
 * getCategoryList return null.
 */
package app.aggregation;

import android.os.Bundle;

import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.aggregation.bean.CategoryInfo;

import java.util.ArrayList;

/**
 * 分类参数读取器类
 * 用于从Bundle中读取分类相关信息
 */
public class CategoryArgReader {

    /**
     * 获取分类标题
     * @param bundle 包含分类信息的Bundle对象
     * @return 分类标题字符串
     */
    public String getCategoryTitle(Bundle bundle) {
        LogUtils2.logInfo("CategoryController", "getCategoryTitleFromBundle");
        // Bundle.getString with a default also returns "" when the key is missing or mapped to
        // null, and the catch path returns "" too, so this method never returns null.
        if (bundle != null) {
            try {
                // 从Bundle中获取分类标题
                return bundle.getString("category_title_key", "");
            } catch (Exception e) {
                LogUtils2.logInfo("CategoryController", "getCategoryTitleFromBundle serializable error:" + e);
            }
        }
        return "";
    }

    /**
     * 获取分类信息对象
     * @param bundle 包含分类信息的Bundle对象
     * @return CategoryInfo对象
     */
    public CategoryInfo getCategoryInfo(Bundle bundle){
        if (bundle != null){
            try {
                // The info is built even when keys are missing: the entry list may be null, the id
                // falls back to -1 and the name to "". Only a thrown exception, such as a failed
                // list cast, makes the method return null.
                CategoryInfo info = new CategoryInfo();
                // 从Bundle中获取分类条目列表
                info.setEntryInfoList((ArrayList) bundle.getSerializable("category_key"));
                // 从Bundle中获取分类ID
                info.setId(bundle.getInt("category_id_key", -1));
                // 从Bundle中获取模型名称（标题）
                info.setModelName(bundle.getString("category_title_key", ""));
                return info;
            } catch (Exception e) {
                LogUtils2.logInfo("CategoryController", "getCategoryTitleFromBundle serializable error:" + e);
            }
        }
        return null;
    }

    /**
     * 从Bundle中获取分类列表
     * @param bundle 包含分类信息的Bundle对象
     * @return 分类条目列表
     */
    public ArrayList getCategoryList(Bundle bundle) {
        LogUtils2.logInfo("CategoryController", "initInfoFromBundle");
        ArrayList categoryList = null;
        if (bundle != null) {
            try {
                // 从Bundle中获取分类条目列表
                categoryList = (ArrayList) bundle.getSerializable("category_key");
                if (categoryList == null) {
                    LogUtils2.logInfo("CategoryController", "initFromArguments null");
                }
            } catch (Exception e) {
                LogUtils2.logInfo("CategoryController", "initInfoFromBundle serializable error:" + e);
            }
        }
        return categoryList;
    }
}
