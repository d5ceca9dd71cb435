/*
 * Sends analytics events for the aggregation, category and tip screens through ReportUtils.report,
 * using one shared instance. setCommonParams fills commonParams, and every report method starts
 * its event with the same four values read from it: show_pkg, show_pkg_name, pkg_version_code and
 * control_id. The remaining fields come from the arguments. The four values are read at call time,
 * so setCommonParams has to run before the first report or they are passed as null, and a later
 * call changes what every following event carries. Banner, category and tip events come in click
 * and show pairs that send the same fields and differ only in the event code string.
 */
package app.aggregation;

import com.vivo.Tips.utils.ReportUtils;
import com.vivo.mvvm.aggregation.bean.FeaturedBean;
import com.vivo.mvvm.aggregation.bean.TipsCategoryBean;
import com.vivo.mvvm.bean.SingleTip;

import java.util.HashMap;
import java.util.Map;

/**
 * 提示报告器类，用于记录和报告各种用户交互事件
 * 采用单例模式确保全局唯一实例
 */
public final class TipsReporter {
    // 单例实例，使用volatile确保多线程环境下的可见性
    private static volatile TipsReporter instance;

    // 未被使用的参数映射
    private final Map extras = new HashMap();

    // 通用参数映射，用于存储所有事件共享的基础参数
    private final Map commonParams = new HashMap();

    // 私有构造函数，防止外部实例化
    private TipsReporter() {
    }

