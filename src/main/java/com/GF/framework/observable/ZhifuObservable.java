/*
 * Requests a payment order from the server when the channel component asks for one, then hands the
 * reply to the emitter. In that case subscribe builds order parameters from the ZhifuInfo, the
 * logged-in account and the device, signs them with MD5 and posts them to createOrder.do. Code "0"
 * goes to onNext with the role and server fields added; anything else reports the params and calls
 * onError. When no order request is needed, the ZhifuInfo goes straight to Proxyer.zhifu and the
 * emitter is never called. The tools must be injected in the constructor first.
 */
package com.GF.framework.observable;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.GF.framework.request.RequestHelper;
import com.friendtimes.http.callback.StringCallback;
import com.dratetor.event.function.observer.ObserverEmitter;
import com.dratetor.event.function.observer.ObserverSource;
import com.dratetor.router.core.CollectionUtil;
import com.dratetor.router.core.Util;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.process.AutowiredProcess;
import com.squareup.okhttp.Call;

import java.util.HashMap;
import java.util.Map;

import sdk.proxy.protocol.AppToolProtocol;
import sdk.proxy.protocol.StringToolProtocol;

public class ZhifuObservable extends ObserverSource<JSONObject> {

    private ZhifuInfo info;

    private StringToolProtocol stringTool;

    private AppToolProtocol appTool;

    public ZhifuObservable(ZhifuInfo info) {
        // Injection must come first, because subscribe calls stringTool and appTool.
        AutowiredProcess.inject(this);
        this.info = info;
    }

    public void subscribe(final ObserverEmitter<JSONObject> observerEmitter) {

        if (ComponentPool.getInstance().getChannelComponent().requestCreateOrder()) {
            // Only an initial capacity: thirteen request entries plus sign, before the callback
            // adds four error fields.
            final Map<String, String> params = new HashMap<>(14);
            params.put("prodNo", info.getGameOrderNo());
            // uid and passport come from the AccountInfo that LoginObserver stores on the channel
            // component after a successful login.
            params.put("uid", Util.getChannelComponent().getAccountInfo().getUid());
            params.put("passport", Util.getChannelComponent().getAccountInfo().getPassport());
            params.put("shopId", info.getGameProductId());
            params.put("num", String.valueOf(info.getGameCount()));
            params.put("cash", info.getGameCash());
            params.put("sid", info.getServerId());//具体哪台区服的唯一标示id
            params.put("notifyUrl", info.getGameCallbackUrl());
            params.put("metadata", info.getGameCallbackInfo());
            params.put("mac", Proxyer.getInstance().getImei());
            params.put("model", appTool.getModel());//型号
            params.put("ext", Proxyer.getInstance().getExt(info));
            params.put("adId", Proxyer.getInstance().getAdCode());//渠道号
            //组装sign
            String sign = stringTool.MD5(ProxyPool.getInstance().getProjectInfo().getChannel()
                    + ProxyPool.getInstance().getProjectInfo().getAppTitle()
                    + ProxyPool.getInstance().getProjectInfo().getExtraSign()
                    + ProxyPool.getInstance().getProjectInfo().getServerVersion()
                    + info.getGameCash() + info.getGameProductId()
                    + info.getGameCount() + info.getGameOrderNo()
                    + ProxyPool.getInstance().getProjectInfo().getAppKey());
            // The sign covers channel, app title, extra sign, server version, cash, product id,
            // count, order number and app key in that order; unlike the login sign, the string is
            // hashed without URL decoding.
            params.put("sign", sign);
            // Proxyer sees the complete params before the request goes out.
            Proxyer.getInstance().zhifuRequestParams(params);
            RequestHelper.request("createOrder.do", params, new StringCallback() {

                @Override
                public void onResponse(String response) {
                    Debugger.i(String.format("pay request response : %s", response));

                    // errorInfo and the fields below matter only when networkError reports the
                    // map; errorInfo joins the response and params with a backtick.
                    params.put("errorInfo", String.format("%s`%s", response, params.toString()));
                    // Stays 001 after a parse failure; the failure branch replaces it with the
                    // server code.
                    params.put("errorCode", "001");
                    params.put("askType", "104");
                    params.put("url", RequestHelper.getUrl());
                    try {
                        JSONObject responseJson = JSON.parseObject(response);
                        String resultCode = responseJson.getString("code");

                        // Comparing with "0".equals sends a missing code to the failure branch
                        // instead of throwing.
                        if ("0".equals(resultCode)) {
                            Debugger.i("create order success");
                            // Role and server fields from the request info are added to the
                            // response so that ZhifuObserver can rebuild a full ZhifuInfo from it.
                            responseJson.put("gameCallbackInfo", info.getGameCallbackInfo());
                            responseJson.put("gameShopImageName", info.getGameShopImageName());
                            responseJson.put("serverId", info.getServerId());
                            responseJson.put("serverName", info.getServerName());
                            responseJson.put("roleId", info.getRoleId());
                            responseJson.put("roleName", info.getRoleName());
                            responseJson.put("roleLevel", info.getRoleLevel());
                            observerEmitter.onNext(responseJson);
                        } else {
                            params.put("errorCode", resultCode);
                            CollectionUtil.networkError(params);
                            String message = responseJson.getString("msg");
                            Toast.makeText(Proxyer.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
                            // The error text carries code and message, e.g. code 5 with msg x
                            // gives "response fail, code: 5, msg: x".
                            observerEmitter.onError(new Throwable(String.format("response fail, code: %s, msg: %s", resultCode, message)));
                        }
                    } catch (Exception e) {
                        // Parse failures report the params with errorCode still 001 and put the
                        // raw response in the error text.
                        Debugger.i(e.getMessage());
                        CollectionUtil.networkError(params);
                        observerEmitter.onError(new Throwable("response error: " + response));
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    // Transport failures pass the exception straight through without a
                    // networkError report.
                    observerEmitter.onError(e);
                }
            });
        } else {
            // No order request, so payment starts at once and the emitter is left untouched.
            Proxyer.getInstance().zhifu(info);
        }
    }
}
