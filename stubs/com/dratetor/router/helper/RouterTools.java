package com.dratetor.router.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSONObject;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.launcher.Proxyer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import engine.GameEngine;
import sdk.proxy.protocol.AppToolProtocol;
import sdk.proxy.protocol.GameProxyToolProtocol;
import sdk.proxy.protocol.ProjectToolProtocol;
import sdk.proxy.protocol.ScreenToolProtocol;
import sdk.proxy.protocol.StringToolProtocol;

/**
 * Stand-in for the router's tools; messages for the game go to the engine stand-in.
 */
public class RouterTools implements GameProxyToolProtocol, ProjectToolProtocol, StringToolProtocol,
        AppToolProtocol, ScreenToolProtocol {

    private static final long FAST_CLICK_INTERVAL = 500;

    private long lastClick = -FAST_CLICK_INTERVAL;

    @Override
    public JSONObject createEvent(String name, Object data) {
        JSONObject event = new JSONObject();
        event.put("eventName", name);
        event.put("eventData", data);
        return event;
    }

    @Override
    public void callUnity(String json) {
        GameEngine.receive(json);
    }

    @Override
    public void onProxyToGame(String name, Object data) {
        GameEngine.receive(createEvent(name, data).toJSONString());
    }

    @Override
    public boolean isClassFounded(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClick = now;
        return false;
    }

    @Override
    public void exitGame() {
        Context context = Proxyer.getInstance().getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    @Override
    public String MD5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    public String getCurNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) Proxyer.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null ? "NONE" : info.getTypeName();
    }

    @Override
    public String getAppVersionName() {
        Context context = Proxyer.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Debugger.i(e.getMessage());
            return "";
        }
    }

    @Override
    public String getScreen() {
        DisplayMetrics metrics = Proxyer.getInstance().getContext().getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
