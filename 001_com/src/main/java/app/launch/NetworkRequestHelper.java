package app.launch;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.httpdns.HttpDnsService;

import java.net.MalformedURLException;
import java.net.URL;

import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;

import net.NetworkStack;

/**
 * Network request util (Singleton class)
 */
public class NetworkRequestHelper {

    /**
     * Created once in the private constructor and shared through the singleton.
     */
    private final RequestQueue requestQueue;
    // Resolves the request host through HttpDNS and replaces it with the first returned IP
    private final HurlStack.UrlRewriter urlRewriter = new HurlStack.UrlRewriter() {
        // Any failure in parsing or lookup returns the original URL unchanged.
        @Override
        public String rewriteUrl(String url) {
            URL newURL = null;
            try {
                newURL = new URL(url);
                String httpDnsIp = null;
                String host = newURL.getHost();
                String[] hosts = HttpDnsService.getIpsByHostSync(host);
                if (hosts != null && hosts.length != 0) {
                    httpDnsIp = hosts[0];
                    if (httpDnsIp != null) {
                        // replaceFirst treats host as a regex, so its dots match any character;
                        // the first match is normally the host itself.
                        newURL = new URL(url.replaceFirst(host, httpDnsIp));
                        LogUtils2.logInfo("NetworkRequestHelper", "rewriteUrl: " + newURL.toString());
                    }
                }
            } catch (MalformedURLException ex) {
                LogUtils2.logError("NetworkRequestHelper", "MalformedURLException: " + ex.getMessage());
            }
            return (newURL == null) ? url : newURL.toString();
        }
    };

    /**
     * Constructor
     */
    private NetworkRequestHelper() {

        // Every request sent through this queue goes through the HttpDNS rewriter.
        NetworkStack net = new NetworkStack(urlRewriter, null, null);
        requestQueue = Volley.newRequestQueue(TipsApplication.getInstance(), net);
    }

    /**
     * Get singleton class object
     *
     * @return instance
     */
    public static NetworkRequestHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Add a new request into the requestQueue
     * @param request the volley request
     * @param future receives the queued request
     * @param tag request tag
     */
    public  void addRequest(Request request, RequestFuture future,String tag) {
        // Uses a literal "null" tag so requests always carry a non-empty tag.
        request.setTag(TextUtils.isEmpty(tag) ? "null" : tag);
        LogUtils2.logControlled("NetworkRequestHelper", "Adding  request to queue: " + request.getUrl());
        // Set retry policy if null
        if (request.getRetryPolicy() == null) {
            // Default policy: 5 ms initial timeout, 3 retries, backoff multiplier 1.
            request.setRetryPolicy(new DefaultRetryPolicy(5,3,1f));
        }
        // The future keeps the queued request so callers can wait on it or cancel it.
        future.setRequest(this.getRequestQueue().add(request));
    }

    /**
     * Enter point for the volleyRequest interface
     *
     * @return volley request queue
     */
    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * static internal class of the singleton pattern.
     */
    private static abstract class SingletonHolder {
        /**
         * The holder class defers creation until the first getInstance call, and class
         * initialization makes that creation thread-safe.
         */
        public static final NetworkRequestHelper INSTANCE = new NetworkRequestHelper();
    }

}
