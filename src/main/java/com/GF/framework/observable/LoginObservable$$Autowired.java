/*
 * Registers with AutowiredProcess the three field names of LoginObservable, separated by
 * semicolons and paired by position with the protocol types injected into them.
 */
package com.GF.framework.observable;

import com.dratetor.router.process.AutowiredProcess;

public class LoginObservable$$Autowired {

    public synchronized static void initAutowired(){
        AutowiredProcess.initAutowired(
                "stringTool;appTool;screenTool;",
                "com.GF.framework.observable.LoginObservable",
                "sdk.proxy.protocol.StringToolProtocol;sdk.proxy.protocol.AppToolProtocol;sdk.proxy.protocol.ScreenToolProtocol;"
        );
    }
}
