// Stand-in for the Open Measurement SDK's AdSessionContext (see stubs/com/iab/omid/library/feedad/Omid.java).
package com.iab.omid.library.feedad.adsession;

import com.zalnenor.android.min.SessionChecks;

import java.util.List;

public final class AdSessionContext {
    public final Partner partner;
    public final String omidJsScriptContent;
    public final List<VerificationScriptResource> verificationScriptResources;
    public final String contentUrl;
    public final String customReferenceData;

    private AdSessionContext(Partner partner, String omidJsScriptContent, List<VerificationScriptResource> resources, String contentUrl, String customReferenceData) {
        this.partner = partner;
        this.omidJsScriptContent = omidJsScriptContent;
        this.verificationScriptResources = resources;
        this.contentUrl = contentUrl;
        this.customReferenceData = customReferenceData;
    }

    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJsScriptContent, List<VerificationScriptResource> verificationScriptResources, String contentUrl, String customReferenceData) {
        SessionChecks.requireNonNull(partner, "Partner is null");
        SessionChecks.requireNonNull(omidJsScriptContent, "OM SDK JS script content is null");
        SessionChecks.requireNonNull(verificationScriptResources, "VerificationScriptResources is null");
        // No length check on customReferenceData here; the OM SDK rejects more than 256
        // characters.
        return new AdSessionContext(partner, omidJsScriptContent, verificationScriptResources, contentUrl, customReferenceData);
    }
}
