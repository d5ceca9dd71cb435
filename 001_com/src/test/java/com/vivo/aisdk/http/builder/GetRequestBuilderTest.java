/*
 * Checks that GetRequestBuilder encodes query values so that spaces, ampersands, equals signs and
 * non-ASCII text read back unchanged through HttpUrl.
 */
package com.vivo.aisdk.http.builder;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class GetRequestBuilderTest {

    @Test
    public void paramValueWithSpaceAmpersandAndEqualsSurvivesTheQuery() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("q", "a b&c=d 中");
        params.put("v", "1.5");
        HttpUrl url = new GetRequestBuilder().url("https://example.com/p").params(params)
                .doBuildRequest().url();
        assertEquals("a b&c=d 中", url.queryParameter("q"));
        assertEquals("1.5", url.queryParameter("v"));
        // An unencoded & or = in the value would split it into extra parameters and raise this
        // count above 2.
        assertEquals(2, url.querySize());
    }
}
