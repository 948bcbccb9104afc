/*
 * A lazily created singleton that builds the callback listener the proxy reports to. Each callback
 * becomes a JSON event for the engine, made by gameProxyTool.createEvent and sent with callUnity.
 * Most events carry a code ("100" for success, "101" for failure), an obj and a msg, and several
 * are also sent to the game side with onProxyToGame. The constructor fills gameProxyTool and
 * projectTool through injection, and init must run before the proxy calls back or doInit replays
 * success. initParams carries data from initSuccess to the later success step after the update
 * check.
 */
package com.GF.framework;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSONObject;

import com.GF.framework.observable.LoginObservable;
import com.GF.framework.observer.LoginObserver;
import com.GF.framework.request.LoginRequest;
import com.GF.framework.request.PushRequest;
import com.GF.framework.request.RequestRoleInfoRequest;
import com.GF.framework.request.ZhifuRequest;
import com.dratetor.event.Observable;
import com.dratetor.router.core.Util;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.listener.CheckUpdateListener;
import com.dratetor.router.listener.ComponentBasicEventListener;
import com.dratetor.router.listener.RequestListener;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.PurchaseInfo;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.process.AutowiredProcess;
import com.dratetor.router.protocol.function.UpdateProtocol;
import com.dratetor.router.utils.NotFoundComponentException;
import com.dratetor.router.utils.Params;

import java.util.Map;

import sdk.proxy.protocol.GameProxyToolProtocol;
import sdk.proxy.protocol.ProjectToolProtocol;

public class YCBasic {

    /**
     * The event name shared by all three certification callbacks, which differ only by code: 200,
     * 201 or 202.
     */
    private static final String CERT_ACCOUNT = "doShowRealNameRegister";

    /**
     * volatile, so that a thread passing the unlocked check in getInstance sees a fully built
     * object.
     */
    private static volatile YCBasic instance = null;

    private ComponentBasicEventListener listener;

    /**
     * Starts empty and is replaced only by non-empty Params from initSuccess. Its entries are
     * copied as strings into the obj of the init success event.
     */
    Params initParams = new Params();

