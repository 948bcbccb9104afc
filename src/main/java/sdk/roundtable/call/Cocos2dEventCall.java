/*
 * Queued call that handles one game event by name in a fixed order: it asks controllEvent with a
 * JSON of name and data, then asks the before_ hook, then runs the matching Cocos2dFunction or
 * else forwards the event to the proxy, and finally notifies the after_ hook.
 */
package sdk.roundtable.call;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.utils.Params;
import com.dratetor.session.Call;

import java.util.Map;

import sdk.roundtable.Cocos2dFunction;

public class Cocos2dEventCall extends Call {

    private String eventName;
    private String json;

    public Cocos2dEventCall(String eventName, String json) {
        this.eventName = eventName;
        this.json = json;
    }

    @Override
    protected void execute() {
        Debugger.i(String.format("sendEventMaster is %s and %s", eventName, json));
        JSONObject jsonConfig = new JSONObject();
        jsonConfig.put("eventName", eventName);
        jsonConfig.put("eventData", json);
        // A non-empty answer from controllEvent stops the event entirely, skipping the before_ and
        // after_ hooks.
        String controllInterrupt = Proxyer.getInstance().eventHandler("controllEvent", jsonConfig.toString());
        if (!ToolHelper.stringTool().isEmpty(controllInterrupt)) {
            return;
        }
        // Likewise, a non-empty answer from before_<name> cancels the event, and after_<name> is
        // then not sent either.
        String before = Proxyer.getInstance().eventHandler("before_" + eventName, json);
        if (!ToolHelper.stringTool().isEmpty(before)) {
            return;
        }
        try {
            // valueOf throws for names without a constant, which sends them to the generic path
            // below. An exception escaping exec also lands there, so such an event is also
            // forwarded to the proxy after the function ran.
            Cocos2dFunction function = Cocos2dFunction.valueOf(eventName);
            function.exec(json);
        } catch (Exception e) {
            if (ToolHelper.stringTool().isEmpty(json)) {
                Proxyer.getInstance().eventHandler(eventName);
            } else {
                try {
                    // Example: event_share with {"id":1} has no constant, so it is forwarded as
                    // Params holding id=1; a payload that is not a JSON object fails here and is
                    // forwarded as the raw string.
                    Map<String, Object> map = JSON.parseObject(json, Map.class);
                    Params params = new Params();
                    params.setParams(map);
                    Proxyer.getInstance().eventHandler(eventName, params);
                } catch (Exception e2) {
                    Proxyer.getInstance().eventHandler(eventName, json);
                }
            }
        }
        // Runs whether the event was handled by a Cocos2dFunction or by the generic forward.
        Proxyer.getInstance().eventHandler("after_" + eventName, json);
    }

}
