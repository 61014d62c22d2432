/*
 * Keeps one process-wide map from locator code to locator object, so every fence that names a code
 * shares the same locator instance.
 */
package app.fence;

import app.locator.BaseLocator;
import app.locator.LocatorFactory;

import java.util.concurrent.ConcurrentHashMap;

public class FenceCache extends ConcurrentHashMap {
    public static FenceCache instance = new FenceCache();

    public static FenceCache getInstance() {
        return instance;
    }

    /**
     * Null factory results are not stored, so a code the factory cannot build is tried again on
     * every call.
     */
    public BaseLocator getOrLoad(String code) {
        BaseLocator baseLocator = (BaseLocator) get(code);
        if (baseLocator != null) {
            return baseLocator;
        }
        BaseLocator createLocator = LocatorFactory.getInstance().createLocator(code);
        if (createLocator != null) {
            put(code, createLocator);
        }
        return createLocator;
    }
}
