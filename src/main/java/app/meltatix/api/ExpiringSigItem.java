/*
 * Adds an expiry time to a signal item for expiry-aware store calls.
 */
package app.meltatix.api;

public interface ExpiringSigItem extends SigItem {
	long getExpireTime();
}
