/*
 * Contract for a pool of arrays fetched by size and type.
 */
package app.pool;

public interface ArrayPool {
    void clearMemory();

    <T> T get(int i, Class<T> cls);

    <T> T getExact(int i, Class<T> cls);

    void put(Object obj);

    void trimMemory(int i);
}
