/*
 * Sends the channel login request and turns its reply into emitter events. subscribe builds a
 * parameter map from the channel account, the device and the project info, signs it with an MD5
 * over a fixed concatenation, and posts it to login.do. In the reply, code "0" becomes
 * emitter.onNext with the server id added. Code "80200" becomes a toast plus a logout. Any other
 * code, or a body that can't be parsed, becomes emitter.onError. The tool fields must be injected
 * by AutowiredProcess.inject in the constructor before subscribe runs.
 */
package com.GF.framework.observable;

import android.os.Build;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.GF.framework.request.RequestHelper;
import com.friendtimes.http.callback.StringCallback;
import com.dratetor.event.function.observer.ObserverEmitter;
import com.dratetor.event.function.observer.ObserverSource;
import com.dratetor.router.core.CollectionUtil;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.process.AutowiredProcess;
import com.squareup.okhttp.Call;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import sdk.proxy.protocol.AppToolProtocol;
import sdk.proxy.protocol.ScreenToolProtocol;
import sdk.proxy.protocol.StringToolProtocol;

public class LoginObservable extends ObserverSource<JSONObject> {

    /**
     * Account and server data from the caller; its passport and password go into both the request
     * and the sign.
     */
    private ChannelInfo channelInfo;

    /**
     * Set by AutowiredProcess.inject from the name and type lists in LoginObservable$$Autowired,
     * like the other tool fields.
     */
    private StringToolProtocol stringTool;

    private AppToolProtocol appTool;

    private ScreenToolProtocol screenTool;

    public LoginObservable(ChannelInfo channelInfo) {
        // Injection runs before anything else so that stringTool, appTool and screenTool are set
        // when subscribe uses them.
        AutowiredProcess.inject(this);
        this.channelInfo = channelInfo;
    }

    public void subscribe(final ObserverEmitter<JSONObject> emitter) {
        // Only an initial capacity: the request holds twelve entries plus sign, and the callback
        // later adds four error fields to the same map.
        final Map<String, String> params = new HashMap<>(20);
        params.put("pport", channelInfo.getPassport());
        params.put("pword", channelInfo.getPassword());
        params.put("mac", Proxyer.getInstance().getImei());
        params.put("sysVersion", Build.VERSION.RELEASE);//系统版本
        params.put("model", appTool.getModel());//型号
        params.put("adId", Proxyer.getInstance().getAdCode());//渠道号
        params.put("screen", screenTool.getScreen());//屏幕
        params.put("netType", appTool.getCurNetworkType());//网络类型
        params.put("sid", channelInfo.getServerId());//服务器id
        params.put("ycVersion", "");
        params.put("gameVersion", appTool.getAppVersionName());
        params.put("rzType", channelInfo.getRzType());
        //组装sign
        String sign = ProxyPool.getInstance().getProjectInfo().getChannel()
                + ProxyPool.getInstance().getProjectInfo().getAppTitle()
                + ProxyPool.getInstance().getProjectInfo().getExtraSign()
                + ProxyPool.getInstance().getProjectInfo().getServerVersion()
                + channelInfo.getPassport() + channelInfo.getPassword()
                + ProxyPool.getInstance().getProjectInfo().getAppKey();
        try {
            // The joined sign string is URL-decoded before hashing; a string that can't be
            // decoded, such as a password with a bare "%", is hashed as it is.
            sign = URLDecoder.decode(sign, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            Debugger.i(e.getMessage());
        }
        // The sign is the MD5 of channel, app title, extra sign, server version, passport,
        // password and app key, joined in that order, so any change to the order or the fields
        // changes the hash.
        sign = stringTool.MD5(sign);
        params.put("sign", sign);

        // password is left out of the log
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("pword");
        Debugger.i(String.format("request params %s", logParams.toString()));
        // Proxyer gets the full map, password included, before the request is sent.
        Proxyer.getInstance().loginRequestParams(params);

        // The callback captures params, so the error fields added in onResponse go into the same
        // map that was sent.
        RequestHelper.request("login.do", params, new StringCallback() {

            @Override
            public void onResponse(String response) {
                Debugger.i("login onResponse: " + response);
                // the password stays out of the error report
                params.remove("pword");
                // errorInfo joins the raw response and the remaining params with a backtick, e.g.
                // {"code":"1"}`{sid=3, ...}.
                params.put("errorInfo", String.format("%s`%s", response, params.toString()));
                // errorCode starts as 001 and is replaced by the server code once the body parses,
                // so it stays 001 only when parsing fails.
                params.put("errorCode", "001");
                params.put("askType", "103");
                params.put("url", RequestHelper.getUrl());
                try {
                    JSONObject responseJson = JSON.parseObject(response);
                    String resultCode = responseJson.getString("code");
                    params.put("errorCode", resultCode);

                    // A missing code gives a null string, and switching on it throws, so that case
                    // also ends in the catch below as a JSON format error.
                    switch (resultCode) {
                        case "0"://成功
                            // The channel's server id is added here so that
                            // LoginObserver.onComplete can read it back.
                            responseJson.put("serverId", channelInfo.getServerId());
                            emitter.onNext(responseJson);
                            // sdkLoginFinish is called only after emitter.onNext returns.
                            Proxyer.getInstance().sdkLoginFinish(channelInfo);
                            break;
                        // For this code the message is shown and the user is logged out, but the
                        // emitter gets neither onNext nor onError.
                        case "80200":
                            String forceUpdate = responseJson.getString("msg");
                            Toast.makeText(Proxyer.getInstance().getContext(), forceUpdate, Toast.LENGTH_SHORT).show();
                            CollectionUtil.networkError(params);
                            Proxyer.getInstance().logout();
                            break;
                        // Any other code reports the params, fails the emitter with the server
                        // msg, and shows the same msg as a toast.
                        default://失败
                            CollectionUtil.networkError(params);
                            Debugger.i("login error : " + resultCode);
                            String error = responseJson.getString("msg");
                            emitter.onError(new Throwable(error));
                            Toast.makeText(Proxyer.getInstance().getContext(), error, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Covers bodies that can't be parsed and missing fields; the params are
                    // reported with errorCode 001 unless the code was already read.
                    Debugger.i(e.getMessage());
                    CollectionUtil.networkError(params);
                    emitter.onError(new Throwable("json 格式错误 response: " + response));
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // Transport failures pass the exception through unchanged and skip the
                // networkError report.
                emitter.onError(e);
            }
        });
    }
}
