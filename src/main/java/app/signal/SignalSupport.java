/*
 * Empty abstract class; no members are declared in it.
 */
package app.signal;

public abstract class SignalSupport {
}
