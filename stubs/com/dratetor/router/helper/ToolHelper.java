package com.dratetor.router.helper;

import sdk.proxy.protocol.ProjectToolProtocol;
import sdk.proxy.protocol.StringToolProtocol;

/**
 * Stand-in for the router's tool access; one RouterTools implements every tool type and is made
 * anew at each start.
 */
public class ToolHelper {

    private static RouterTools tools = new RouterTools();

    private ToolHelper() {
    }

    public static void start() {
        tools = new RouterTools();
    }

    public static ProjectToolProtocol projectTool() {
        return tools;
    }

    public static StringToolProtocol stringTool() {
        return tools;
    }

    /**
     * The tool of that type, for injection; null when none implements it.
     */
    public static Object tool(Class<?> type) {
        return type.isInstance(tools) ? tools : null;
    }
}
