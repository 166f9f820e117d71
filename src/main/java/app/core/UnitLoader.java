/*
 * Volley GET request for the unit list. parseNetworkResponse runs on a Volley worker thread and
 * turns the body into units, then deliverResponse or deliverError runs on the delivery thread.
 * Both delivery paths end by running completeAction, so it fires once per request whatever the
 * outcome.
 */
package app.core;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.liulishuo.chipstone.model.Unit;

import java.io.IOException;
import java.util.List;

/**
 * Fetches the unit list from the server: the reply's "units" array, in order, each unit with its
 * resourceId, name and lessons (resourceId, name, dataUrl). The units go to the listener; a
 * failure goes to the error action. The complete action runs once the request has ended either way.
 */
public class UnitLoader extends Request<List<Unit>> {
    private final Callbacks.Listener<List<Unit>> listener;
    private final UnitLoadCompleteAction completeAction;

    public UnitLoader(String url, Callbacks.Listener<List<Unit>> listener, UnitLoadErrorAction errorAction,
                      UnitLoadCompleteAction completeAction) {
        // The error action goes to Volley's base Request, which calls it from deliverError.
        super(Method.GET, url, errorAction);
        this.listener = listener;
        this.completeAction = completeAction;
    }

    @Override
    protected Response<List<Unit>> parseNetworkResponse(NetworkResponse response) {
        try {
            // IOException from readTree and IllegalArgumentException from convertValue are both
            // turned into a ParseError below.
            List<Unit> units = JsonHelper.getMapper().convertValue(JsonHelper.getMapper().readTree(response.data).path("units"),
                    new TypeReference<List<Unit>>() {
                    });
            // The reply's cache headers decide how long Volley may serve it from its cache.
            return Response.success(units, HttpHeaderParser.parseCacheHeaders(response));
        } catch (IOException | IllegalArgumentException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(List<Unit> units) {
        // The listener runs before completeAction, so by the time the complete hook runs the units
        // have already been handed over.
        listener.onUnitsLoaded(units);
        completeAction.run();
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        completeAction.run();
    }
}
