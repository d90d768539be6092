package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * Makes a changed copy of an ad tag: the fields start as the tag has them.
 */
public class AdContextBuilder {

    public final AdTag base;
    public Tags$GetNativeTagResponse tagResponse;
    public AdTagInfo requestState;
    public String adUnitId;
    public AdSizeKey sizeKey;

    /**
     * Each field starts with the base tag's value. The caller changes any of the four before
     * build.
     */
    public AdContextBuilder(AdTag base) {
        this.base = base;
        this.tagResponse = base.getResponse();
        this.requestState = base.getSettings();
        this.adUnitId = base.getAdUnitId();
        this.sizeKey = base.getTracker();
    }

    public AdTag build() {
        // The placement id and error info always come from the base tag. Only the four public
        // fields can differ.
        return new NativeAdTag(base.getPlacementId(), adUnitId, tagResponse, requestState, sizeKey, base.getErrorInfo());
    }
}
