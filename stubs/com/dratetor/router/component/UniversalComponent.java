package com.dratetor.router.component;

import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.protocol.function.UniversalComponentProtocol;

/**
 * Stand-in for the universal plug-in: the game server's domains from the settings.
 */
public class UniversalComponent extends ServiceComponent implements UniversalComponentProtocol {

    public static final UniversalComponent INSTANCE = new UniversalComponent();

    @Override
    public String getDomain() {
        return ProxyPool.getInstance().getProjectInfo().get("domains");
    }
}
