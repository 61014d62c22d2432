/*
 * Object that can be recycled; GroupedLinkedMap recycles redundant or discarded keys.
 */
package app.pool;

public interface Poolable {
    void recycle();
}
