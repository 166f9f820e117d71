/*
 * HTTP failure for server-side errors. It adds no state; each constructor forwards unchanged, so
 * the status code stays -1 unless a code-taking constructor is used.
 */
package com.liulishuo.project.http;

public class HttpServerException extends HttpException {

    private static final long serialVersionUID = 1L;

    public HttpServerException(Exception cause) {
        super(cause);
    }

    public HttpServerException(String message, int code) {
        super(message, code);
    }

    public HttpServerException(String message, Exception cause, int code) {
        super(message, cause, code);
    }

    public HttpServerException(String message, Exception cause) {
        super(message, cause);
    }

    public HttpServerException(String message) {
        super(message);
    }

}
