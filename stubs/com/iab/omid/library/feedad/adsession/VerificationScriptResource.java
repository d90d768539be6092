// Stand-in for the Open Measurement SDK's VerificationScriptResource (see stubs/com/iab/omid/library/feedad/Omid.java).
package com.iab.omid.library.feedad.adsession;

import com.zalnenor.android.min.SessionChecks;

import java.net.URL;

public final class VerificationScriptResource {
    /**
     * The OM SDK keeps these private behind getters; this stub exposes them as public fields.
     */
    public final String vendorKey;
    public final URL resourceUrl;
    public final String verificationParameters;

    private VerificationScriptResource(String vendorKey, URL resourceUrl, String verificationParameters) {
        this.vendorKey = vendorKey;
        this.resourceUrl = resourceUrl;
        this.verificationParameters = verificationParameters;
    }

    public static VerificationScriptResource createVerificationScriptResourceWithoutParameters(URL resourceUrl) {
        SessionChecks.requireNonNull(resourceUrl, "ResourceURL is null");
        return new VerificationScriptResource(null, resourceUrl, null);
    }

    public static VerificationScriptResource createVerificationScriptResourceWithParameters(String vendorKey, URL resourceUrl, String verificationParameters) {
        SessionChecks.requireNonEmpty(vendorKey, "VendorKey is null or empty");
        SessionChecks.requireNonNull(resourceUrl, "ResourceURL is null");
        SessionChecks.requireNonEmpty(verificationParameters, "VerificationParameters is null or empty");
        return new VerificationScriptResource(vendorKey, resourceUrl, verificationParameters);
    }

    @Override
    public String toString() {
        return (vendorKey == null ? "" : vendorKey + " ") + resourceUrl + (verificationParameters == null ? "" : " " + verificationParameters);
    }
}
