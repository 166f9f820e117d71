/*
 * Wraps another Source and hands read, timeout and close straight to it, so a subclass overrides
 * only the calls it changes. A null delegate is rejected in the constructor, so every forwarded
 * call has a target.
 */
package app.core;

import okio.Buffer;
import okio.Timeout;

import java.io.IOException;

public abstract class ForwardingSource implements Source {
    private final Source delegate;

    public ForwardingSource(Source newDelegate) {
        if (newDelegate == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        this.delegate = newDelegate;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        return this.delegate.read(sink, byteCount);
    }

    @Override
    public Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public String toString() {
        // Wraps the delegate's text in the subclass's simple name. For example, a subclass Foo
        // around X prints Foo(X).
        return getClass().getSimpleName() + "(" + this.delegate.toString() + ")";
    }
}
