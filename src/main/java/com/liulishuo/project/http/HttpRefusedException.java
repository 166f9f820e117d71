/*
 * HTTP failure for refused requests, able to hold an extra RefuseError detail. Its constructors
 * only forward to HttpException.
 */
package com.liulishuo.project.http;

public class HttpRefusedException extends HttpException {

    private static final long serialVersionUID = 1L;
    private RefuseError mError;

    public HttpRefusedException(Exception cause) {
        super(cause);
    }

    public HttpRefusedException(String message, int code) {
        super(message, code);
    }

    public HttpRefusedException(String message, Exception cause, int code) {
        super(message, cause, code);
    }

    public HttpRefusedException(String message, Exception cause) {
        super(message, cause);
    }

    public HttpRefusedException(String message) {
        super(message);
    }

    public RefuseError getError() {
        return mError;
    }

    /**
     * Returns this, so the detail can be attached in the same throw expression that builds the
     * exception. If it is never called, getError returns null.
     */
    public HttpRefusedException setError(RefuseError error) {
        this.mError = error;

        return this;
    }

}
