/*
 * Registers with AutowiredProcess the two field names of ZhifuObservable, paired by position with
 * the protocol types injected into them.
 */
package com.GF.framework.observable;

import com.dratetor.router.process.AutowiredProcess;

public class ZhifuObservable$$Autowired {

    public synchronized static void initAutowired(){
        AutowiredProcess.initAutowired(
                "stringTool;appTool;",
                "com.GF.framework.observable.ZhifuObservable",
                "sdk.proxy.protocol.StringToolProtocol;sdk.proxy.protocol.AppToolProtocol;"
        );
    }
}
