// Stand-in for the Open Measurement SDK's VastProperties (see stubs/com/iab/omid/library/feedad/Omid.java).
package com.iab.omid.library.feedad.adsession.media;

public final class VastProperties {
    private final Float skipOffset;
    private final boolean autoPlay;
    private final Position position;

    private VastProperties(Float skipOffset, boolean autoPlay, Position position) {
        this.skipOffset = skipOffset;
        this.autoPlay = autoPlay;
        this.position = position;
    }

    /** @param skipOffset seconds */
    public static VastProperties createVastPropertiesForSkippableMedia(float skipOffset, boolean isAutoPlay, Position position) {
        // Both factories accept a null position here, while the OM SDK's versions throw when the
        // Position is null.
        return new VastProperties(skipOffset, isAutoPlay, position);
    }

    public static VastProperties createVastPropertiesForNonSkippableMedia(boolean isAutoPlay, Position position) {
        return new VastProperties(null, isAutoPlay, position);
    }

    public Float getSkipOffset() {
        return skipOffset;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public Position getPosition() {
        return position;
    }
}
