// Stand-in for the AppLovin MAX SDK (not served by any registry): only the members that AATKit calls; it serves
// the ad units listed in AppLovinSdk.AD_UNITS (the network's dashboard) and fails any other unit.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
