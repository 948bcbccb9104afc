/*
 * Registers for injection the YCBasic fields gameProxyTool and projectTool, paired by order with
 * their protocol types.
 */
package com.GF.framework;

import com.dratetor.router.process.AutowiredProcess;

public class YCBasic$$Autowired {
    public static synchronized void initAutowired(){
        AutowiredProcess.initAutowired("gameProxyTool;projectTool;","com.GF.framework.YCBasic","sdk.proxy.protocol.GameProxyToolProtocol;sdk.proxy.protocol.ProjectToolProtocol;");
    }
}
