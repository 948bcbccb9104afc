package com.GF.framework.request;

import com.friendtimes.http.HttpUtility;
import com.friendtimes.http.callback.StringCallback;
import com.friendtimes.http.config.HttpMethod;
import com.dratetor.router.core.Util;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.protocol.function.UniversalComponentProtocol;
import com.dratetor.router.utils.NotFoundComponentException;
import com.dratetor.router.utils.Params;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Response;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the request URL from the project info and sends GET requests. On error it fails over
 * across the domains from the universal component.
 */
public class RequestHelper {

    private static String url = "";
    /**
     * Maps each domain to whether it is still usable. Entries are never reset to true, so a domain
     * marked false stays excluded for the life of the process.
     */
    private static Map<String, Boolean> mUrlMap = new HashMap<String, Boolean>(5);

    private RequestHelper() {
        throw new IllegalStateException();
    }

    /**
     * Synchronized because mUrlMap and url are shared static state. Retries from requestError call
     * back in here from the HTTP callback.
     */
    public static synchronized void request(final String suffix, final Map<String, String> params, final StringCallback callback) {
        try {
            // The map is filled only once, from the first non-empty domain list. If the component
            // is missing, it stays empty and the lookup is tried again on the next call.
            if (mUrlMap.isEmpty()) {
                // The domains are separated by a backquote. Duplicates collapse into one map
                // entry.
                List<String> urls = Arrays.asList(Util.getComponent(UniversalComponentProtocol.class).getDomain().split("`"));
                for (String url : urls) {
                    mUrlMap.put(url, true);
                }
            }
        } catch (NotFoundComponentException e) {
            Debugger.i(e.getMessage());
        }
        // HTTPS is used when the channel parameter is_use_https equals "1", or when the channel
        // name contains "vng".
        boolean isHttps = "1".equals(((Params) Util.getChannelComponent().getParams("component.params")).getString("is_use_https"))
                || ProxyPool.getInstance().getProjectInfo().getChannel().contains("vng");
        String scheme = "http";
        if (isHttps)
            scheme = "https";
        // domain used for this attempt, marked as failed on error
        final String domain = getValidUrl();
        RequestHelper.url = String.format("%s://%s/rest/%s/%s/%s/%s", scheme, domain,
                ProxyPool.getInstance().getProjectInfo().getChannel(),
                ProxyPool.getInstance().getProjectInfo().getServerVersion(),
                ProxyPool.getInstance().getProjectInfo().getAppTitle() + ProxyPool.getInstance().getProjectInfo().getExtraSign(), suffix);
        try {
            HttpUtility.getInstance().execute(HttpMethod.GET, RequestHelper.url, params, new StringCallback() {
                @Override
                public void onResponse(String s) {
                    Debugger.i("http request success :" + s);
                    callback.onResponse(s);
                }

                @Override
                public void onError(Call call, Exception e) {
                    Debugger.i("http request error :" + e.getMessage());
                    // Marks this domain as failed and retries on the next usable one; once none is
                    // left, the caller's onError gets this failure.
                    requestError(domain, suffix, params, callback, call, e);
                }

                public void onError(Call call, Response response, Exception e) {
                    Debugger.i("http request error 1:" + e.getMessage());
                    requestError(domain, suffix, params, callback, call, e);
                }
            });
        } catch (Exception e) {
            Debugger.i(e.getMessage());
            // Synchronous failures from execute reach the caller's onError here, with a null Call.
            callback.onError(null, e);
        }
    }

    /**
     * Each failure disables one domain, so the retries are limited to the number of domains. Once
     * none is left, the caller's onError gets the last failure. Synchronized like request, since it
     * changes mUrlMap from the HTTP callback.
     */
    private static synchronized void requestError(final String domain, final String suffix, final Map<String, String> params, final StringCallback callback, Call call, Exception e) {
        mUrlMap.put(domain, false);
        if (ToolHelper.stringTool().isEmpty(getValidUrl())) {
            callback.onError(call, e);
            return;
        }
        request(suffix, params, callback);
    }

    public static String getUrl() {
        return url;
    }

    /**
     * Returns the first domain still marked true, in HashMap iteration order rather than config
     * order, or "" when there is none.
     */
    private static String getValidUrl() {
        for (Map.Entry<String, Boolean> entry : mUrlMap.entrySet()) {
            if (mUrlMap.get(entry.getKey())) {
                return entry.getKey();
            }
        }
        return "";
    }
}
