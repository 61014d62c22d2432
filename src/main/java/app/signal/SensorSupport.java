/*
 * Empty abstract class with no fields, methods or behavior defined.
 */
package app.signal;

public abstract class SensorSupport {
}
