/*
 * Parses TipItem JSON with a separate Gson, then joins its cover, content, video, app-icon,
 * template, share-icon and share-link URIs onto the base URL given at construction. Audio entries
 * are rebuilt rather than edited. Each becomes a new SoundVibrateInfo holding the joined picture
 * and file URLs and the copied audio id, and the new list replaces the parsed one. Null JSON or a
 * null parse result gives null with no joining.
 */
package app.tips.json;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.vivo.Tips.data.entry.SoundVibrateInfo;
import com.vivo.Tips.data.entry.TipItem;
import com.vivo.Tips.utils.ViewUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义TipItem反序列化器
 * 用于将JSON字符串反序列化为TipItem对象
 */
public class TipItemDeserializer implements JsonDeserializer<TipItem> {
    private final String baseUrl;
    private final Gson gson = new Gson();

    /**
     * 构造函数
     *
     * @param baseUrl 基础URL地址
     */
    public TipItemDeserializer(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * 修正URI地址
     *
     * @param item   提示项
     * @param baseUrl 基础URL地址
     */
    private void fixUris(TipItem item, String baseUrl) {
        item.setCoverPicUri(ViewUtils.joinUrl(baseUrl, item.getCoverPicUri()));
        item.setContentPicUri(ViewUtils.joinUrl(baseUrl, item.getContentPicUri()));
        item.setVideoUri(ViewUtils.joinUrl(baseUrl, item.getVideoUri()));
        item.setAppIconUri(ViewUtils.joinUrl(baseUrl, item.getAppIconUri()));
        item.setTemplatePicUri(ViewUtils.joinUrl(baseUrl, item.getTemplatePicUri()));
        item.setShareIconUri(ViewUtils.joinUrl(baseUrl, item.getShareIconUri()));
        item.setShareLink(ViewUtils.joinUrl(baseUrl, item.getShareLink()));

        // 处理音频信息列表
        List<SoundVibrateInfo> infoList = item.getExploreEntryAudioVOS();
        // A fresh list is always created but only stored when the parsed list exists, so a missing
        // audio list stays null. Only the three copied values are carried onto each new entry.
        List<SoundVibrateInfo> resultInfoList = new ArrayList<>();
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); i++) {
                SoundVibrateInfo info = new SoundVibrateInfo();
                SoundVibrateInfo bean = infoList.get(i);
                info.setAudioPicUrl(ViewUtils.joinUrl(baseUrl, bean.getAudioPicUrl()));
                info.setAudioId(bean.getAudioId());
                info.setAudioFileUrl(ViewUtils.joinUrl(baseUrl, bean.getAudioFileUrl()));
                resultInfoList.add(info);
            }
            item.setExploreEntryAudioVOS(resultInfoList);
        }
    }

    /**
     * 反序列化方法
     *
     * @param json JSON元素
     * @param typeOfT 类型
     * @param context 上下文
     * @return 反序列化的TipItem对象
     */
    @Override
    public TipItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json != null) {
            // This plain Gson has no adapters registered, so parsing here does not recurse into
            // this deserializer.
            TipItem item = gson.fromJson(json, TipItem.class);
            if (item != null) {
                fixUris(item, baseUrl);
                return item;
            }
        }
        return null;
    }
}
