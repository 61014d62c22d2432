/*
 * Empty abstract class holding no fields, methods or nested types.
 */
package app.signal;

public abstract class LocationSupport {
}
