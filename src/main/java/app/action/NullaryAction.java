/*
 * Declares a no-argument invoke that returns an Object, under BaseMarker.
 */
package app.action;

import base.BaseMarker;

public interface NullaryAction extends BaseMarker {
    Object invoke();
}
