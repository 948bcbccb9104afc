/*
 * Runs one engine event string on the dispatcher. It reads eventName and eventData from the JSON,
 * gives the proxy two chances to stop the event, then runs the matching U3DFunction or falls back
 * to a generic proxy event, and finally fires an after_ hook.
 */
package com.GF.framework;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.utils.Params;
import com.dratetor.session.Call;

import java.util.Map;

public class U3DCall extends Call {

    private String json;

    public U3DCall(String json){
        this.json = json;
    }

    @Override
    protected void execute() {

        Debugger.i(String.format("SendToSDKProxy info : %s", json));

        // Input that is not a JSON object fails here, before any proxy hook runs.
        JSONObject jsonObject = JSON.parseObject(json);

        String eventName = jsonObject.getString("eventName");

        // A missing eventData becomes "", so the hooks get a non-null string and the fallback
        // below takes its no-argument branch.
        String eventData = jsonObject.getString("eventData") == null ? "" : jsonObject.getString("eventData");

        // The whole JSON goes to "controllEvent". Any non-empty reply ends the call, so the
        // handler and the after_ hook are both skipped.
        String controllInterrupt = Proxyer.getInstance().eventHandler("controllEvent", json);
        if (!ToolHelper.stringTool().isEmpty(controllInterrupt)) {
            return;
        }

        // For example, "doPay" asks "before_doPay"; a non-empty reply skips the handler and the
        // after_ hook.
        String before = Proxyer.getInstance().eventHandler("before_" + eventName, eventData);
        if (!ToolHelper.stringTool().isEmpty(before)) {
            return;
        }

        try {
            // Names with no U3DFunction constant make valueOf throw. Any exception thrown out of
            // exec also lands in this catch and reruns the event as a generic one.
            U3DFunction.valueOf(eventName).exec(eventData);
        } catch (Exception e) {
            if (ToolHelper.stringTool().isEmpty(eventData)) {
                Proxyer.getInstance().eventHandler(eventName);
            } else {
                try {
                    // Data that is a JSON object is sent as Params, while other text is sent raw.
                    // For example, {"a":1} becomes Params a=1, and "abc" becomes
                    // eventHandler(name, "abc").
                    Map<String, Object> maps = JSON.parseObject(eventData, Map.class);
                    Params params = new Params();
                    params.setParams(maps);
                    Proxyer.getInstance().eventHandler(eventName, params);
                } catch (Exception e2) {
                    Proxyer.getInstance().eventHandler(eventName, eventData);
                }
            }
        }

        // This runs on both the handled and the fallback paths, but not after an early return.
        Proxyer.getInstance().eventHandler("after_" + eventName, eventData);
    }
}
