package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

/**
 * Replacement for RxHttp's ParseException (not served): the server's answer was not a success.
 * getLocalizedMessage() gives the error code, getMessage() the server's message.
 */
public class ParseException extends IOException {

    private final String errorCode;

    public ParseException(String code, String message, Response response) {
        super(message);
        errorCode = code;
    }

    @Override
    public String getLocalizedMessage() {
        return errorCode;
    }
}
