/*
 * Consumes a successful login reply. onNext forwards it to Proxyer, builds an AccountInfo from the
 * JSON string in its obj field, stores it on the channel component and calls onComplete.
 * onComplete sends a doLogin event with code 100 and the project and account data to Unity and to
 * the game through gameProxyTool. onError sends a doLogin event with code 101 and the error
 * message. onComplete depends on onNext having stored both the response and the account first.
 */
package com.GF.framework.observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.dratetor.event.function.observer.Observer;
import com.dratetor.router.core.Util;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.model.AccountInfo;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.process.AutowiredProcess;

import sdk.proxy.protocol.GameProxyToolProtocol;

public class LoginObserver implements Observer<JSONObject> {

    private GameProxyToolProtocol gameProxyTool;

    /**
     * Kept so that onComplete can read the serverId added by LoginObservable; it is null until
     * onNext runs.
     */
    private JSONObject response;

    public LoginObserver() {
        AutowiredProcess.inject(this);
    }

    @Override
    public void onNext(JSONObject response) {
        try {
            this.response = response;
            Proxyer.getInstance().eventHandler("login.do", response.toString());
            // obj holds a nested JSON string, so it is parsed a second time; a missing obj leads
            // to the catch below.
            String data = response.getString("obj");
            JSONObject dataJson = JSON.parseObject(data);
            //数据组装 并设置回channel
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.setUid(dataJson.getString("uid"));
            accountInfo.setPassport(dataJson.getString("passport"));
            accountInfo.setToken(dataJson.getString("token"));
            accountInfo.setRzType(dataJson.getString("rzType"));
            accountInfo.setExt(dataJson.getString("ext"));
            Util.getChannelComponent().setAccountInfo(accountInfo);
            // onComplete runs inside the try, so an exception while building the success event
            // also ends in onError.
            onComplete();
        } catch (Exception e) {
            Debugger.i(e.getMessage());
            // The original cause is only logged; the game receives the fixed text "response
            // error".
            onError(new Throwable("response error"));
        }
    }

    public void onError(Throwable throwable) {
        JSONObject dataJson = new JSONObject();
        dataJson.put("code", "101");
        // On failure obj is still present, as an empty object.
        dataJson.put("obj", new JSONObject());
        dataJson.put("msg", throwable.getMessage());
        JSONObject jsonObject = gameProxyTool.createEvent("doLogin", dataJson);
        gameProxyTool.callUnity(jsonObject.toString());
        gameProxyTool.onProxyToGame("v2_sdk_login_fail", jsonObject);
    }

    public void onComplete() {
        JSONObject dataJson = new JSONObject();
        dataJson.put("code", "100");
        JSONObject objJson = new JSONObject();
        objJson.put("appCode", ProxyPool.getInstance().getProjectInfo().getAppTitle());
        objJson.put("appKey", ProxyPool.getInstance().getProjectInfo().getAppKey());
        objJson.put("channelCode", ProxyPool.getInstance().getProjectInfo().getChannel());
        objJson.put("serverVersion", ProxyPool.getInstance().getProjectInfo().getServerVersion());
        objJson.put("adCode", Proxyer.getInstance().getAdCode());
        objJson.put("userId", Util.getChannelComponent().getAccountInfo().getUid());
        objJson.put("token", Util.getChannelComponent().getAccountInfo().getToken());
        objJson.put("rzType", Util.getChannelComponent().getAccountInfo().getRzType());
        // channelUid carries the channel code, the same value as channelCode.
        objJson.put("channelUid", ProxyPool.getInstance().getProjectInfo().getChannel());
        objJson.put("channelPPort", Util.getChannelComponent().getAccountInfo().getPassport());
        objJson.put("serverId", response.getString("serverId"));
        dataJson.put("obj", objJson);
        dataJson.put("msg", "");
        JSONObject jsonObject = gameProxyTool.createEvent("doLogin", dataJson);
        // Proxyer gets the event before Unity and the game receive it.
        Proxyer.getInstance().loginSuccessParams(jsonObject);
        gameProxyTool.callUnity(jsonObject.toString());
        gameProxyTool.onProxyToGame("v2_sdk_login_finish", jsonObject);
    }
}
