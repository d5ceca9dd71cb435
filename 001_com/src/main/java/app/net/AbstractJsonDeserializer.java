/*
 * Turns a JSON element into an object with a plain Gson instance, then hands the result to the
 * subclass hook onDeserialized before returning it to the calling Gson.
 */
package app.net;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.vivo.Tips.utils.LogUtils2;

import java.lang.reflect.Type;

abstract class AbstractJsonDeserializer implements JsonDeserializer {
    private static final Gson gson = new Gson();

    AbstractJsonDeserializer() {
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Parses with the private Gson instead of context, so this deserializer is not invoked
        // again for the same type.
        Object data = gson.fromJson(json, typeOfT);
        try {
            // A failure in the hook is only logged; the parsed object is still returned.
            this.onDeserialized(data);
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable("AbstractJsonDeserialize", "deserialize:", e);
        }

        return data;
    }

    abstract void onDeserialized(Object data);
}
