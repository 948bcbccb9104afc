package com.dratetor.router.pool;

import com.dratetor.router.component.ChannelComponent;
import com.dratetor.router.component.UniversalComponent;
import com.dratetor.router.component.UpdateComponent;
import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

/**
 * Stand-in for the router's pool of its own components: the channel, update and universal
 * plug-ins.
 */
public class ComponentPool {

    private static final ComponentPool INSTANCE = new ComponentPool();

    private final ChannelComponent channelComponent = new ChannelComponent();

    public static ComponentPool getInstance() {
        return INSTANCE;
    }

    public ChannelComponent getChannelComponent() {
        return channelComponent;
    }

    /**
     * Registers the router's own components; registering again changes nothing.
     */
    public void register() {
        ComponentProcess.initComponent(channelComponent, 0, new String[]{});
        ComponentProcess.initComponent(UpdateComponent.INSTANCE, 0, new String[]{});
        ComponentProcess.initComponent(UniversalComponent.INSTANCE, 0, new String[]{});
        EventMethodProcess.initEvent("controllSetValue;controllGetValueBykey;controllGetValueByKeyValue", channelComponent);
    }
}
