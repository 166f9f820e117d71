/*
 * Carries a web login failure as a Throwable with its message and numeric error code.
 */
package com.taldenex.oauth.models;

public class OAuthError extends Throwable {

    private static final long serialVersionUID = 1L;

    private int mErrorCode;

    public OAuthError(String msg, int errorCode) {
        super(msg);
        this.mErrorCode = errorCode;
    }

    int getErrorCode() {
        return mErrorCode;
    }
}
