/*
 * Its onSuccess and onError match the calls that the token listeners make on the manager's
 * callback.
 */
package app.core;

import com.taldenex.oauth.models.OAuthError;

import org.json.JSONObject;

/**
 * Receives one of three outcomes: a JSON result, a cancellation, or an OAuthError.
 */
public interface OAuthListener {
	
	public void onSuccess(JSONObject object);

	public void onCancel();

	public void onError(OAuthError error);
}
