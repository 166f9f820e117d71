/*
 * Authentication-specific refusal that adds nothing to HttpRefusedException. Each constructor only
 * forwards, so it carries the same status code and optional RefuseError, and callers can catch it
 * apart from other refusals.
 */
package com.liulishuo.project.http;

public class HttpAuthException extends HttpRefusedException {

    private static final long serialVersionUID = 4206324519931063593L;

    public HttpAuthException(Exception cause) {
        super(cause);
    }

    public HttpAuthException(String message, Exception cause, int statusCode) {
        super(message, cause, statusCode);
    }

    public HttpAuthException(String message, Exception cause) {
        super(message, cause);
    }

    public HttpAuthException(String message, int statusCode) {
        super(message, statusCode);
    }

    public HttpAuthException(String message) {
        super(message);
    }

}
