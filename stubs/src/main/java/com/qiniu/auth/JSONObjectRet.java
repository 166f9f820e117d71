// Stand-in for the qiniu SDK's com.qiniu.auth.JSONObjectRet: the callback type an upload reports to.
package com.qiniu.auth;

import org.json.JSONObject;

/**
 * onSuccess gets the upload service's JSON answer; onFailure an exception whose message carries
 * the HTTP status.
 */
public abstract class JSONObjectRet {

    public abstract void onSuccess(JSONObject response);

    public abstract void onFailure(Exception e);
}
