// Stand-in for the Open Measurement SDK's Partner (see stubs/com/iab/omid/library/feedad/Omid.java).
package com.iab.omid.library.feedad.adsession;

import com.zalnenor.android.min.SessionChecks;

public final class Partner {
    public final String name;
    public final String version;

    private Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static Partner createPartner(String name, String version) {
        SessionChecks.requireNonEmpty(name, "Name is null or empty");
        SessionChecks.requireNonEmpty(version, "Version is null or empty");
        return new Partner(name, version);
    }
}
