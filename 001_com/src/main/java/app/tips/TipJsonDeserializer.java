/*
 * Gson deserializer for tips that parses the element with a plain Gson and then joins a fixed base
 * URL onto each media and share-link field.
 */
package app.tips;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.mvvm.bean.SingleTip;

import java.lang.reflect.Type;

public class TipJsonDeserializer implements JsonDeserializer {
    private final Gson gson;
    private final String baseUrl;

    public TipJsonDeserializer(String baseUrl) {
        // A separate default Gson is used instead of the context, so registering this deserializer
        // for SingleTip does not recurse into itself.
        this.gson = new Gson();
        this.baseUrl = baseUrl;
    }

    private void applyBaseUrl(SingleTip tip, String baseUrl) {
        tip.setBaseUrl(baseUrl);
        tip.setCoverPicUri(ViewUtils.joinUrl(baseUrl, tip.getCoverPicUri()));
        tip.setContentPicUri(ViewUtils.joinUrl(baseUrl, tip.getContentPicUri()));
        tip.setVideoUri(ViewUtils.joinUrl(baseUrl, tip.getVideoUri()));
        tip.setShareIconUri(ViewUtils.joinUrl(baseUrl, tip.getShareIconUri()));
        tip.setShareLink(ViewUtils.joinUrl(baseUrl, tip.getShareLink()));
    }

    @Override
    public SingleTip deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A null element, or a parse that yields null, returns null rather than a tip.
        if (json != null) {
            SingleTip tip = gson.fromJson(json, SingleTip.class);
            if (tip != null) {
                applyBaseUrl(tip, baseUrl);
                return tip;
            }
        }
        return null;
    }
}
