package com.dratetor.router.listener;

import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.PurchaseInfo;
import com.dratetor.router.utils.Params;

import java.util.Map;

/**
 * Stand-in for the router's listener through which the router and its plug-ins call back into the
 * SDK layer.
 */
public interface ComponentBasicEventListener {

    void initSuccess(Params params);

    void initError(Params params);

    void loginSuccess(ChannelInfo info);

    void loginFail(String msg);

    void logout();

    void zhifuSuccess(PurchaseInfo info);

    void zhifuFail(PurchaseInfo info);

    void exitGame();

    void onCertSuccessNonage();

    void onCertSuccessAdult();

    void onCertSuccessYoung();

    void loginRequest(Map<String, String> maps, RequestListener listener);

    void payRequest(Map<String, String> maps, RequestListener listener);

    void registerPush(String pushId);

    void roleInfoRequest(String uid, RequestListener listener);
}
