package com.dratetor.router.process;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the router's event registry: which components answer an event, through their
 * method of the event's name.
 */
public class EventMethodProcess {

    private static final Map<String, List<Object>> EVENTS = new HashMap<>();

    private EventMethodProcess() {
    }

    /**
     * names is ;-separated; a component is registered once under each name.
     */
    public static synchronized void initEvent(String names, Object component) {
        for (String name : names.split(";")) {
            if (name.isEmpty()) {
                continue;
            }
            List<Object> components = EVENTS.get(name);
            if (components == null) {
                components = new ArrayList<>();
                EVENTS.put(name, components);
            }
            if (!components.contains(component)) {
                components.add(component);
            }
        }
    }

    public static synchronized List<Object> getComponents(String name) {
        List<Object> components = EVENTS.get(name);
        return components == null ? new ArrayList<>() : new ArrayList<>(components);
    }
}
