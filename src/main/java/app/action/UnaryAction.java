/*
 * Declares a one-argument invoke that returns an Object, under BaseMarker.
 */
package app.action;

import base.BaseMarker;

public interface UnaryAction extends BaseMarker {
    Object invoke(Object arg);
}