    /**
     * 获取单例实例的公共方法
     * 采用双重检查锁定模式确保线程安全
     * @return TipsReporter的唯一实例
     */
    public static TipsReporter getInstance() {
        // The first check skips the lock once the instance exists. The second check, under the
        // lock, stops two threads that both saw null from each creating one, and volatile makes
        // the finished object visible to other threads.
        if (instance == null) {
            synchronized (TipsReporter.class) {
                if (instance == null) {
                    instance = new TipsReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 报告横幅点击事件
     * @param bean 横幅数据
     * @param pos 横幅位置
     */
    public void reportBannerClick(FeaturedBean bean, int pos) {
        // The first four fields come from commonParams and are cast to String, so a non-String
        // value stored there throws ClassCastException here. Numeric ids are turned into text with
        // String.valueOf.
        ReportUtils.report("46|40|4|7",
                1,
                7,
                "show_pkg", (String) commonParams.get("show_pkg"),
                "show_pkg_name", (String) commonParams.get("show_pkg_name"),
                "pkg_version_code", (String) commonParams.get("pkg_version_code"),
                "control_id", (String) commonParams.get("control_id"),
                "banner_id", String.valueOf(bean.getId()),
                "banner_title", bean.getTitle(),
                "pos", String.valueOf(pos));
    }

    /**
     * 报告横幅曝光事件
     * @param bean 横幅数据
     * @param pos 横幅位置
     */
    public void reportBannerShow(FeaturedBean bean, int pos) {
        // Sends the same fields as reportBannerClick; only the event code differs.
        ReportUtils.report("46|40|4|10",
                1,
                7,
                "show_pkg", (String) commonParams.get("show_pkg"),
                "show_pkg_name", (String) commonParams.get("show_pkg_name"),
                "pkg_version_code", (String) commonParams.get("pkg_version_code"),
                "control_id", (String) commonParams.get("control_id"),
                "banner_id", String.valueOf(bean.getId()),
                "banner_title", bean.getTitle(),
                "pos", String.valueOf(pos));
    }

    /**
     * 报告页面曝光事件
     */
    public void reportPageShow() {
        // Page exposure sends only the four common fields, with no item data.
        ReportUtils.report("46|40|1|7",
                1,
                4,
                "show_pkg", (String) commonParams.get("show_pkg"),
                "show_pkg_name", (String) commonParams.get("show_pkg_name"),
                "pkg_version_code", (String) commonParams.get("pkg_version_code"),
                "control_id", (String) commonParams.get("control_id"));
    }

    /**
     * 报告分类点击事件
     * @param bean 分类信息数据
     * @param pos 分类位置
     */
    public void reportCategoryClick(TipsCategoryBean bean, int pos) {
        // Category id and title come from the bean, and pos is sent as text exactly as the caller
        // passed it.
        ReportUtils.report("46|40|2|7",
                1,
                7,
                "show_pkg", (String) commonParams.get("show_pkg"),
                "show_pkg_name", (String) commonParams.get("show_pkg_name"),
                "pkg_version_code", (String) commonParams.get("pkg_version_code"),
                "control_id", (String) commonParams.get("control_id"),
                "category_id", String.valueOf(bean.getId()),
                "category_title", bean.getCategoryTitle(),
                "pos", String.valueOf(pos));
    }

    /**
     * 报告分类曝光事件
     * @param bean 分类信息数据
     * @param pos 分类位置
     */
    public void reportCategoryShow(TipsCategoryBean bean, int pos) {
        // Sends the same fields as reportCategoryClick, with the show event code.
        ReportUtils.report("46|40|2|10",
                1,
                7,
                "show_pkg", (String) commonParams.get("show_pkg"),
                "show_pkg_name", (String) commonParams.get("show_pkg_name"),
                "pkg_version_code", (String) commonParams.get("pkg_version_code"),
                "control_id", (String) commonParams.get("control_id"),
                "category_id", String.valueOf(bean.getId()),
                "category_title", bean.getCategoryTitle(),
                "pos", String.valueOf(pos));
    }

    /**
     * 报告页面项目展示事件
     * @param type 页面位置
     * @param id 项目ID
     * @param title 项目标题
     */
    public void reportPageItemShow(String type, String id, String title){
        // The type argument is sent under the key page_pos, and id and title pass through
        // unchanged.
        ReportUtils.report("46|40|5|7",
                1,
                7,
                "show_pkg", (String) commonParams.get("show_pkg"),
                "show_pkg_name", (String) commonParams.get("show_pkg_name"),
                "pkg_version_code", (String) commonParams.get("pkg_version_code"),
                "control_id", (String) commonParams.get("control_id"),
                "page_pos", type,
                "id", id,
                "title", title);
    }

    /**
     * 报告页面按钮点击事件
     * @param type 页面位置
     * @param id 按钮ID
     * @param title 按钮标题
     * @param buttonType 按钮类型标识
     */
    public void reportButtonClick(String type, String id, String title, String buttonType){
        // Adds button_type to the fields that reportPageItemShow sends, and uses its own event
        // code.
        ReportUtils.report("46|40|5|10",
                1,
                8,
                "show_pkg", (String) commonParams.get("show_pkg"),
                "show_pkg_name", (String) commonParams.get("show_pkg_name"),
                "pkg_version_code", (String) commonParams.get("pkg_version_code"),
                "control_id", (String) commonParams.get("control_id"),
                "page_pos", type,
                "id", id,
                "title", title,
                "button_type", buttonType);
    }

    /**
     * 报告提示显示事件
     * @param item 单个提示信息对象
     * @param categoryTitle 分类标题
     * @param categoryId 分类ID
     */
    public void reportTipShow(SingleTip item, String categoryTitle, String categoryId){
        // Category id and title come from the caller as strings rather than from the item. Only
        // the title and id are read from the SingleTip.
        ReportUtils.report("46|40|3|10",
                1,
                8,
                "show_pkg", (String) commonParams.get("show_pkg"),
                "show_pkg_name", (String) commonParams.get("show_pkg_name"),
                "pkg_version_code", (String) commonParams.get("pkg_version_code"),
                "control_id", (String) commonParams.get("control_id"),
                "category_id", categoryId,
                "category_title", categoryTitle,
                "title", item.getTitle(),
                "id", String.valueOf(item.getId()));
    }

    /**
     * 报告提示点击事件
     * @param item 单个提示信息对象
     * @param categoryTitle 分类标题
     * @param categoryId 分类ID
     */
    public void reportTipClick(SingleTip item, String categoryTitle, String categoryId){
        // Sends the same fields as reportTipShow, with the click event code.
        ReportUtils.report("46|40|3|7",
                1,
                8,
                "show_pkg", (String) commonParams.get("show_pkg"),
                "show_pkg_name", (String) commonParams.get("show_pkg_name"),
                "pkg_version_code", (String) commonParams.get("pkg_version_code"),
                "control_id", (String) commonParams.get("control_id"),
                "category_id", categoryId,
                "category_title", categoryTitle,
                "title", item.getTitle(),
                "id", String.valueOf(item.getId()));
    }

    /**
     * 设置通用参数
     * @param params 参数映射
     */
    public void setCommonParams(HashMap params){
        // putAll merges the maps: a key given again is overwritten, keys absent from a later map
        // keep their old values, and nothing is ever removed. A null map makes putAll throw
        // NullPointerException.
        commonParams.putAll(params);
    }
}
