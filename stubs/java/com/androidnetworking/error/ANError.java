/*
 * Stand-in for Fast Android Networking's ANError (not served on Maven Central): the error a request
 * ends with, carrying the HTTP status and the body the server sent (0 and null when no answer came).
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    private final int errorCode;
    private final String errorBody;

    public ANError(int errorCode, String errorBody) {
        super("HTTP " + errorCode + ": " + errorBody);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    public ANError(Throwable cause) {
        super(cause);
        this.errorCode = 0;
        this.errorBody = null;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
