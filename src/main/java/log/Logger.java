/*
 * Backend contract that Log2 forwards to: five tag-and-message methods, with s taking an extra
 * string.
 */
package log;

public interface Logger {
    void w(String tag, String message);
    void e(String tag, String message);
    void i(String tag, String message);
    void s(String tag, String message, String extra);
    void d(String tag, String message);
}
