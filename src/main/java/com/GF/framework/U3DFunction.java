/*
 * Maps engine event names to actions: U3DCall picks a constant with valueOf(eventName) and passes
 * it the eventData string, so each constant's name is the exact event name it answers. Each exec
 * parses the data it needs and calls the proxy singleton. doLogin and doPay drop a request when
 * the project tool reports a fast click. A repeated doInit does not initialise again; it replays
 * the success path through the listener that YCBasic.init registered.
 */
package com.GF.framework;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.GF.framework.observable.ZhifuObservable;
import com.GF.framework.observer.ZhifuObserver;
import com.dratetor.event.Observable;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.utils.Params;

import java.util.HashMap;
import java.util.Map;

public enum U3DFunction {

    doInit {
        @Override
        public void exec(String eventData) {
            // Starts as an empty map. A parse failure is only logged, and init still proceeds with
            // the map as it stands.
            Map<String, Object> params = new HashMap<>(0);
            try {
                params = JSON.parseObject(eventData, Map.class);
            } catch (Exception e) {
                Debugger.i(e.getMessage());
            }
            // Once the proxy is initialised, doInit calls initSuccess on YCBasic's listener with
            // new Params() instead of calling init again. YCBasic.init must have run first, or
            // getListener returns null.
            if (!Proxyer.getInstance().isInit()) {
                Proxyer.getInstance().init(params);
            }else{
                YCBasic.getInstance().getListener().initSuccess(new Params());
            }
        }
    },

    doLogin {
        @Override
        public void exec(String eventData) {
            // A tap the tool flags as too fast is dropped silently, with no reply to the engine.
            if (!ToolHelper.projectTool().isFastClick()) {
                Proxyer.getInstance().login();
            }
        }
    },

    doPay {
        @Override
        public void exec(String eventData) {
            try {
                if (!ToolHelper.projectTool().isFastClick()) {
                    //限制快速点击
                    JSONObject jsonData = JSON.parseObject(eventData);
                    // Each field is copied by its JSON key, and a missing key leaves that field
                    // null. The filled info is then handed to the Observable chain below.
                    ZhifuInfo info = new ZhifuInfo();

                    info.setGameCash(jsonData.getString("cash"));
                    info.setGameCallbackInfo(jsonData.getString("callbackInfo"));
                    info.setGameCallbackUrl(jsonData.getString("callbackUrl"));
                    info.setGameCount(jsonData.getString("count"));
                    info.setGameOrderNo(jsonData.getString("orderNo"));

                    info.setGameProductId(jsonData.getString("productId"));
                    info.setGameShopImageName(jsonData.getString("shopImageName"));

                    info.setRoleId(jsonData.getString("roleId"));
                    info.setRoleName(jsonData.getString("roleName"));
                    info.setRoleLevel(jsonData.getString("roleLevel"));

                    info.setServerId(jsonData.getString("serverId"));
                    info.setServerName(jsonData.getString("serverName"));

                    //进行支付操作
                    Observable.create(new ZhifuObservable(info))
                            .subscribe(new ZhifuObserver());
                }
            } catch (Exception e) {
                // Parse errors and other failures are only logged; no failure reply is sent to the
                // engine from here.
                Debugger.i(e.getMessage());
            }
        }
    },

    doLogout {
        @Override
        public void exec(String eventData) {
            // doLogout and doExit ignore eventData.
            Proxyer.getInstance().logout();
        }
    },

    updateRoleInfo {
        @Override
        public void exec(String eventData) {
            try {
                // eventData must be a JSON object with a "Name" key; for example,
                // {"Name":"CreateRole"} leads to createRole(null).
                JSONObject jsonData = JSON.parseObject(eventData);
                String eventType = jsonData.getString("Name");
                // eventType is null when "Name" is absent, so the switch throws and is logged.
                // Unknown names do nothing, and each call passes null data.
                switch (eventType) {
                    case "EnterGame":
                        Proxyer.getInstance().enterGame(null);
                        break;
                    case "CreateRole":
                        Proxyer.getInstance().createRole(null);
                        break;
                    case "statistic_level_event":
                        Proxyer.getInstance().levelChange(null);
                        break;
                }
            } catch (Exception e) {
                Debugger.i(e.getMessage());
            }
        }
    },

    doExit {
        @Override
        public void exec(String eventData) {
            Proxyer.getInstance().exitGame();
        }
    };

    /**
     * Every constant must implement this. An exception that escapes exec is caught by U3DCall,
     * which then sends the event to the proxy as a generic one.
     */
    public abstract void exec(String eventData);
}
