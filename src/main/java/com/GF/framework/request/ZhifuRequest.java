/*
 * Creates an order on the server by passing the caller's parameters unchanged to RequestHelper
 * under createOrder.do. The listener gets the raw response, or null when something throws here or
 * a failure arrives through the two-argument onError.
 */
package com.GF.framework.request;

import com.friendtimes.http.callback.StringCallback;
import com.dratetor.router.internal.Debugger;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Response;

import java.util.Map;

/**
 * Static-only wrapper that creates an order through createOrder.do and passes the raw response to
 * the listener, or null when the request failed.
 */
public class ZhifuRequest {
    private ZhifuRequest() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 支付
     */
    public static void request(Map<String, String> params, final Listener listener) {
        // No sign or other key is added here, so the map is sent exactly as the caller built it.
        try {
            RequestHelper.request("createOrder.do", params, new StringCallback() {
                @Override
                public void onResponse(String response) {
                    listener.callback(response);
                }

                @Override
                public void onError(Call call, Exception e) {
                    Debugger.i(e.getMessage());
                    listener.callback(null);
                }

                public void onError(Call call, Response response, Exception e) {
                    Debugger.i(e.getMessage());
                }
            });
        } catch (Exception e) {
            Debugger.i(e.getMessage());
            listener.callback(null);
        }
    }

    /**
     * Receives either the response text or null; null means the order call failed, which is
     * distinct from an empty reply.
     */
    public interface Listener {
        public void callback(String response);
    }
}
