/** Stand-in for the maker's AI SDK: turns an HTTP response into a result. */
package com.vivo.aisdk.http.convert;

import java.io.IOException;

import okhttp3.Response;

public interface IConverter<P> {

    P convert(Response response) throws IOException;
}
