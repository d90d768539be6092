// Stand-in for Google's mobile ads mediation API (not served by any registry): only the members that AATKit's adapter calls.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback<A, C> {
    C onSuccess(A ad);

    void onFailure(AdError error);
}
