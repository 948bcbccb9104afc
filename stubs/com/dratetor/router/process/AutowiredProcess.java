package com.dratetor.router.process;

import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the router's field injection: a class's generated <class>$$Autowired registers
 * which fields take which tool types, and inject fills them with the router's tools.
 */
public class AutowiredProcess {

    /**
     * class name -> {field, type} pairs
     */
    private static final Map<String, List<String[]>> FIELDS = new HashMap<>();

    private static final Set<String> LOADED = new HashSet<>();

    private AutowiredProcess() {
    }

    /**
     * fields and types are ;-separated lists paired by position; target is a class name or the
     * object itself.
     */
    public static synchronized void initAutowired(String fields, Object target, String types) {
        String className = target instanceof String ? (String) target : target.getClass().getName();
        String[] names = fields.split(";");
        String[] typeNames = types.split(";");
        List<String[]> pairs = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            if (!names[i].isEmpty()) {
                pairs.add(new String[]{names[i], typeNames[i]});
            }
        }
        FIELDS.put(className, pairs);
    }

    public static void inject(Object target) {
        if (target instanceof Class) {
            return;
        }
        Class<?> type = target.getClass();
        List<String[]> pairs;
        synchronized (AutowiredProcess.class) {
            if (LOADED.add(type.getName())) {
                try {
                    Class.forName(type.getName() + "$$Autowired").getMethod("initAutowired").invoke(null);
                } catch (ReflectiveOperationException e) {
                    Debugger.i("no autowired fields for " + type.getName());
                }
            }
            pairs = FIELDS.get(type.getName());
        }
        if (pairs == null) {
            return;
        }
        for (String[] pair : pairs) {
            try {
                Field field = type.getDeclaredField(pair[0]);
                field.setAccessible(true);
                field.set(target, ToolHelper.tool(Class.forName(pair[1])));
            } catch (ReflectiveOperationException e) {
                Debugger.i("field " + pair[0] + " not injected: " + e);
            }
        }
    }
}
