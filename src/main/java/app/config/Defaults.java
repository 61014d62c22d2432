/*
 * Shared static string constants for a missing value and zero.
 */
package app.config;

/**
 * Global static defaults.
 */
public abstract class Defaults {
    public static String NO_VALUE = "-1";
    public static String ZERO = "0";
}
