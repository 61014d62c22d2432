package component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The plug-in components of one kind (e.g. "locator"), by code: the host hands in each component's
 * class with register(), and getComponent builds a new instance of it.
 */
public class ComponentRegistry {
    public static final Map<String, Map<String, Class<?>>> kinds = new ConcurrentHashMap<>();
    public final String kind;

    public ComponentRegistry(String kind) {
        this.kind = kind;
    }

    public static void register(String kind, String code, Class<?> component) {
        Map<String, Class<?>> codes = kinds.computeIfAbsent(kind, k -> new ConcurrentHashMap<>());
        codes.put(code, component);
    }

    /** Null when nothing is registered under the code or it cannot be built. */
    public Object getComponent(String code) {
        Map<String, Class<?>> codes = kinds.get(kind);
        Class<?> component = codes == null ? null : codes.get(code);
        try {
            return component == null ? null : component.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
