package com.dratetor.router.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the router's parameter bag.
 */
public class Params {

    private final Map<String, Object> maps = new HashMap<>();

    public void put(String key, Object value) {
        maps.put(key, value);
    }

    /**
     * Adds all of map; a null map adds nothing.
     */
    public void setParams(Map<String, Object> map) {
        if (map != null) {
            maps.putAll(map);
        }
    }

    public String getString(String key) {
        Object value = maps.get(key);
        return value == null ? null : value.toString();
    }

    public int size() {
        return maps.size();
    }

    public Map<String, Object> getMaps() {
        return maps;
    }

    @Override
    public String toString() {
        return maps.toString();
    }
}
