package base;

/**
 * Root of the marker interfaces; declares nothing.
 */
public interface BaseMarker {}
