/*
 * Abstract base with no members of its own, extending BaseLocator.
 */
package app.base;

import app.locator.BaseLocator;

public abstract class BaseTask extends BaseLocator {

}
