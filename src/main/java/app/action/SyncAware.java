/*
 * Declares nothing; implementers only pick up BaseMarker through it.
 */
package app.action;

import base.BaseMarker;

public interface SyncAware extends BaseMarker {}
