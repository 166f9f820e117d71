/*
 * Gives out sequence numbers 0, 1, 2 and so on, one per call, whatever the input. The atomic
 * counter keeps numbers from repeating across threads.
 */
package app.core;

import com.google.common.collect.Ordering;

import java.util.concurrent.atomic.AtomicInteger;

public class SequenceIndexer implements ConverterFunction {

    final Ordering keyFunction;
    final AtomicInteger counter;

    public SequenceIndexer(Ordering keyFunction) {
        this.keyFunction = keyFunction;
        counter = new AtomicInteger(0);
    }

    @Override
    public Object apply(Object input) {
        return nextId(input);
    }

    /**
     * The argument is ignored; the result comes only from the counter.
     */
    public Integer nextId(Object object) {
        return counter.getAndIncrement();
    }
}
