/*
 * Static helper that asks the proxy's event handler for the value under BuglyId and returns it
 * unchanged; it cannot be instantiated.
 */
package com.garlatra.ycsdk.util;

import com.dratetor.router.launcher.Proxyer;

public class YCUtil {

    public static String getBuglyId() {
        return Proxyer.getInstance().eventHandler("BuglyId");
    }

    private YCUtil() {
        throw new IllegalStateException();
    }

}
