/*
 * Computes a provider's value once: the first get calls the provider under the instance lock, and
 * later gets return the stored value.
 */
package com.zalnenor.android.min;

/**
 * Computes its value once, on the first get.
 */
public class LazyValue<T> implements ValueProvider<T> {
    public final ValueProvider<T> provider;
    public boolean computed;
    public T value;

    public LazyValue(final ValueProvider<T> provider) {
        this.provider = provider;
    }

    @Override
    public synchronized T get() {
        // A separate flag is checked rather than null, so a null result is stored too and the
        // provider is not called again.
        if (!computed) {
            value = provider.get();
            computed = true;
        }
        return value;
    }
}
