package com.dratetor.router.core;

import com.dratetor.router.component.ChannelComponent;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.utils.NotFoundComponentException;

/**
 * Stand-in for the router's component lookup.
 */
public class Util {

    private Util() {
    }

    public static <T> T getComponent(Class<T> type) throws NotFoundComponentException {
        for (ServiceComponent component : ComponentProcess.getComponents()) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
        }
        throw new NotFoundComponentException("no component implements " + type.getName());
    }

    public static ChannelComponent getChannelComponent() {
        return ComponentPool.getInstance().getChannelComponent();
    }
}
