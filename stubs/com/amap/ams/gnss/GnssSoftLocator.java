package com.amap.ams.gnss;

import app.locator.BaseLocator;

/**
 * Stand-in for AMap's native soft-RTK locator (no served package holds it). It runs as a locator
 * of the gps session but solves nothing, so it never reports a fix; the session's own system and
 * software fixes are unaffected.
 */
public class GnssSoftLocator extends BaseLocator {
    @Override
    public void init() {
    }

    @Override
    public boolean isRunning() {
        return isStarted();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
