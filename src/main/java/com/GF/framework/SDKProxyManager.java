/*
 * Static bridge between the game engine side and the proxy singleton returned by
 * Proxyer.getInstance(). SendToSDKProxy does not handle an event inline: it wraps the raw string
 * in a U3DCall and queues it on one shared Dispatcher, where U3DCall.execute parses and routes it.
 * The value getters first ask the proxy to treat the key as an event name, and fall back to a
 * control event only on an empty reply. Each Application and Activity lifecycle hook is forwarded
 * unchanged, so what these hooks do depends on the proxy.
 */
package com.GF.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.process.AutowiredProcess;
import com.dratetor.router.utils.Params;
import com.dratetor.session.Dispatcher;

public class SDKProxyManager {

    /**
     * A single dispatcher, created when the class loads, receives every call queued by
     * SendToSDKProxy.
     */
    private static Dispatcher dispatcher = new Dispatcher();

    public SDKProxyManager() {
        // Injection is keyed on the class object, not on this instance, unlike YCBasic, which
        // injects itself.
        AutowiredProcess.inject(SDKProxyManager.class);
    }

    public static boolean InitSDKProxy() {
        // Only a presence check through the project tool: true when the named class can be found.
        // Nothing is initialised here.
        return ToolHelper.projectTool().isClassFounded("com.dratetor.router.launcher.Proxyer");
    }

    public static void SendToSDKProxy(String info) {
        // Only wraps the string; JSON parsing and routing happen later in U3DCall.execute, so
        // malformed input does not fail at this call.
        dispatcher.enqueue(new U3DCall(info));
    }

    public static String GetSDKValue(String key) {
        Debugger.i(String.format("get sdk key : %s", key));
        String value = Proxyer.getInstance().eventHandler(key);
        // The fallback runs only on an empty reply and passes the key as the argument. For
        // example, key "channel" first goes to eventHandler("channel"); if that is empty, it goes
        // to eventHandler("controllGetValueBykey", "channel").
        if (ToolHelper.stringTool().isEmpty(value)) {
            value = Proxyer.getInstance().eventHandler("controllGetValueBykey", key);
        }
        Debugger.i(String.format("GetSDKValue result : %s", value));
        return value;
    }

    public static String GetSDKValue(String key, String value) {
        Debugger.i(String.format("get sdk key : %s value : %s", key, value));
        String val = Proxyer.getInstance().eventHandler(key, value);
        // Same two-step lookup as the one-argument form, but the fallback packs both strings into
        // Params under "key" and "value".
        if (ToolHelper.stringTool().isEmpty(val)) {
            Params params = new Params();
            params.put("key", key);
            params.put("value", value);
            val = Proxyer.getInstance().eventHandler("controllGetValueByKeyValue", params);
        }
        Debugger.i(String.format("GetSDKValue result : %s", val));
        return val;
    }

    public static void SetSDKValue(String key, String value) {
        Debugger.i(String.format("set sdk key : %s value : %s", key, value));
        // Unlike the getters, both calls always run, in this order, and their replies are ignored:
        // first the key as the event name, then the "controllSetValue" control event with both
        // values.
        Proxyer.getInstance().eventHandler(key, value);
        Params params = new Params();
        params.put("key", key);
        params.put("value", value);
        Proxyer.getInstance().eventHandler("controllSetValue", params);
    }

    public static void CloseSDKProxy() {
    }


    /**
     * This and the application hooks that follow forward one-to-one to the proxy with no added
     * logic or null checks.
     */
    public static void attachBaseContext(Application application,Context base) {
        Proxyer.getInstance().attachBaseContext(application,base);
    }

    public static void onCreateApplication() {
        Proxyer.getInstance().applicationOnCreate();
    }

    public static Resources getResources() {
        return Proxyer.getInstance().getResources();
    }

    public static Resources.Theme getTheme() {
        return Proxyer.getInstance().getTheme();
    }

    public static Object getSystemService(String name) {
        return Proxyer.getInstance().getSystemService(name);
    }

    public static void onConfigurationChangedApplication(Configuration newConfig) {
        Proxyer.getInstance().applicationOnConfigurationChanged(newConfig);
    }

    public static void onLowMemory() {
        Proxyer.getInstance().onLowMemory();
    }

    public static void onTerminate() {
        Proxyer.getInstance().onTerminate();
    }

    public static void onTrimMemory(int level) {
        Proxyer.getInstance().onTrimMemory(level);
    }

    /**
     * Hands the activity to the proxy's setContext, which is a separate call from
     * onCreate(activity).
     */
    public static void setActivity(Activity activity) {
        Proxyer.getInstance().setContext(activity);
    }

    public static void onCreate(Activity activity) {
        Proxyer.getInstance().onCreate(activity);
    }

    public static void onActivityResult(Integer requestCode, Integer resultCode, Intent data) {
        Proxyer.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onNewIntent(Intent intent) {
        Proxyer.getInstance().onNewIntent(intent);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        Proxyer.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * There are two overloads: this instance method takes an int request code and the static one
     * takes an Integer. Both forward the same three arguments.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Proxyer.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onRequestPermissionsResult(Integer requestCode, String[] permissions, int[] grantResults) {
        Proxyer.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onDestroy() {
        Proxyer.getInstance().onDestroy();
    }

    public static void onBackPressed() {
        Proxyer.getInstance().onBackPressed();
    }

    public static void onPause() {
        Proxyer.getInstance().onPause();
    }

    public static void onStart() {
        Proxyer.getInstance().onStart();
    }

    public static void onStop() {
        Proxyer.getInstance().onStop();
    }

    public static void onRestart() {
        Proxyer.getInstance().onRestart();
    }

    public static void onResume() {
        Proxyer.getInstance().onResume();
    }
}
