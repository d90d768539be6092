// Stand-in for the Open Measurement SDK's Owner (see stubs/com/iab/omid/library/feedad/Omid.java).
package com.iab.omid.library.feedad.adsession;

public enum Owner {
    /**
     * Only NATIVE here; the OM SDK also has JAVASCRIPT and NONE.
     */
    NATIVE
}
