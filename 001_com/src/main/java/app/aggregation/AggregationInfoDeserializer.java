/*
 * Parses AggregationInfo JSON with a separate Gson and then rewrites its URL fields by joining
 * each onto the base URL fixed at construction. It joins the two header pictures, then the
 * picture, H5, share-link and share-icon fields of every featured and template entry, then every
 * category icon. deserialize parses first and fixUrls then changes the parsed object in place, so
 * callers receive already-joined URLs. Null JSON or a null parse result returns null without any
 * joining.
 */
package app.aggregation;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.mvvm.aggregation.bean.AggregationInfo;
import com.vivo.mvvm.aggregation.bean.FeaturedBean;
import com.vivo.mvvm.aggregation.bean.QuestionsBean;
import com.vivo.mvvm.aggregation.bean.TipsCategoryBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 自定义AggregationInfo反序列化器
 * 用于将JSON字符串反序列化为AggregationInfo对象
 */
public class AggregationInfoDeserializer implements JsonDeserializer<AggregationInfo> {
    private final String baseUrl;
    /**
     * A plain Gson with no adapters registered. Parsing with it uses the default field mapping and
     * does not call back into this deserializer.
     */
    private final Gson gson = new Gson();

    /**
     * 构造函数
     *
     * @param baseUrl 基础URL地址
     */
    public AggregationInfoDeserializer(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * 修正URI地址
     *
     * @param aggregationInfo 聚合信息
     * @param baseUrl 基础URL地址
     */
    private void fixUrls(AggregationInfo aggregationInfo, String baseUrl) {
        aggregationInfo.setHeadPicUrl(ViewUtils.joinUrl(baseUrl, aggregationInfo.getHeadPicUrl()));
        aggregationInfo.setBigHeadPicUrl(ViewUtils.joinUrl(baseUrl, aggregationInfo.getBigHeadPicUrl()));

        // 处理特殊信息聚合列表
        List<FeaturedBean> specialInfoAggregationList = aggregationInfo.getSpecialInfoAggregationVOS();
        // Null lists are left alone. Each element is dereferenced, so an entry list must not
        // contain null items.
        if (specialInfoAggregationList != null) {
            for (int i = 0; i < specialInfoAggregationList.size(); i++) {
                FeaturedBean bean = specialInfoAggregationList.get(i);
                bean.setAggregatePagePicUrl(ViewUtils.joinUrl(baseUrl, bean.getAggregatePagePicUrl()));
                bean.setJumpH5Url(ViewUtils.joinUrl(baseUrl, bean.getJumpH5Url()));
                bean.setShareLink(ViewUtils.joinUrl(baseUrl, bean.getShareLink()));
                bean.setShareIconUri(ViewUtils.joinUrl(baseUrl, bean.getShareIconUri()));
            }
        }

        // 处理模板聚合列表
        List<QuestionsBean> templateAggregationList = aggregationInfo.getTemplateAggregationVOS();
        if (templateAggregationList != null) {
            for (int i = 0; i < templateAggregationList.size(); i++) {
                QuestionsBean bean = templateAggregationList.get(i);
                bean.setCoverPicUri(ViewUtils.joinUrl(baseUrl, bean.getCoverPicUri()));
                bean.setJumpH5Url(ViewUtils.joinUrl(baseUrl, bean.getJumpH5Url()));
                bean.setShareLink(ViewUtils.joinUrl(baseUrl, bean.getShareLink()));
                bean.setShareIconUri(ViewUtils.joinUrl(baseUrl, bean.getShareIconUri()));
            }
        }

        // 处理分类条目列表
        List<TipsCategoryBean> categoryList = aggregationInfo.getEntryCategoryVOS();
        // Category entries only carry an icon URL, so that is the one field joined here.
        if (categoryList != null) {
            for (int i = 0; i < categoryList.size(); i++) {
                TipsCategoryBean bean = categoryList.get(i);
                bean.setCategoryIconUrl(ViewUtils.joinUrl(baseUrl, bean.getCategoryIconUrl()));
            }
        }
    }

    /**
     * 反序列化方法
     *
     * @param json JSON元素
     * @param typeOfT 类型
     * @param context 上下文
     * @return 反序列化的AggregationInfo对象
     */
    @Override
    public AggregationInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A JSON null reaches fromJson as JsonNull, which Gson parses to null, so it also falls
        // through to the null return.
        if (json != null) {
            AggregationInfo aggregationInfo = gson.fromJson(json, AggregationInfo.class);
            if (aggregationInfo != null) {
                // 修正URL地址
                fixUrls(aggregationInfo, baseUrl);
                return aggregationInfo;
            }
        }
        return null;
    }
}
