/*
 * Asks the server for a uid's role info on the server of the current role, signing the request
 * with server id, uid and app key. The listener gets the raw response string. It gets null instead
 * when something throws here, or when RequestHelper reports a failure through the two-argument
 * onError.
 */
package com.GF.framework.request;

import com.friendtimes.http.callback.StringCallback;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.listener.RequestListener;
import com.dratetor.router.pool.ProxyPool;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Response;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Static-only wrapper that queries role info for a uid on the current role's server; the listener
 * gets the raw response, or null when the request failed.
 */
public class RequestRoleInfoRequest {
    private RequestRoleInfoRequest () {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void request(String uid, final RequestListener listener) {
        try {
            Map<String, String> params = new HashMap<>(3);
            // The sid that is sent and the one that is signed come from this single read, so they
            // always match.
            String serverId = ProxyPool.getInstance().getRoleInfo().getServerId();
            params.put("sid", serverId);
            params.put("uid", uid);
            // For example, sid "12" and uid "345" give "12345" followed by the app key, which is
            // then URL-decoded and hashed with MD5 below.
            String sign = serverId + uid + ProxyPool.getInstance().getProjectInfo().getAppKey();
            String md5Sign = ToolHelper.stringTool().MD5(URLDecoder.decode(sign, "UTF-8"));
            params.put("sign", md5Sign);
            RequestHelper.request("queryHorsewarRoleInfo.do", params, new StringCallback() {
                @Override
                public void onResponse(String s) {
                    listener.callback(s);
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
}
