/*
 * Builds the token scope from the overwrite flag, resolves a token from the static cache or a
 * blocking fetch, then sends one synchronous OkHttp multipart POST. Every outcome, including any
 * thrown exception, goes to the single CachedResultCallback made for the call. The cache map is
 * static, so all instances share tokens by scope, and an entry stays until that callback drops it.
 * The callback is built from this request, so setCallback belongs before upload.
 */
package app.core;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads one file to the cloud store: an upload token for the scope (from the app's server, or
 * the cache), then a multipart form of token, key and file posted to the upload host. The outcome
 * goes to listener through CachedResultCallback: onSuccess(key), or onFailure with an exception
 * whose message starts with the HTTP status (614 means the key already exists). Blocking, so it
 * runs on a worker thread.
 */
public class UploadRequest {

    /** Upload tokens by scope; a token the store rejects with 400 or 401 is dropped. */
    static Map<String, String> cache = new HashMap<String, String>();

    /**
     * Set through setCallback before upload runs; the CachedResultCallback built in upload is
     * handed this request.
     */
    Callback listener;

    public void setCallback(Callback callback) {
        this.listener = callback;
    }

    /**
     * overwrite: the token's scope is bucket:key, which may replace that key; otherwise the scope
     * is the bucket and an existing key fails with 614. useCache: a cached token of the scope is
     * used, and a fetched one kept.
     */
    public void upload(String filePath, String key, String bucket, boolean overwrite, boolean useCache) {
        // Example: bucket "media" and key "a.mp3" give the scope "media:a.mp3" when overwriting
        // and "media" otherwise, so the two kinds of token are cached apart.
        String scope = overwrite ? bucket + ":" + key : bucket;
        CachedResultCallback callback = new CachedResultCallback(this, key, overwrite, scope);
        try {
            // With useCache false the cache is neither read nor written, and a token is fetched on
            // every call.
            String token = useCache ? cache.get(scope) : null;
            if (token == null) {
                // Blocks the calling thread on a network round trip to the app's server.
                token = UploadTokenHelper.TokenFetcher.fetchUploadToken(scope, 3600);
                // An empty token ends the upload before anything is sent. A null token throws
                // here, and the catch below reports that as a failure.
                if (token.isEmpty()) {
                    callback.onFailure(new Exception("no upload token"));
                    return;
                }
                if (useCache) {
                    // Stored before the upload is tried, so a token the store rejects is cached
                    // until the callback removes it.
                    cache.put(scope, token);
                }
            }
            // Form parts in the order token, key, file. The file part is always sent as
            // application/octet-stream, with the name that MediaTypes.getFileName gives.
            RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
                    .addPart(Headers.of("Content-Disposition", "form-data; name=\"token\""),
                            RequestBody.create(null, token))
                    .addPart(Headers.of("Content-Disposition", "form-data; name=\"key\""),
                            RequestBody.create(null, key))
                    .addPart(Headers.of("Content-Disposition", "form-data; name=\"file\"; filename=\""
                                    + MediaTypes.getFileName(filePath) + "\""),
                            RequestBody.create(MediaType.parse("application/octet-stream"), new File(filePath)))
                    .build();
            Request request = new Request.Builder().url(EnvConfig.getInstance().getUploadUrl()).post(body).build();
            // Synchronous call on a new client. A file that is missing or unreadable fails while
            // the body is written, and the catch below reports it.
            Response response = new OkHttpClient().newCall(request).execute();
            // The body is read in full before the status is checked, so an error message can carry
            // the server's reply.
            String answer = response.body().string();
            if (response.code() == 200) {
                // A 200 body that is not valid JSON throws JSONException, which the catch turns
                // into onFailure.
                callback.onSuccess(new JSONObject(answer));
            } else {
                // Example message: "614 " followed by the store's reply, so the callback can parse
                // the status from the leading number.
                callback.onFailure(new Exception(response.code() + " " + answer));
            }
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }
}
