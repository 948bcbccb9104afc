/*
 * Registers with AutowiredProcess the single gameProxyTool field of LoginObserver and the protocol
 * type it is injected as.
 */
package com.GF.framework.observer;

import com.dratetor.router.process.AutowiredProcess;

public class LoginObserver$$Autowired {

    public synchronized static void initAutowired(){
        AutowiredProcess.initAutowired(
                "gameProxyTool;",
                "com.GF.framework.observer.LoginObserver",
                "sdk.proxy.protocol.GameProxyToolProtocol;"
        );
    }
}
