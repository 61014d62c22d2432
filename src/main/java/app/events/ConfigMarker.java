/*
 * Empty marker interface that declares no methods, so implementing it requires nothing.
 */
package app.events;

public interface ConfigMarker {
}
