/*
 * Wraps a raw byte array as an upload request. buildRequest targets ConfigManager's upload URL,
 * with the file name in the fn query parameter, and sends the body as application/octet-stream
 * without gzip or encryption. getBody hands the stored bytes to the base request.
 */
package app.report;

import com.vivo.vcodeimpl.config.ConfigManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.ralmero.BaseRequest;
import net.ralmero.HttpRequest2;
import net.ralmero.IdentityJsonFilter;
import net.ralmero.JsonFilter;
import net.ralmero.SessionReporter;

public class VcodeUploadRequest extends BaseRequest {

    private final byte[] data;
    private final String fileName;


    public VcodeUploadRequest(String request, String tag, byte[] body, String fileName, SessionReporter reporter){
        super(request, tag, reporter);
        this.data = body;
        this.fileName = fileName;
    }

    @Override
    protected JsonFilter createResponseParser() {
        return new IdentityJsonFilter();
    }

    /**
     * 创建重试次数。
     * @return 重试次数。
     */
    @Override
    protected int getRetryCount() {
        return 3;
    }

    @Override
    protected HttpRequest2 buildRequest() {
        // fileName is URL-encoded, so reserved characters in it stay part of the value.
        String encodedName;
        try {
            // URLEncoder applies form encoding, so "a b&c.zip" becomes "a+b%26c.zip".
            encodedName = URLEncoder.encode(fileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform is required to support UTF-8, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
        String urlWithQuery = ConfigManager.getUploadUrl().concat("?fn=").concat(encodedName);
        return new HttpRequest2.HttpRequestBuilder()
                .contentType("application/octet-stream")
                .url(urlWithQuery)
                .gzip(false)
                .encrypt(false)
                .build();
    }

    @Override
    protected byte[] getBody() {
        return data;
    }
}
