/*
 * Enumerates two error-handling choices, discarding or recovering.
 */
package app.log;

public enum ErrorStrategy {
    OnErrorDiscard,

    OnErrorRecover;

}
