/*
 * Declares a two-argument invoke that returns an Object, under BaseMarker.
 */
package app.action;

import base.BaseMarker;

public interface BinaryAction extends BaseMarker {
    Object invoke(Object arg1, Object arg2);
}
