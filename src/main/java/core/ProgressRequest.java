/*
 * Volley calls getParams to build the form body from the map given at construction. On failure,
 * deliverError runs the screen's own error listener first and the progress error action second.
 */
package core;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * Posts the user's progress (form fields unit and lesson) to the server. A failure goes to the
 * screen's error hook and then to the progress error action.
 */
public class ProgressRequest extends StringRequest {
    private final Map<String, String> params;
    private final Response.ErrorListener progressErrorAction;

    public ProgressRequest(String url, Map<String, String> params, Response.Listener<String> listener,
                           Response.ErrorListener errorListener, Response.ErrorListener progressErrorAction) {
        super(Method.POST, url, listener, errorListener);
        this.params = params;
        this.progressErrorAction = progressErrorAction;
    }

    @Override
    protected Map<String, String> getParams() {
        // The map is returned as given, so changes made to it before the request is sent reach the
        // body.
        return params;
    }

    @Override
    public void deliverError(VolleyError error) {
        // Kept first, so the screen sees the error before the progress is marked as not sent.
        super.deliverError(error);
        progressErrorAction.onErrorResponse(error);
    }
}
