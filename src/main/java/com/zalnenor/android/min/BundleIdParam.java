/*
 * Macro named BUNDLE_ID whose value is supplied by the given provider.
 */
package com.zalnenor.android.min;

public class BundleIdParam extends ProvidedMacro {
    public BundleIdParam(ValueProvider<String> valueProvider) {
        super("BUNDLE_ID", valueProvider);
    }
}
