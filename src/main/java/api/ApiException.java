package api;

/**
 * A known error of the server's interface; ErrorInfo shows its own message for it.
 */
public class ApiException extends Exception {
}
