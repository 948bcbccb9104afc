package com.dratetor.router.process;

import com.dratetor.router.component.ServiceComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the router's component registry: keeps each component once, in the order
 * registered, with the values its mediator adjusted it with.
 */
public class ComponentProcess {

    private static final List<ServiceComponent> COMPONENTS = new ArrayList<>();

    private static final Map<ServiceComponent, Object[]> ADJUSTMENTS = new HashMap<>();

    private ComponentProcess() {
    }

    public static synchronized void initComponent(ServiceComponent component, int type, String[] protocols) {
        if (!COMPONENTS.contains(component)) {
            COMPONENTS.add(component);
        }
    }

    public static synchronized void adjustComponent(ServiceComponent component, Object[] values) {
        ADJUSTMENTS.put(component, values);
    }

    public static synchronized List<ServiceComponent> getComponents() {
        return new ArrayList<>(COMPONENTS);
    }
}
