package com.dratetor.router.component;

import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.listener.CheckUpdateListener;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.protocol.function.UpdateProtocol;

import sdk.proxy.protocol.AppToolProtocol;

/**
 * Stand-in for the forced-update plug-in: fails when the settings' requiredAppVersion is newer
 * than the app's version name, or that name can't be read.
 */
public class UpdateComponent extends ServiceComponent implements UpdateProtocol {

    public static final UpdateComponent INSTANCE = new UpdateComponent();

    @Override
    public void checkUpdate(CheckUpdateListener listener) {
        String required = ProxyPool.getInstance().getProjectInfo().get("requiredAppVersion");
        String app = ((AppToolProtocol) ToolHelper.tool(AppToolProtocol.class)).getAppVersionName();
        if (app.isEmpty() || isNewer(required, app)) {
            listener.onFail();
        } else {
            listener.onSuccess();
        }
    }

    private static boolean isNewer(String version, String than) {
        String[] a = version.split("\\.");
        String[] b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}
