package com.zalnenor.android;

/**
 * Hears what happens to the ads of each placement. Calls arrive on the main thread.
 */
public interface FeedAdListener {
    /**
     * After this call, or after an error, the placement may request again.
     */
    void onAdLoaded(String placementId);

    void onOpened(String placementId);

    void onPlacementComplete(String placementId);

    /** placementId is null for errors that belong to no placement, such as a bad client token. */
    void onError(String placementId, FeedAdError error);
}
