/*
 * Registers a push token with the server. The value of Proxyer's getImei goes under mac, along
 * with the token and a signature, and all three go to RequestHelper under xinge_notify.do. Whether
 * the call succeeds or throws, only a log line comes out of it, and the caller gets no result.
 */
package com.GF.framework.request;

import com.friendtimes.http.callback.StringCallback;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.pool.ProxyPool;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PushRequest {
    private PushRequest() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void request(String token) {
        try {
            Map<String, String> params = new HashMap<>(3);
            params.put("mac", Proxyer.getInstance().getImei());
            params.put("token", token);
            // The signed input is channel, then app title plus extra sign, then server version,
            // then app key, joined with no separators.
            String sign = new StringBuffer().append(ProxyPool.getInstance().getProjectInfo().getChannel())
                    .append(ProxyPool.getInstance().getProjectInfo().getAppTitle() + ProxyPool.getInstance().getProjectInfo().getExtraSign())
                    .append(ProxyPool.getInstance().getProjectInfo().getServerVersion())
                    .append(ProxyPool.getInstance().getProjectInfo().getAppKey()).toString();
            // URLDecoder turns each "+" into a space before hashing, and a malformed "%" escape
            // throws and ends in the catch below.
            String md5Sign = ToolHelper.stringTool().MD5(URLDecoder.decode(sign, "UTF-8"));
            params.put("sign", md5Sign);
            RequestHelper.request("xinge_notify.do", params, new StringCallback() {
                @Override
                public void onResponse(String response) {
                    Debugger.i(String.format("push response : %s", response));
                }
            });
        } catch (Exception e) {
            Debugger.i(e.getMessage());
        }
    }
}
