// Stand-in for the Open Measurement SDK's FriendlyObstructionPurpose (see stubs/com/iab/omid/library/feedad/Omid.java).
package com.iab.omid.library.feedad.adsession;

/**
 * Empty here; the OM SDK names purposes such as VIDEO_CONTROLS and CLOSE_AD.
 */
public enum FriendlyObstructionPurpose {
    
}
