// Stand-in for the Open Measurement SDK's AdSessionConfiguration (see stubs/com/iab/omid/library/feedad/Omid.java).
package com.iab.omid.library.feedad.adsession;

import com.zalnenor.android.min.SessionChecks;

public final class AdSessionConfiguration {
    public final CreativeType creativeType;
    public final ImpressionType impressionType;
    public final Owner impressionOwner;
    public final Owner mediaEventsOwner;
    public final boolean isolateVerificationScripts;

    private AdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType, Owner impressionOwner, Owner mediaEventsOwner, boolean isolateVerificationScripts) {
        this.creativeType = creativeType;
        this.impressionType = impressionType;
        this.impressionOwner = impressionOwner;
        this.mediaEventsOwner = mediaEventsOwner;
        this.isolateVerificationScripts = isolateVerificationScripts;
    }

    /**
     * Unlike the OM SDK, this stub accepts Owner.NONE as impression owner and lets a native owner
     * pair with JavaScript-defined creative or impression types.
     */
    public static AdSessionConfiguration createAdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType, Owner impressionOwner, Owner mediaEventsOwner, boolean isolateVerificationScripts) {
        SessionChecks.requireNonNull(creativeType, "CreativeType is null");
        SessionChecks.requireNonNull(impressionType, "ImpressionType is null");
        SessionChecks.requireNonNull(impressionOwner, "Impression owner is null");
        return new AdSessionConfiguration(creativeType, impressionType, impressionOwner, mediaEventsOwner, isolateVerificationScripts);
    }
}
