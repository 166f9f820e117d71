/*
 * HTTP failure for problems with a response. It adds no state, and every constructor passes its
 * message, cause and status code straight to HttpException.
 */
package com.liulishuo.project.http;

public class ResponseException extends HttpException {

    private static final long serialVersionUID = -9161304367990941666L;

    public ResponseException(Exception cause) {
        super(cause);
    }

    public ResponseException(String message, Exception cause, int code) {
        super(message, cause, code);
    }

    public ResponseException(String message, Exception cause) {
        super(message, cause);
    }

    public ResponseException(String message, int code) {
        super(message, code);
    }

    public ResponseException(String message) {
        super(message);

    }

}
