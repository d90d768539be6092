/*
 * Result of one ad load: the tag, the resolved VAST and the run index that AdRequestTask checks
 * before delivery.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

public class LoadedAd {
    public final Tags$GetNativeTagResponse tag;
    public final AdTagInfo vast;
    public final  int requestIndex;


    public LoadedAd(int requestIndex, Tags$GetNativeTagResponse tag, AdTagInfo vast) {
        this.requestIndex = requestIndex;
        this.tag = tag;
        this.vast = vast;
    }

    /**
     * Copies the references, so both objects share the same tag and VAST instances.
     */
    public LoadedAd(LoadedAd loadedAd) {
        this(loadedAd.requestIndex, loadedAd.getTag(), loadedAd.getVast());
    }

    public Tags$GetNativeTagResponse getTag() {
        return tag;
    }

    public AdTagInfo getVast() {
        return vast;
    }
}
