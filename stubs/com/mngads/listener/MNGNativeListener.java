// Stand-in for the Bluestack (mngads) SDK (not served by any registry): only the members that AATKit calls; it
// serves the placements listed in MNGAdsFactory.PLACEMENTS and fails any other.
package com.mngads.listener;

import com.mngads.MNGNativeObject;

public interface MNGNativeListener {
    void nativeObjectDidLoad(MNGNativeObject nativeObject);

    void nativeObjectDidFail(Exception e);
}
