// Stand-in for the Open Measurement SDK's ImpressionType (see stubs/com/iab/omid/library/feedad/Omid.java).
package com.iab.omid.library.feedad.adsession;

public enum ImpressionType {
    /**
     * Only BEGIN_TO_RENDER here; the OM SDK defines several other impression types.
     */
    BEGIN_TO_RENDER
}
