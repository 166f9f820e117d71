/*
 * Volley request filter matching requests whose tag is this exact object. Comparison is by
 * identity, so an equal but distinct tag does not match.
 */
package app.core;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

class TagFilter implements RequestQueue.RequestFilter {
    final RequestQueue queue;
    final Object tag;

    TagFilter(RequestQueue queue, Object tag) {
        this.queue = queue;
        this.tag = tag;
    }

    @Override
    public boolean apply(Request<?> input) {
        return input.getTag() == tag;
    }
}
