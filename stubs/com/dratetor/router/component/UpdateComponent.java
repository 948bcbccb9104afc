package com.dratetor.router.component;

import android.content.pm.PackageManager;

import com.dratetor.router.internal.Debugger;
import com.dratetor.router.listener.CheckUpdateListener;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.protocol.function.UpdateProtocol;

/**
 * Stand-in for the forced-update plug-in: fails when the settings' requiredAppVersion is newer
 * than the app's version name.
 */
public class UpdateComponent extends ServiceComponent implements UpdateProtocol {

    public static final UpdateComponent INSTANCE = new UpdateComponent();

    @Override
    public void checkUpdate(CheckUpdateListener listener) {
        String required = ProxyPool.getInstance().getProjectInfo().get("requiredAppVersion");
        try {
            String app = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (isNewer(required, app)) {
                listener.onFail();
            } else {
                listener.onSuccess();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Debugger.i(e.getMessage());
            listener.onFail();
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
