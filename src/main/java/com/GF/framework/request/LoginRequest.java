package com.GF.framework.request;

import com.friendtimes.http.callback.StringCallback;
import com.dratetor.router.internal.Debugger;
import com.squareup.okhttp.Call;

import java.util.Map;

/**
 * Static-only wrapper that sends the login call through RequestHelper and hands the raw response
 * string to the listener, or null when the request failed.
 */
public class LoginRequest {
    private LoginRequest() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void request(Map<String, String> params, final ResponseListener listener) {
        try {
            RequestHelper.request("login.do", params, new StringCallback() {
                @Override
                public void onResponse(String response) {
                    listener.callback(response);
                }

                @Override
                public void onError(Call call, Exception e) {
                    Debugger.i(e.getMessage());
                    listener.callback(null);
                }
            });
        } catch (Exception e) {
            // A thrown failure, too, answers the listener with no response.
            Debugger.i(e.getMessage());
            listener.callback(null);
        }
    }

    public interface ResponseListener {
        public void callback(String response);
    }
}