    private YCBasic() {

        // Fills gameProxyTool and projectTool from the names and types that YCBasic$$Autowired
        // registers; the listener methods use both fields.
        AutowiredProcess.inject(YCBasic.this);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static YCBasic getInstance() {
        if (instance == null) {
            //synchronized关键字使得只能有一个线程执行同步代码
            synchronized (YCBasic.class) {
                if (instance == null) {
                    instance = new YCBasic();
                }
            }
        }
        return instance;
    }

    GameProxyToolProtocol gameProxyTool;

    ProjectToolProtocol projectTool;

    /**
     * Each call builds a new listener and registers it with the proxy, replacing any earlier one.
     */
    public void init() {

        listener = new ComponentBasicEventListener() {
            @Override
            public void initSuccess(Params params) {

                // Made before the try, so that a build without the update component, which has
                // nothing to check, still reaches Unity with success.
                final CheckUpdateListener checkUpdateListener = new CheckUpdateListener() {
                    @Override
                    public void onSuccess() {
                        //初始化成功部分
                        JSONObject dataJson = new JSONObject();

                        JSONObject objJson = new JSONObject();
                        // omCode is always set first. initParams entries are added after it, so an
                        // "omCode" key in initParams overrides it. For example, initParams
                        // {channel: 7} gives obj {"omCode": <imei>, "channel": "7"}.
                        objJson.put("omCode",Proxyer.getInstance().getImei());
                        if (initParams.size() > 0){
                            for (Map.Entry<String,Object> entry : initParams.getMaps().entrySet()){
                                objJson.put(entry.getKey(),entry.getValue().toString());
                            }
                        }

                        dataJson.put("code", "100");
                        dataJson.put("obj", objJson);
                        dataJson.put("msg", "initSdk_Success");
                        JSONObject jsonObject = gameProxyTool.createEvent(U3DFunction.doInit.name(), dataJson);

                        // The proxy receives the same event object before the engine and the game
                        // side do.
                        Proxyer.getInstance().initSuccessParams(jsonObject);

                        gameProxyTool.callUnity(jsonObject.toString());
                        gameProxyTool.onProxyToGame("v2_sdk_init_finish",jsonObject);
                    }

                    @Override
                    public void onFail() {
                        //初始化失败部分
                        Params params = new Params();
                        params.put("msg", "initSdk_Fail");
                        // A failed update check reports through initError with only msg, so the
                        // engine gets code 101, an empty obj and "initSdk_Fail".
                        initError(params);
                    }
                };
                try {
                    // Null or empty params keep the earlier initParams, so a doInit replay that
                    // passes new Params() reuses the data from the first success.
                    if (null != params && params.size() > 0){
                        initParams = params;
                    }
                    // Success reaches Unity only after the update check passes.
                    UpdateProtocol updatePlugin = Util.getComponent(UpdateProtocol.class);
                    updatePlugin.checkUpdate(checkUpdateListener);
                } catch (NotFoundComponentException e) {
                    Debugger.i("未打强更插件");
                    checkUpdateListener.onSuccess();
                }
            }
            @Override
            public void initError(Params params) {
                //初始化失败部分
                JSONObject dataJson = new JSONObject();
                JSONObject obj = new JSONObject();
                // The "msg" entry is skipped because it becomes the top-level msg. For example,
                // {msg: "x", err: 5} gives obj {"err": "5"} and msg "x".
                if (params.size() > 0){
                    for (Map.Entry<String,Object> entry : params.getMaps().entrySet()){
                        if ("msg".equals(entry.getKey())){
                            continue;
                        }
                        obj.put(entry.getKey(),entry.getValue().toString());
                    }
                }
                dataJson.put("code", "101");
                dataJson.put("obj", obj);
                dataJson.put("msg", params.getString("msg"));
                JSONObject jsonObject = gameProxyTool.createEvent(U3DFunction.doInit.name(), dataJson);
                //通知初始化信息
                gameProxyTool.callUnity(jsonObject.toString());
                gameProxyTool.onProxyToGame("v2_sdk_init_fail",jsonObject);
            }

            @Override
            public void loginSuccess(ChannelInfo info) {
                // Login success is not sent to the engine here; it is handed to the
                // LoginObservable and LoginObserver chain.
                Observable.create(new LoginObservable(info))
                        .subscribe(new LoginObserver());
            }

            @Override
            public void loginFail(String msg) {
                JSONObject dataJson = new JSONObject();
                dataJson.put("code", "101");
                dataJson.put("obj", new JSONObject());
                dataJson.put("msg", msg);
                JSONObject jsonObject = gameProxyTool.createEvent(U3DFunction.doLogin.name(), dataJson);
                // Login failure is reported with code 101, an empty obj and the given message, and
                // it goes to both the engine and the game side.
                gameProxyTool.callUnity(jsonObject.toString());
                //通用事件
                gameProxyTool.onProxyToGame("v2_sdk_login_fail",jsonObject);
            }

            @Override
            public void logout() {
                //不处理其他事
                JSONObject dataJson = new JSONObject();
                dataJson.put("code", "100");
                dataJson.put("obj", new JSONObject());
                dataJson.put("msg", "");
                JSONObject jsonObject = gameProxyTool.createEvent(U3DFunction.doLogout.name(), dataJson);
                // The game side gets "event_logout_finish" with an empty string, not the event
                // object sent to the engine.
                gameProxyTool.callUnity(jsonObject.toString());
                //通用事件
                gameProxyTool.onProxyToGame("event_logout_finish","");
            }

            @Override
            public void zhifuSuccess(PurchaseInfo info) {

                JSONObject dataJson = new JSONObject();
                dataJson.put("code", "100");
                dataJson.put("obj", info.getObjJson());
                dataJson.put("msg", info.getMsg());
                JSONObject jsonObject = gameProxyTool.createEvent(U3DFunction.doPay.name(), dataJson);
                // Pay success and pay failure both send "event_cash_finish" to the game side; only
                // the 100 or 101 code in the engine's event tells them apart.
                gameProxyTool.callUnity(jsonObject.toString());
                //通用事件
                gameProxyTool.onProxyToGame("event_cash_finish","");
            }

            @Override
            public void zhifuFail(PurchaseInfo info) {
                JSONObject dataJson = new JSONObject();
                dataJson.put("code", "101");
                dataJson.put("obj", info.getObjJson());
                dataJson.put("msg", info.getMsg());
                JSONObject jsonObject = gameProxyTool.createEvent(U3DFunction.doPay.name(), dataJson);
                gameProxyTool.callUnity(jsonObject.toString());
                //通用事件
                gameProxyTool.onProxyToGame("event_cash_finish","");
            }

            @Override
            public void exitGame() {

                // When the project's enter type equals the ycProxy type, the exit is only reported
                // to the engine. Otherwise a confirmation dialog is built from the pool's exit
                // strings.
                if (ProxyPool.getInstance().getProjectInfo().getEnterType() == ProxyPool.getInstance().getProjectInfo().getProxyType().ycProxy()) {
                    JSONObject dataJson = new JSONObject();
                    dataJson.put("code", "100");
                    dataJson.put("obj", new JSONObject());
                    dataJson.put("msg", "");
                    JSONObject jsonObject = gameProxyTool.createEvent(U3DFunction.doExit.name(), dataJson);
                    gameProxyTool.callUnity(jsonObject.toJSONString());
                } else {
                    String title = ProxyPool.getInstance().getString("exit_title");
                    String message = ProxyPool.getInstance().getString("exit_message");
                    String confirm = ProxyPool.getInstance().getString("exit_confirm");
                    String cancel = ProxyPool.getInstance().getString("exit_cancel");

                    BaseDialog dialog = new BaseDialog.Builder(ProxyPool.getInstance().getContext()).
                            setTitle(title).setMessage(message).
                            setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming exits through projectTool without sending a
                                    // doExit event to the engine.
                                    projectTool.exitGame();
                                }
                            }).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
                    dialog.show();
                }
            }

