// Stand-in for the Open Measurement SDK's InteractionType (see stubs/com/iab/omid/library/feedad/Omid.java).
package com.iab.omid.library.feedad.adsession.media;

public enum InteractionType {
    /**
     * The OM SDK also has INVITATION_ACCEPTED; this stub has only CLICK.
     */
    CLICK
}
