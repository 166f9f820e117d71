package app.core;

import com.google.common.collect.CustomConcurrentHashMap;

/**
 * Walks a segment's eviction chain starting at initialIf, following getNextEvictable from each
 * previous element.
 */
public class EvictableIterator extends SequentialIterator {
    final CustomConcurrentHashMap.Segment.if_ segment;

    public EvictableIterator(CustomConcurrentHashMap.Segment.if_ segment, CustomConcurrentHashMap.IF
            initialIf) {
        super(initialIf);
        this.segment=segment;
    }

    @Override
    protected Object computeNext(Object prev) {
        return nextEvictable((CustomConcurrentHashMap.IF) prev);
    }

    protected CustomConcurrentHashMap.IF nextEvictable(CustomConcurrentHashMap.IF prev) {
        CustomConcurrentHashMap.IF next= prev.getNextEvictable();
        // reaching the segment's marker entry ends the iteration
        return next== segment.ˋ? null : next;
    }
}
