package app.pool;

/**
 * Describes one kind of primitive array held in an array pool.
 */
public interface ArrayAdapter {
    String getTag();

    int getArrayLengthInBytes(Object array);

    Object newArray(int length);

    int getElementSizeInBytes();
}
