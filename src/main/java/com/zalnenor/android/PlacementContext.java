package com.zalnenor.android;

/**
 * Where in the host's content an ad is shown.
 */
public enum PlacementContext {
    /**
     * PRE, MID and POST place the ad before, within or after the content.
     */
    PRE_ROLL,
    MID_ROLL,
    POST_ROLL,
    STANDALONE
}
