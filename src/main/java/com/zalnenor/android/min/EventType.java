/*
 * VAST tracking event names, with parse mapping a name to its constant.
 */
package com.zalnenor.android.min;

public enum EventType {
    creativeView,
    start,
    midpoint,
    firstQuartile,
    thirdQuartile,
    complete,
    mute,
    unmute,
    pause,
    rewind,
    resume,
    fullscreen,
    expand,
    collapse,
    acceptInvitation,
    close,
    impression,
    click,
    error,
    exitFullscreen,
    acceptInvitationLinear,
    closeLinear,
    skip,
    progress,
    viewable,
    notViewable,
    playerExpand,
    playerCollapse,
    timeSpentViewing,
    otherAdInteraction,
    adExpand,
    adCollapse,
    minimize,
    overlayViewDuration,
    verificationNotExecuted,
    loaded;

    /**
     * Matches the exact, case-sensitive constant name and returns null for unknown names:
     * "firstQuartile" gives firstQuartile, but "FirstQuartile" gives null. A null argument still
     * throws NullPointerException.
     */
    public static EventType parse(String typeName) {
        try {
            return valueOf(typeName);
        } catch (IllegalArgumentException exc) { }
        return null;
    }
}
