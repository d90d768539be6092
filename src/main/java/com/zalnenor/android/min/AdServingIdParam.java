/*
 * Name-value pair whose key is always ADSERVINGID and whose value is given by the caller.
 */
package com.zalnenor.android.min;

public class AdServingIdParam extends NamedPair {

    public AdServingIdParam(String adServingId) {
        super("ADSERVINGID", adServingId);
    }

}
