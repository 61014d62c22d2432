package locator;

/**
 * Marker type with no members; LocationCallbackBase implements it.
 */
public interface LocationCallback {
}
