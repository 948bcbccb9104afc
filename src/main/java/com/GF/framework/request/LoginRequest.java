package com.GF.framework.request;

import com.friendtimes.http.callback.StringCallback;
import com.dratetor.router.internal.Debugger;

import java.util.Map;

/**
 * Static-only wrapper that sends the login call through RequestHelper and hands the raw response
 * string to the listener.
 */
public class LoginRequest {
    private LoginRequest() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void request(Map<String, String> params, final ResponseListener listener) {
        try {
            // Only onResponse is overridden, so a failed request never reaches the listener; the
            // caller gets no callback at all.
            RequestHelper.request("login.do", params, new StringCallback() {
                @Override
                public void onResponse(String response) {
                    listener.callback(response);
                }
            });
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so the caller cannot tell a thrown failure from
            // a pending one.
            Debugger.i(e.getMessage());
        }
    }

    public interface ResponseListener {
        public void callback(String response);
    }
}
