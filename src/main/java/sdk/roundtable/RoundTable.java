/*
 * Static entry points called from the Cocos2d game side. Game events and activity lifecycle
 * callbacks are wrapped in call objects and queued on one shared Dispatcher. Key/value access, the
 * ad code and Gam reporting go straight to the proxy singleton, and setActivity hands the proxy
 * its context.
 */
package sdk.roundtable;

import android.app.Activity;

import com.dratetor.router.core.CollectionUtil;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.utils.Params;
import com.dratetor.session.Dispatcher;

import sdk.roundtable.call.Cocos2dEventCall;
import sdk.roundtable.call.Cocos2dLifecycleCall;

public class RoundTable {

    /**
     * A single dispatcher serves both event and lifecycle calls, so both kinds go through the same
     * queue.
     */
    private static Dispatcher dispatcher = new Dispatcher();

    /**
     * 设置当前运行的 Activity
     *
     * @param activity 当前运行的 Activity
     */
    public static void setActivity(Activity activity) {
        Proxyer.getInstance().setContext(activity);
    }

    public static String sendEventMaster(String jsonData, String eventName) {

        // Returns an empty string at once, because the event is only queued here and no result of
        // its handling can come back to the caller.
        dispatcher.enqueue(new Cocos2dEventCall(eventName, jsonData));

        return "";

    }

    public static void setString(String key, String value) {
        Debugger.i(String.format("setString key : %s value : %s", key, value));
        // The value is sent twice: once under its own key, then as a key/value pair to the
        // controllSetValue handler.
        Proxyer.getInstance().eventHandler(key, value);
        Params params = new Params();
        params.put("key", key);
        params.put("value", value);
        Proxyer.getInstance().eventHandler("controllSetValue", params);
    }

    public static String getString(String key) {
        Debugger.i(String.format("getString key : %s", key));
        String result = Proxyer.getInstance().eventHandler(key);
        // An empty direct answer falls back to controllGetValueBykey with the same key, and an
        // empty fallback is returned as is.
        if (ToolHelper.stringTool().isEmpty(result)) {
            result = Proxyer.getInstance().eventHandler("controllGetValueBykey", key);
        }
        Debugger.i(String.format("getString result : %s", result));
        return result;
    }

    /**
     * 获取广告上报事件
     */
    public static String getAdCode() {
        return Proxyer.getInstance().getAdCode();
    }

    /**
     * 分发活动生命周期事件
     */
    public static void dispatchLiveEvent(String event, Object[] objects) {
        // objects must hold the arguments in the order in which Cocos2dLifecycleCall casts them
        // for this event.
        dispatcher.enqueue(new Cocos2dLifecycleCall(event, objects));
    }

    public static void reportEventToGam(Integer status, String firstReportTime) {
        CollectionUtil.reportEventToGam(status);
    }

}
