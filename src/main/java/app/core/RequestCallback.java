/*
 * Volley request callbacks: two success forms, one of which also carries a Runnable, and one error
 * form.
 */
package app.core;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public interface RequestCallback {
  public void onSuccess(Request<?> request, Response<?> response);

  public void onSuccessThen(Request<?> request, Response<?> response, Runnable then);

  public void onError(Request<?> request, VolleyError error);
}
