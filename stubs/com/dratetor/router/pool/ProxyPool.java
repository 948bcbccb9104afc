package com.dratetor.router.pool;

import android.content.Context;

import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.model.ProjectInfo;
import com.dratetor.router.model.RoleInfo;

/**
 * Stand-in for the router's pool of project-wide state: the settings, the role in play and the
 * app's string resources.
 */
public class ProxyPool {

    private static final ProxyPool INSTANCE = new ProxyPool();

    private ProjectInfo projectInfo = new ProjectInfo();

    private RoleInfo roleInfo = new RoleInfo();

    public static ProxyPool getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the settings anew and starts with no role, as a new process does.
     */
    public void loadSettings() {
        projectInfo = new ProjectInfo();
        roleInfo = new RoleInfo();
    }

    public ProjectInfo getProjectInfo() {
        return projectInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public Context getContext() {
        return Proxyer.getInstance().getContext();
    }

    public String getString(String name) {
        Context context = getContext();
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
