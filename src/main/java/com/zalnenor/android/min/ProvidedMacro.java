/*
 * URL macro with a fixed name. Its value is read from the provider on each getValue call, so it
 * follows changes such as a new session id.
 */
package com.zalnenor.android.min;

/**
 * A macro whose value is read from a provider.
 */
public class ProvidedMacro implements UrlMacro {
    public final ValueProvider<String> valueProvider;
    public final String name;

    public ProvidedMacro(final String name, final ValueProvider<String> valueProvider) {
        this.name = name;
        this.valueProvider = valueProvider;
    }

    @Override
    public String getValue() {
        return valueProvider.get();
    }

    @Override
    public String getName() {
        return this.name;
    }
}
