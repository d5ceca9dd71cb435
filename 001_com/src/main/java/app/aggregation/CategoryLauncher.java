package app.aggregation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.intent.IntentUtils;
import com.vivo.mvvm.aggregation.activity.CategoryActivity;
import com.vivo.mvvm.common.Constants;

import java.io.Serializable;
import java.util.Map;

/**
 * 分类启动器类
 * 用于创建和启动CategoryActivity
 */
public abstract class CategoryLauncher {

    /**
     * 创建分类Intent
     * @param context 上下文对象
     * @param requestUniqueParamsMap 请求唯一参数映射
     * @param categoryTitle 分类标题
     * @param categoryId 分类ID
     * @param controlId 控制ID
     * @param showPkg 显示包名
     * @return 创建的Intent对象
     */
    public static Intent createIntent(Context context,
                                      Map requestUniqueParamsMap,
                                      String categoryTitle,
                                      int categoryId,
                                      String controlId,
                                      String showPkg) {
        // 创建Intent对象，指定要启动的Activity为CategoryActivity
        Intent intent = new Intent(context, CategoryActivity.class);
        // The map is cast to Serializable, so a map type that does not implement it throws
        // ClassCastException here rather than at launch.
        Bundle bundle = new Bundle();
        // 将请求唯一参数映射放入Bundle
        bundle.putSerializable("request_unique_params_map", (Serializable) requestUniqueParamsMap);
        // 设置请求类型为分类列表请求
        bundle.putSerializable("request_type", Constants.RequestType.TYPE_CATEGORY_WITH_ID_LIST);
        // 设置来源为聚合页面
        bundle.putString("cfrom", "together_page");
        // 设置分类标题
        bundle.putString("category_title_key", categoryTitle);
        // 设置分类ID
        bundle.putInt("category_id_key", categoryId);
        // 设置控制ID
        bundle.putString("control_id", controlId);
        // 设置显示包名
        bundle.putString("show_pkg", showPkg);
        // 将Bundle数据添加到Intent中
        intent.putExtras(bundle);
        // 返回构建好的Intent对象
        return intent;
    }

    /**
     * 启动分类页面
     *
     * @param context                启动页面的上下文
     * @param requestUniqueParamsMap 请求唯一参数映射
     * @param categoryTitle          分类标题
     * @param categoryId             分类ID
     * @param controlId              控制ID
     * @param showPkg                显示包名
     * @return 是否成功启动页面
     */
    public static boolean launch(Context context,
                                 Map requestUniqueParamsMap,
                                 String categoryTitle,
                                 int categoryId,
                                 String controlId,
                                 String showPkg) {
        // 创建启动Intent并安全地开始活动
        return IntentUtils.startActivityForResultSafely(
                context,
                createIntent(context, requestUniqueParamsMap, categoryTitle, categoryId, controlId, showPkg),
                0
        );
    }
}
