package com.dratetor.router.core;

import com.dratetor.router.launcher.Proxyer;

import java.util.Map;

/**
 * Stand-in for the router's data collection: each report is logged as received by the host.
 */
public class CollectionUtil {

    private CollectionUtil() {
    }

    public static void networkError(Map<String, String> params) {
        Proxyer.getInstance().log("networkError", params);
    }

    public static void collectZhifuBehavior(String orderNo) {
        Proxyer.getInstance().log("collectZhifuBehavior", orderNo);
    }

    public static void reportEventToGam(int status) {
        Proxyer.getInstance().log("reportEventToGam", status);
    }
}
