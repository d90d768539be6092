/*
 * Immutable request options built through the nested Builder. The setters check their arguments
 * and store a placement context and a content URL. create copies the current values into a new
 * AdRequestOptions, whose getters return them unchanged. A value never set stays null, so create
 * on a fresh Builder yields options whose getters both return null.
 */
package com.zalnenor.android;

import com.zalnenor.android.min.Optionals;

/**
 * FeedAd's builtin {@link RequestOptions} implementation.
 */
public final class AdRequestOptions implements RequestOptions {

    public static final class Builder {
        private PlacementContext placementContext;
        private String contentUrl;

        /**
         * Can be called more than once; each call copies the builder's current fields into a
         * separate instance, so later setter calls do not change options already created.
         */
        public AdRequestOptions create() {
            return new AdRequestOptions(placementContext, contentUrl);
        }

        public Builder setPlacementContext(PlacementContext placementContext) {
            this.placementContext = Optionals.checkNotNull(placementContext, "placementContext must not be null");
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = Optionals.checkNotNull(contentUrl, "contentUrl must not be null");
            return this;
        }
    }

    private final PlacementContext placementContext;
    private final String contentUrl;

    private AdRequestOptions(PlacementContext placementContext, String contentUrl) {
        this.placementContext = placementContext;
        this.contentUrl = contentUrl;
    }

    @Override
    public String getContentURL() {
        return this.contentUrl;
    }

    @Override
    public PlacementContext getPlacementContext() {
        return placementContext;
    }
}
