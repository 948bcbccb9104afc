package com.dratetor.router.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.dratetor.router.component.ChannelComponent;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.listener.ComponentBasicEventListener;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;
import com.dratetor.router.utils.Params;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the SDK router's launcher: loads the plug-ins named in the settings, routes events
 * to the methods the components registered, and hands init, login, payment and exit to the
 * channel component's sign-in and billing stand-ins. Every call the host receives is logged and
 * kept in {@link #received} ({name, arguments...}) for the example and the tests to read.
 */
public class Proxyer {

    private static final Proxyer INSTANCE = new Proxyer();

    public final List<Object[]> received = new ArrayList<>();

    private Application application;

    private Context context;

    private boolean init;

    private ComponentBasicEventListener listener;

    public static Proxyer getInstance() {
        return INSTANCE;
    }

    /**
     * The process starts: settings and tools are read anew, the router's own components and the
     * plug-ins of the settings are registered, then each component gets the base context.
     */
    public void attachBaseContext(Application application, Context base) {
        this.application = application;
        this.context = base;
        init = false;
        ProxyPool.getInstance().loadSettings();
        ToolHelper.start();
        ComponentPool.getInstance().register();
        for (String plugin : ProxyPool.getInstance().getProjectInfo().getCurrentPlugins()) {
            try {
                Class<?> mediator = Class.forName("com.dratetor.router.extra.gen.component." + plugin + "ComponentMediator");
                mediator.getMethod("init").invoke(null);
                mediator.getMethod("initAutowired").invoke(null);
            } catch (ReflectiveOperationException e) {
                Debugger.i("plugin " + plugin + " not loaded: " + e);
            }
        }
        for (ServiceComponent component : ComponentProcess.getComponents()) {
            component.attachBaseContext(base);
        }
    }

    public void setComponentBasicEventListener(ComponentBasicEventListener listener) {
        this.listener = listener;
    }

    public void setContext(Activity activity) {
        context = activity;
    }

    public void onCreate(Activity activity) {
        context = activity;
        log("onCreate", activity);
    }

    public Context getContext() {
        return context != null ? context : application;
    }

    public Resources getResources() {
        return application.getResources();
    }

    public Resources.Theme getTheme() {
        return application.getTheme();
    }

    public Object getSystemService(String name) {
        return application.getSystemService(name);
    }

    public String eventHandler(String name) {
        return dispatch(name);
    }

    public String eventHandler(String name, String data) {
        return dispatch(name, data);
    }

    public String eventHandler(String name, Params params) {
        return dispatch(name, params);
    }

    /**
     * Calls each method of that name that a component registered for the event and that takes
     * the arguments; the first non-empty String answered wins.
     */
    private String dispatch(String name, Object... args) {
        log(name, args);
        for (Object component : EventMethodProcess.getComponents(name)) {
            for (Method method : component.getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (!method.getName().equals(name) || types.length != args.length
                        || (args.length == 1 && args[0] != null && !types[0].isInstance(args[0]))) {
                    continue;
                }
                try {
                    Object answer = method.invoke(component, args);
                    if (answer instanceof String && !((String) answer).isEmpty()) {
                        return (String) answer;
                    }
                } catch (ReflectiveOperationException e) {
                    Debugger.i("event " + name + " failed: " + e);
                }
            }
        }
        return "";
    }

    public boolean isInit() {
        return init;
    }

    /**
     * The game's init data becomes the channel component's params, which the requests read.
     */
    public void init(Map<String, Object> map) {
        log("init", map);
        init = true;
        Params params = new Params();
        params.setParams(map);
        ComponentPool.getInstance().getChannelComponent().setParams("component.params", params);
        listener.initSuccess(new Params());
    }

    public void login() {
        log("login");
        ComponentPool.getInstance().getChannelComponent().login(listener);
    }

    public void logout() {
        log("logout");
        ComponentPool.getInstance().getChannelComponent().setAccountInfo(null);
        listener.logout();
    }

    public void zhifu(ZhifuInfo info) {
        log("zhifu", info);
        ComponentPool.getInstance().getChannelComponent().zhifu(info, listener);
    }

    public void exitGame() {
        log("exitGame");
        listener.exitGame();
    }

    public void sdkLoginFinish(ChannelInfo info) {
        log("sdkLoginFinish", info);
        ProxyPool.getInstance().getRoleInfo().setServerId(info.getServerId());
    }

    /**
     * A device id computed from the device's build.
     */
    public String getImei() {
        return UUID.nameUUIDFromBytes((Build.BRAND + Build.MODEL + Build.FINGERPRINT).getBytes()).toString();
    }

    public String getAdCode() {
        return ProxyPool.getInstance().getProjectInfo().get("adCode");
    }

    /**
     * What the order carries beyond the request's fields: the product name, virtual amount and
     * currency, which the game server hands back with the order.
     */
    public String getExt(ZhifuInfo info) {
        JSONObject ext = new JSONObject();
        ext.put("shopName", info.getGameProductName());
        ext.put("virAmount", info.getGameYuanbao());
        ext.put("currency", info.getCurrency());
        return ext.toJSONString();
    }

    public void enterGame(Params params) {
        log("enterGame", params);
    }

    public void createRole(Params params) {
        log("createRole", params);
    }

    public void levelChange(Params params) {
        log("levelChange", params);
    }

    public void initSuccessParams(JSONObject json) {
        log("initSuccessParams", json);
    }

    public void loginSuccessParams(JSONObject json) {
        log("loginSuccessParams", json);
    }

    public void loginRequestParams(Map<String, String> params) {
        log("loginRequestParams", params);
    }

    public void zhifuRequestParams(Map<String, String> params) {
        log("zhifuRequestParams", params);
    }

    public void applicationOnCreate() {
        log("applicationOnCreate");
    }

    public void applicationOnConfigurationChanged(Configuration newConfig) {
        log("applicationOnConfigurationChanged", newConfig);
    }

    public void onLowMemory() {
        log("onLowMemory");
    }

    public void onTerminate() {
        log("onTerminate");
    }

    public void onTrimMemory(int level) {
        log("onTrimMemory", level);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult", requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent", intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        log("onConfigurationChanged", newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", requestCode, permissions, grantResults);
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void onBackPressed() {
        log("onBackPressed");
    }

    public void onPause() {
        log("onPause");
    }

    public void onStart() {
        log("onStart");
    }

    public void onStop() {
        log("onStop");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onResume() {
        log("onResume");
    }

    /**
     * Logs a call the host received and keeps it.
     */
    public void log(String name, Object... args) {
        Debugger.i("host received " + name + " " + Arrays.deepToString(args));
        Object[] call = new Object[args.length + 1];
        call[0] = name;
        System.arraycopy(args, 0, call, 1, args.length);
        received.add(call);
    }
}
