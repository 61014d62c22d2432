/*
 * Holds one static counter, starting at zero, shared by all code.
 */
package app.brivarel;

public abstract class RetryCounter {
	public static long retryCount = 0;
}
