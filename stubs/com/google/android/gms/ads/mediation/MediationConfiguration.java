// Stand-in for Google's mobile ads mediation API (not served by any registry): only the members that AATKit's adapter calls.
package com.google.android.gms.ads.mediation;

/** One configured ad unit of the adapter; the adapter passes it through. */
public class MediationConfiguration {
}
