/*
 * Macro named ADVERTISING_ID whose value is read from the given provider.
 */
package com.zalnenor.android.min;

public class AdvertisingIdParam extends ProvidedMacro {
    public AdvertisingIdParam(final ValueProvider<String> advertisingId) {
        super("ADVERTISING_ID", advertisingId);
    }
}
