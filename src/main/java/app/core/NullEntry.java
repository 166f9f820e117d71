package app.core;

import com.google.common.collect.CustomConcurrentHashMap;

/**
 * Value reference that holds nothing. Reads return null and it never computes. It carries no
 * state, so copyFor reuses this instance.
 */
public final class NullEntry implements CustomConcurrentHashMap.ValueReference<Object, Object> {
    @Override
    public Object get() {
        return null;
    }

    @Override
    public CustomConcurrentHashMap.ValueReference<Object, Object> copyFor(CustomConcurrentHashMap.ReferenceEntry<Object, Object> entry) {
        return this;
    }

    @Override
    public boolean isComputingReference() {
        return false;
    }

    @Override
    public Object waitForValue() {
        return null;
    }

    @Override
    public void notifyValueReclaimed() {
    }

    @Override
    public void clear() {
    }
}
