/*
 * Creates the single YcComponent and runs it through the router's component, event and autowire
 * set-up. init is synchronized and builds the component only on its first call.
 */
package com.dratetor.router.extra.gen.component;

import com.GF.framework.component.YcComponent;

public class YcComponentMediator {

    private static YcComponent component;

    public static synchronized void init() {
        if (null == component) {
            component = new YcComponent();

                com.dratetor.router.process.ComponentProcess.initComponent(component, 0, new java.lang.String[] {});
                        com.dratetor.router.process.ComponentProcess.adjustComponent(component, new java.lang.Object[] {"default","",});com.dratetor.router.process.EventMethodProcess.initEvent("",component);}
    }

    public static synchronized void initAutowired() {
                // Until init has run, component is still null when it is passed here.
                com.dratetor.router.process.AutowiredProcess.initAutowired("",component,""); }}
