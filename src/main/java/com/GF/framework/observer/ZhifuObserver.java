/*
 * Consumes a successful order reply. onNext parses the nested obj JSON into a new ZhifuInfo,
 * taking order fields from obj and role and server fields from the outer object that
 * ZhifuObservable filled in. It records the order number with CollectionUtil and calls onComplete,
 * which starts payment through Proxyer.zhifu. Errors are only logged, so a failed parse starts no
 * payment.
 */
package com.GF.framework.observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.dratetor.event.function.observer.Observer;
import com.dratetor.router.core.CollectionUtil;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.model.ZhifuInfo;

public class ZhifuObserver implements Observer<JSONObject> {

    /**
     * Replaced on each onNext; onComplete passes whatever it holds, so a call before any onNext
     * passes null.
     */
    private ZhifuInfo zhifuInfo;

    @Override
    public void onNext(JSONObject responseJson) {
        Debugger.i("ZhifuObserver onNext: " + responseJson.toString());
        Proxyer.getInstance().eventHandler("createorder.do", responseJson.toString());
        // obj is read before the try; failures while parsing it or reading its fields go to
        // onError.
        String data = responseJson.getString("obj");
        try {
            JSONObject dataJson = JSON.parseObject(data);
            String gameCount = dataJson.getString("num");//游戏请求传过来的购买数量
            String ext = dataJson.getString("ext");
            String gameOrderNo = dataJson.getString("orderNo");//游戏方订单号
            String gameCallbackUrl = dataJson.getString("payUrl");
            String gameProductId = dataJson.getString("shopId");
            String gameProductName = dataJson.getString("shopName");
            String gameCash = dataJson.getString("cash");
            String currency = dataJson.getString("currency");
            String gameYuanbao = dataJson.getString("virAmount");
            zhifuInfo = new ZhifuInfo();
            zhifuInfo.setGameCallbackUrl(gameCallbackUrl);
            zhifuInfo.setGameCash(gameCash);
            zhifuInfo.setCurrency(currency);
            zhifuInfo.setGameYuanbao(gameYuanbao);
            zhifuInfo.setGameProductId(gameProductId);
            zhifuInfo.setGameProductName(gameProductName);
            zhifuInfo.setGameOrderNo(gameOrderNo);
            zhifuInfo.setExt(ext);
            zhifuInfo.setGameCount(gameCount);
            zhifuInfo.setGameCallbackInfo(responseJson.getString("gameCallbackInfo"));
            zhifuInfo.setGameShopImageName(responseJson.getString("gameShopImageName"));
            zhifuInfo.setServerId(responseJson.getString("serverId"));
            zhifuInfo.setServerName(responseJson.getString("serverName"));
            zhifuInfo.setRoleId(responseJson.getString("roleId"));
            zhifuInfo.setRoleName(responseJson.getString("roleName"));
            zhifuInfo.setRoleLevel(responseJson.getString("roleLevel"));
            CollectionUtil.collectZhifuBehavior(gameOrderNo);
            // onComplete runs inside the try, so an exception while starting payment is also
            // logged through onError.
            onComplete();
        } catch (Exception e) {
            Debugger.i(e.getMessage());
            onError(new Throwable("response error"));
        }
    }

    public void onError(Throwable throwable) {
        // Only logs the error; nothing reaches the game or Proxyer.
        Debugger.i("recharge onError: " + throwable.toString());
    }

    public void onComplete() {
        Proxyer.getInstance().zhifu(zhifuInfo);
    }
}
