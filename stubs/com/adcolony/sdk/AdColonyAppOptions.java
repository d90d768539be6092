// Stand-in for the AdColony SDK (not served by any registry): only the members that AATKit calls; it keeps what
// it is told so that a caller can see it.
package com.adcolony.sdk;

import java.util.HashMap;
import java.util.Map;

public class AdColonyAppOptions {
    public static final String GDPR = "GDPR";

    private final Map<String, Boolean> frameworkRequired = new HashMap<>();
    private final Map<String, String> consentStrings = new HashMap<>();

    public AdColonyAppOptions setPrivacyFrameworkRequired(String framework, boolean required) {
        frameworkRequired.put(framework, required);
        return this;
    }

    public AdColonyAppOptions setPrivacyConsentString(String framework, String consentString) {
        consentStrings.put(framework, consentString);
        return this;
    }

    public boolean getPrivacyFrameworkRequired(String framework) { return Boolean.TRUE.equals(frameworkRequired.get(framework)); }

    public String getPrivacyConsentString(String framework) { return consentStrings.get(framework); }

    @Override
    public String toString() { return "AdColonyAppOptions(required=" + frameworkRequired + ", consent=" + consentStrings + ")"; }
}
