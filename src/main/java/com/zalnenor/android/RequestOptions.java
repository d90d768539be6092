package com.zalnenor.android;

/**
 * A RequestOptions instance stores additional, optional information
 * for an ad request.
 */
public interface RequestOptions {
    /**
     * The URL of the web page on which you are showing
     * FeedAd content.
     */
	String getContentURL();

  /**
     * A {@link PlacementContext} for the ad placement.
     */
	PlacementContext getPlacementContext();
}
