/*
 * Abstract base class with no members, so subclasses inherit no behaviour from it.
 */
package app.pager;

public abstract class AdapterBase {
}
