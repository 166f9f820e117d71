/*
 * Checked exception for OAuth client failures. It adds no fields, and its four constructors mirror
 * those of Exception.
 */
package com.liulishuo.project.oauth;

public class OAuthClientException extends Exception {

    private static final long serialVersionUID = 4992264254302475287L;

    public OAuthClientException() {
        super();
    }

    public OAuthClientException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public OAuthClientException(String message) {
        super(message);
    }

    public OAuthClientException(Throwable throwable) {
        super(throwable);
    }
}
