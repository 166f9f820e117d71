/*
 * Checked exception for OAuth store failures. It adds no fields and only forwards the standard
 * Exception constructors.
 */
package com.liulishuo.project.oauth;

public class OAuthStoreException extends Exception {

    private static final long serialVersionUID = 4992264254302475287L;

    public OAuthStoreException() {
        super();
    }

    public OAuthStoreException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public OAuthStoreException(String message) {
        super(message);
    }

    public OAuthStoreException(Throwable throwable) {
        super(throwable);
    }
}