            @Override
            public void onCertSuccessNonage() {
                JSONObject dataJson = new JSONObject();
                // The code tells which certification result this is: 201 here, 200 for adult and
                // 202 for young.
                dataJson.put("code", "201");
                dataJson.put("obj", new JSONObject());
                dataJson.put("msg", "");
                JSONObject jsonObject = gameProxyTool.createEvent(CERT_ACCOUNT, dataJson);
                gameProxyTool.callUnity(jsonObject.toString());
            }

            @Override
            public void onCertSuccessAdult() {
                JSONObject dataJson = new JSONObject();
                dataJson.put("code", "200");
                dataJson.put("obj", new JSONObject());
                dataJson.put("msg", "");
                JSONObject jsonObject = gameProxyTool.createEvent(CERT_ACCOUNT, dataJson);
                gameProxyTool.callUnity(jsonObject.toString());
            }

            @Override
            public void onCertSuccessYoung() {
                JSONObject dataJson = new JSONObject();
                dataJson.put("code", "202");
                dataJson.put("obj", new JSONObject());
                dataJson.put("msg", "");
                JSONObject jsonObject = gameProxyTool.createEvent(CERT_ACCOUNT, dataJson);
                gameProxyTool.callUnity(jsonObject.toString());
            }

            @Override
            public void loginRequest(Map<String, String> maps, final RequestListener listener) {
                // Each request hook wraps the caller's listener, so the response string is passed
                // back unchanged.
                LoginRequest.request(maps, new LoginRequest.ResponseListener() {
                    @Override
                    public void callback(String info) {
                        listener.callback(info);
                    }
                });
            }

            @Override
            public void payRequest(Map<String, String> maps, final RequestListener listener) {
                ZhifuRequest.request(maps, new ZhifuRequest.Listener() {
                    @Override
                    public void callback(String info) {
                        listener.callback(info);
                    }
                });
            }

            @Override
            public void registerPush(String pushId) {
                // Push registration has no callback; only the id is sent.
                PushRequest.request(pushId);
            }

            @Override
            public void roleInfoRequest(String uid,final RequestListener listener) {
                RequestRoleInfoRequest.request(uid, new RequestListener() {
                    @Override
                    public void callback(String s) {
                        listener.callback(s);
                    }
                });
            }
        };

        // Registering last means the proxy only ever receives a fully built listener.
        Proxyer.getInstance().setComponentBasicEventListener(listener);
    }

    /**
     * Null until init has run.
     */
    public ComponentBasicEventListener getListener() {
        return listener;
    }
}
