/** Stand-in for the maker's AI SDK: converts an HTTP response and hands the result to a callback. */
package com.vivo.aisdk.http.convert;

import com.vivo.aisdk.base.AISdkCallback;

import java.io.IOException;

import okhttp3.Response;

public class ConvertCallback<P> {

    /** Code answered when the response could not be converted. */
    public static final int CODE_CONVERT_ERROR = 12009;

    private final IConverter<P> converter;
    private final AISdkCallback<P> callback;

    public ConvertCallback(IConverter<P> converter, AISdkCallback<P> callback) {
        this.converter = converter;
        this.callback = callback;
    }

    public AISdkCallback<P> getCallback() {
        return callback;
    }

    public void parseNetworkResponse(Response response) {
        try {
            P result = converter.convert(response);
            if (callback != null) {
                callback.onSuccess(result);
            }
        } catch (IOException | RuntimeException e) {
            if (callback != null) {
                callback.onError(CODE_CONVERT_ERROR, "convert error, " + e.getMessage());
            }
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }
}
