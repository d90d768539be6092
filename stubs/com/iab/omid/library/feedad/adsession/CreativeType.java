// Stand-in for the Open Measurement SDK's CreativeType (see stubs/com/iab/omid/library/feedad/Omid.java).
package com.iab.omid.library.feedad.adsession;

public enum CreativeType {
    /**
     * Only VIDEO here; the OM SDK also defines display, audio and script-defined types.
     */
    VIDEO
}
