/*
 * Native-tag variant of AdRequestTask that adds two optional hooks. responseMapper rewrites each
 * raw tag response in passThrough. adMapper rewrites the AdTagInfo after the parent's own
 * post-processing has run. All other constructor arguments go straight to the parent.
 */
package com.zalnenor.android.min;

import android.content.Context;

import com.zalnenor.android.RequestOptions;
import com.zalnenor.proto.PlacementSource;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Map;

public class NativeTagTransformer extends AdRequestTask {
    public final Mapper<AdTagInfo, AdTagInfo> adMapper;
    public final Mapper<Tags$GetNativeTagResponse, Tags$GetNativeTagResponse> responseMapper;

    public NativeTagTransformer(Context context, EventSink<LoadedAd> resultListener, EventSink<FeedAdException> errorListener, BiMapper<Tags$GetNativeTagResponse, AdRequestTask.AdRequest, TagResolver> vastFactory, ResultSupplier<Session> sessionSupplier, Config config, PlacementSource placementSource, Mapper<String, Map<String, String>> headersProvider, ClientTokenHolder clientTokenHolder, ValueProvider<RequestOptions> requestOptionsProvider, EventSink<AdRequestContext> trackerListener, Mapper<Tags$GetNativeTagResponse, Tags$GetNativeTagResponse> responseMapper, Mapper<AdTagInfo, AdTagInfo> adMapper) {
        super(context, resultListener, errorListener, vastFactory, sessionSupplier, trackerListener, config, placementSource, headersProvider, requestOptionsProvider, clientTokenHolder);
        // A null responseMapper makes passThrough return the response untouched.
        this.responseMapper = responseMapper;
        // With no ad mapper, applyPostProcessors returns the parent's result unchanged.
        this.adMapper = adMapper;
    }

    @Override
    public AdTagInfo applyPostProcessors(AdRequestTask.AdRequest adRequest, AdTagInfo adTagInfo, Tags$GetNativeTagResponse response) {
        // The parent's processors run first, so adMapper sees their result and can replace it.
        AdTagInfo processed = super.applyPostProcessors(adRequest, adTagInfo, response);
        return adMapper != null ? adMapper.map(processed) : processed;
    }

    @Override
    public Tags$GetNativeTagResponse passThrough(Tags$GetNativeTagResponse response) {
        return responseMapper != null ? responseMapper.map(response) : response;
    }
}
