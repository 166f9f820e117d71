/*
 * Base checked exception for HTTP failures. Besides the usual message and cause, it can carry a
 * response status code, which only the constructors taking a code set.
 */
package com.liulishuo.project.http;

public class HttpException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * -1 marks that no status code was supplied.
     */
    private int statusCode = -1;

    public HttpException(Exception cause) {
        super(cause);
    }

    public HttpException(String message, Exception cause, int code) {
        super(message, cause);

        this.statusCode = code;
    }

    public HttpException(String message, Exception cause) {
        super(message, cause);
    }

    public HttpException(String message, int code) {
        super(message);

        this.statusCode = code;
    }

    public HttpException(String message) {
        super(message);

    }

    public int getStatusCode() {
        return statusCode;
    }

}
