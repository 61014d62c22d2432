/*
 * Hands out one LocationDbHelper per database name, caching each in a shared static map so that
 * every caller asking for the same name gets the same instance.
 */
package app.location.db;

import storage.DbHelper;
import storage.DbHelperProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据库助手工厂。
 */
public class DbHelperFactory implements DbHelperProvider {
    public static Map helpers = new HashMap();

    /**
     * 获取数据库助手实例。
     *
     * <p>按数据库名返回已有的助手，没有则按数据库名和版本创建一个。</p>
     *
     * @param database 数据库名。
     * @param version 数据库版本。
     *
     * @return 数据库助手实例。
     */
    @Override
    public DbHelper createHelper(final String database, final int version) {
        // The version only matters on first creation; a later call with another version returns
        // the cached helper unchanged.
        if (helpers.containsKey(database)) {
            return (DbHelper) helpers.get(database);
        }
        LocationDbHelper helper = new LocationDbHelper(database, version);
        helpers.put(database, helper);
        return helper;
    }
}
