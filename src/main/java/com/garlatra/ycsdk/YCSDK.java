/*
 * A game talks to the SDK through this class, which has one lazily built instance. Activity
 * lifecycle calls are forwarded to Proxyer, and static getters ask SDKProxyManager for named
 * values. Most action methods send events to SendToSDKProxy as JSON text. Each of those writes
 * eventName, and most also write eventData, into the one shared jsonObj and then send its whole
 * string. As a result, fields set by an earlier call stay in later messages unless they are
 * overwritten.
 */
package com.garlatra.ycsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import com.GF.framework.SDKProxyManager;
import com.dratetor.router.launcher.Proxyer;
import com.garlatra.ycsdk.gameinfo.GameSplashInfo;
import com.garlatra.ycsdk.permission.core.IPermissionCallback;
import com.garlatra.ycsdk.ycsdkstep.YCPermissionGuideEnum;

public class YCSDK {

    /**
     * volatile lets the unlocked first check in getInstance see a fully built object. The second
     * check, inside the lock, stops two threads that both saw null from each building an instance.
     */
    private static volatile YCSDK instance = null;

    public static YCSDK getInstance() {
        if (instance == null) {
            synchronized (YCSDK.class) {
                if (instance == null) {
                    instance = new YCSDK();
                }
            }
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        // Only Proxyer's context is changed here; no lifecycle event is forwarded.
        Proxyer.getInstance().setContext(activity);
    }

    public void onCreate(Activity activity) {
        // The order matters: the context is set first, then onCreate is forwarded with the same
        // Activity.
        Proxyer.getInstance().setContext(activity);
        Proxyer.getInstance().onCreate(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each lifecycle method from here down to onResume passes its arguments straight to the
        // Proxyer method of the same name and adds nothing.
        Proxyer.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        Proxyer.getInstance().onNewIntent(intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Proxyer.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * 请求权限申请回调
     *
     * @param requestCode  请求码
     * @param permissions  权限名数组
     * @param grantResults 授权结果数组
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Proxyer.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onDestroy() {
        Proxyer.getInstance().onDestroy();
    }

    public void onBackPressed() {
        Proxyer.getInstance().onBackPressed();
    }

    public void onPause() {
        Proxyer.getInstance().onPause();
    }

    public void onStart() {
        Proxyer.getInstance().onStart();
    }

    public void onStop() {
        Proxyer.getInstance().onStop();
    }

    public void onRestart() {
        Proxyer.getInstance().onRestart();
    }

    public void onResume() {
        Proxyer.getInstance().onResume();
    }

    public static String getChannelCode() {
        // Each static getter is a single GetSDKValue lookup by key. What comes back, including for
        // a key that has no value, is decided by SDKProxyManager.
        return SDKProxyManager.GetSDKValue("ChannelCode");
    }

    public static String getChannelVersion() {
        return SDKProxyManager.GetSDKValue("ChannelVersion");
    }

    public static String getProjectId() {
        return SDKProxyManager.GetSDKValue("ProjectId");
    }

    public static String getIMEI() {
        // Queries the same "DeviceID" key as getDeviceID, so the two getters perform the same
        // lookup.
        return SDKProxyManager.GetSDKValue("DeviceID");
    }

    public static String getAdCode() {
        return SDKProxyManager.GetSDKValue("AdCode");
    }

    public static String getSystemVersion() {
        return SDKProxyManager.GetSDKValue("SystemVersion");
    }

    public static String getVersionName() {
        return SDKProxyManager.GetSDKValue("VersionName");
    }

    public static String getVersionCode() {
        return SDKProxyManager.GetSDKValue("VersionCode");
    }

    public static String getDeviceModel() {
        return SDKProxyManager.GetSDKValue("DeviceModel");
    }

    public static String getDeviceMac() {
        return SDKProxyManager.GetSDKValue("DeviceMac");
    }

    public static String getDeviceID() {
        return SDKProxyManager.GetSDKValue("DeviceID");
    }


    public static String getBuglyId() {
        return SDKProxyManager.GetSDKValue("BuglyId");
    }

    public static String getCrcValue() {
        return SDKProxyManager.GetSDKValue("CrcValue");
    }

    public static String getHasRequisiteSelfPermissions() {
        return SDKProxyManager.GetSDKValue("HasRequisiteSelfPermissions");
    }

    /**
     * @param permissions 权限数组，格式：Manifest.permission.READ_EXTERNAL_STORAGE
     */
    public static String getHasSelfPermissions(String[] permissions) {
        // Permission names are joined with a backtick, so {"A","B"} becomes "A`B", the same form
        // that checkPermissions sends.
        return SDKProxyManager.GetSDKValue("HasSelfPermissions", TextUtils.join("`", permissions));
    }

    public static String getFirstReportTime() {
        return SDKProxyManager.GetSDKValue("FirstReportTime");
    }

    public static String getGameInfo() {
        return SDKProxyManager.GetSDKValue("GameInfo");
    }

    public static String getIsEmulator() {
        return SDKProxyManager.GetSDKValue("IsEmulator");
    }

    public static String getBatteryLevel() {
        return SDKProxyManager.GetSDKValue("BatteryLevel");
    }

    public static String getSDTotalSize() {
        return SDKProxyManager.GetSDKValue("SDTotalSize");
    }

    public static String getSDAvailableSize() {
        return SDKProxyManager.GetSDKValue("SDAvailableSize");
    }

    public static String getRecRecordState() {
        return SDKProxyManager.GetSDKValue("RecRecordState");
    }

    public static String getRecLastVideoDuration() {
        return SDKProxyManager.GetSDKValue("RecLastVideoDuration");
    }

    public static String getRecLastVideoFileSize() {
        return SDKProxyManager.GetSDKValue("RecLastVideoFileSize");
    }

    public static String getRecUploadProgress(String handle) {
        // The handle is passed as the second argument of the lookup, the same way
        // getHasSelfPermissions passes its joined permission list.
        return SDKProxyManager.GetSDKValue("RecUploadProgress", handle);
    }

    public static String getSDKUid() {
        return SDKProxyManager.GetSDKValue("SDKUid");
    }

    public static String getObbPath() {
        return SDKProxyManager.GetSDKValue("ObbPath");
    }

    public void doSplash(Activity activity, GameSplashInfo info) {
        // The Activity becomes Proxyer's context before the doSplash event is raised. This event
        // goes to Proxyer directly rather than through SendToSDKProxy.
        Proxyer.getInstance().setContext(activity);
        Proxyer.getInstance().eventHandler("doSplash");
    }

    public void doSetDebug(Boolean status) {
    }

    public void doCheckYcPermission(YCPermissionGuideEnum guideEnum, IPermissionCallback callback) {
    }

    /**
     * This object is shared by every action method and never cleared. Each call overwrites
     * eventName, but overwrites eventData only where the method sets one. A call without data
     * therefore sends the previous call's eventData: login after showFloat("1") still carries
     * {"type":"1"}.
     */
    JSONObject jsonObj = new JSONObject();

    public void zhifu(String cash, String callbackInfo, String callbackUrl, String count, String orderNo, String productId, String shopImageName, String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        // A fresh eventData object is built on each call, so no payment field from an earlier
        // order is kept. All twelve values go in as strings under their parameter names.
        JSONObject jsonData = new JSONObject();
        jsonData.put("cash", cash);
        jsonData.put("callbackInfo", callbackInfo);
        jsonData.put("callbackUrl", callbackUrl);
        jsonData.put("count", count);
        jsonData.put("orderNo", orderNo);
        jsonData.put("productId", productId);
        jsonData.put("shopImageName", shopImageName);
        jsonData.put("roleId", roleId);
        jsonData.put("roleName", roleName);
        jsonData.put("roleLevel", roleLevel);
        jsonData.put("serverId", serverId);
        jsonData.put("serverName", serverName);

        jsonObj.put("eventName", "doPay");
        jsonObj.put("eventData", jsonData);
        SDKProxyManager.SendToSDKProxy(jsonObj.toString());
    }

    public void init() {
        // Unlike the two overloads below, this writes no init flags; the message carries only what
        // an earlier call left in eventData, if anything.
        jsonObj.put("eventName", "doInit");
        SDKProxyManager.SendToSDKProxy(jsonObj.toString());
    }

    public void checkToken(String json) {
        JSONObject jsonData = new JSONObject();
        // The token JSON is stored as a string value under tokenJson, so it arrives escaped inside
        // the outer JSON rather than as a nested object.
        jsonData.put("tokenJson", json);
        jsonObj.put("eventName", "doCheckToken");
        jsonObj.put("eventData", jsonData);
        SDKProxyManager.SendToSDKProxy(jsonObj.toString());
    }


    public void init(String isUseHttps, String isInReviewState, String isUseReviewUrl, String gfSdkType) {
        JSONObject jsonData = new JSONObject();
        // All four flags are sent as the strings the caller passed; nothing here checks or
        // converts them.
        jsonData.put("is_use_https", isUseHttps);
        jsonData.put("is_in_review_state", isInReviewState);
        jsonData.put("is_use_review_url", isUseReviewUrl);
        jsonData.put("gf_sdk_type", gfSdkType);

        jsonObj.put("eventName", "doInit");
        jsonObj.put("eventData", jsonData);
        SDKProxyManager.SendToSDKProxy(jsonObj.toString());

    }

    public void init(String isUseHttps, String isInReviewState, String isUseReviewUrl, String gfSdkType,String isMainLand) {
        JSONObject jsonData = new JSONObject();
        jsonData.put("is_use_https", isUseHttps);
        jsonData.put("is_in_review_state", isInReviewState);
        jsonData.put("is_use_review_url", isUseReviewUrl);
        jsonData.put("gf_sdk_type", gfSdkType);
        // This is the same message as the four-flag init plus isMainLand, a key in camel case
        // unlike the snake_case keys beside it.
        jsonData.put("isMainLand",isMainLand);
        jsonObj.put("eventName", "doInit");
        jsonObj.put("eventData", jsonData);
        SDKProxyManager.SendToSDKProxy(jsonObj.toString());

    }

    public void showRealNameRegister(String isForce) {
        JSONObject jsonData = new JSONObject();
        // isForce is forwarded as text with no parsing, just as showAntiAddictionQuery does below.
        jsonData.put("isForce", isForce);
        jsonObj.put("eventName", "doShowRealNameRegister");
        jsonObj.put("eventData", jsonData);
        SDKProxyManager.SendToSDKProxy(jsonObj.toString());
    }

    public void doCertificationState(String age) {
        JSONObject jsonData = new JSONObject();
        jsonData.put("age", age);
        jsonObj.put("eventName", "doCertificationState");
        jsonObj.put("eventData", jsonData);
        SDKProxyManager.SendToSDKProxy(jsonObj.toString());
    }

    public void showAntiAddictionQuery(String isForce) {
        JSONObject jsonData = new JSONObject();
        jsonData.put("isForce", isForce);
        jsonObj.put("eventName", "doShowAntiAddictionQuery");
        jsonObj.put("eventData", jsonData);
        SDKProxyManager.SendToSDKProxy(jsonObj.toString());
    }


    public void showUserHome() {
        jsonObj.put("eventName", "doShowUserHome");
        SDKProxyManager.SendToSDKProxy(jsonObj.toString());
    }

    public void logout() {
        jsonObj.put("eventName", "doLogout");
        SDKProxyManager.SendToSDKProxy(jsonObj.toString());
    }

    //用户登录
    public void login() {
        jsonObj.put("eventName", "doLogin");
        SDKProxyManager.SendToSDKProxy(jsonObj.toString());
    }

    //用户进入游戏
    public void enterGame() {
        JSONObject jsonData = new JSONObject();
        // enterGame, createRole and levelChange all send updateRoleInfo and differ only in Name;
        // no role fields such as id or level are included.
        jsonData.put("Name", "EnterGame");

        jsonObj.put("eventName", "updateRoleInfo");
        jsonObj.put("eventData", jsonData);
        SDKProxyManager.SendToSDKProxy(jsonObj.toString());
    }

    //用户创建角色
    public void createRole() {
        JSONObject jsonData = new JSONObject();
        jsonData.put("Name", "CreateRole");

        jsonObj.put("eventName", "updateRoleInfo");
        jsonObj.put("eventData", jsonData);
        SDKProxyManager.SendToSDKProxy(jsonObj.toString());
    }

    //用户角色升级
    public void levelChange() {
        JSONObject jsonData = new JSONObject();
        // For the level event, Name is "statistic_level_event" rather than a camel-case label like
        // the other two.
        jsonData.put("Name", "statistic_level_event");

        jsonObj.put("eventName", "updateRoleInfo");
        jsonObj.put("eventData", jsonData);
        SDKProxyManager.SendToSDKProxy(jsonObj.toString());
    }


    public void exit() {
        jsonObj.put("eventName", "doExit");
        SDKProxyManager.SendToSDKProxy(jsonObj.toString());
    }

    public void closeSplash() {
        jsonObj.put("eventName", "doCloseSplash");
        SDKProxyManager.SendToSDKProxy(jsonObj.toString());
    }

    public void updataScore(String userScore, String topId) {
        JSONObject jsonData = new JSONObject();
        // Both values are sent as the caller's strings, with no parsing.
        jsonData.put("userScore", userScore);
        jsonData.put("topId", topId);
        jsonObj.put("eventName", "doUpdataScore");
        jsonObj.put("eventData", jsonData);
        SDKProxyManager.SendToSDKProxy(jsonObj.toString());
    }

    public void checkVersion() {
        jsonObj.put("eventName", "doCheckVersion");
        SDKProxyManager.SendToSDKProxy(jsonObj.toString());
    }

    public void showFloat(String type) {
        JSONObject jsonData = new JSONObject();
        // A fresh eventData holding only type replaces any earlier data in jsonObj for this
        // message.
        jsonData.put("type", type);

        jsonObj.put("eventName", "doShowFloat");
        jsonObj.put("eventData", jsonData);
        SDKProxyManager.SendToSDKProxy(jsonObj.toString());
    }

    public void checkRequisitePermissions() {
        // Unlike getHasRequisiteSelfPermissions, this sends an event and returns nothing.
        jsonObj.put("eventName", "doCheckRequisitePermissions");
        SDKProxyManager.SendToSDKProxy(jsonObj.toString());
    }

    /**
     * @param permissions 权限数组，格式：Manifest.permission.READ_EXTERNAL_STORAGE
     */
    public void checkPermissions(String[] permissions) {
        JSONObject jsonData = new JSONObject();

        StringBuilder permissionSB = new StringBuilder();
        // Each name is followed by a backtick, so {"A","B"} builds "A`B`"; the trailing backtick
        // is cut off below.
        for (String p : permissions) {
            permissionSB.append(p).append("`");
        }
        String permissionStr = "";
        // This guards the empty array. In that case the builder stays empty, substring(0, -1)
        // would throw, and permissions goes out as "" instead. A null array already throws at the
        // loop above.
        if (permissionSB.length() > 0) {
            permissionStr = permissionSB.substring(0, permissionSB.length() - 1);
        }

        jsonData.put("permissions", permissionStr);
        jsonObj.put("eventName", "doCheckPermissions");
        jsonObj.put("eventData", jsonData);
        SDKProxyManager.SendToSDKProxy(jsonObj.toString());
    }


}
