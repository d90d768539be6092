/*
 * Caches a provider's result and computes it again on the first get made ttlMs milliseconds or
 * more after the last computation. A null result is cached too.
 */
package com.zalnenor.android.min;

/**
 * Keeps a computed value for a time to live, then computes it again.
 */
public class ExpiringValue<T> implements ValueProvider<T> {
    public final ValueProvider<T> provider;
    public final long ttlMs;
    public long computedAt;
    public boolean computed;
    public T value;

    public ExpiringValue(final ValueProvider<T> provider, final long ttlMs) {
        this.provider = provider;
        this.ttlMs = ttlMs;
    }

    @Override
    public synchronized T get() {
        final long now = System.currentTimeMillis();
        // With ttlMs 1000 and a computation at 5000, a call at 5999 reuses the value and a call at
        // 6000 computes again. A ttl of zero or less computes on every call.
        if (!computed || now - computedAt >= ttlMs) {
            value = provider.get();
            computedAt = now;
            computed = true;
        }
        return value;
    }
}
