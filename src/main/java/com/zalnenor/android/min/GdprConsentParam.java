package com.zalnenor.android.min;

/**
 * GDPR consent string query param
 */
public class GdprConsentParam extends NamedPair {

    /**
     * A null consent value is sent as an empty string, so the GDPRCONSENT parameter is always
     * present.
     */
    public GdprConsentParam(String value) {
        super("GDPRCONSENT", (value == null) ? "" : value);
    }
}
