/*
 * Passes an upload result to the owning request's listener along with the stored key. On failure,
 * a message containing 400 or 401 removes the cacheKey entry from UploadRequest.cache, unless the
 * request is retryable, before the listener hears of it; exceptions from the listener are
 * swallowed.
 */
package app.core;

import com.qiniu.auth.JSONObjectRet;

import org.json.JSONObject;

class CachedResultCallback extends JSONObjectRet {
    final UploadRequest owner;
    final String key;
    final boolean retryable;
    final String cacheKey;

    CachedResultCallback(UploadRequest owner, String key, boolean retryable, String cacheKey) {
        this.owner = owner;
        this.key = key;
        this.retryable = retryable;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            if (this.owner.listener != null)
                this.owner.listener.onSuccess(this.key);
            return;
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onFailure(Exception e) {
        try {
            // Authorization failures invalidate the cached entry
            String message = String.valueOf(e.getMessage());
            if (((message.contains("401")) || (message.contains("400"))) && (!this.retryable))
                UploadRequest.cache.remove(this.cacheKey);
            if (this.owner.listener != null)
                this.owner.listener.onFailure(e);
            return;
        } catch (Exception ignored) {
        }
    }
}
