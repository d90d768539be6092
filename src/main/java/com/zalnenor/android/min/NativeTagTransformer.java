package com.zalnenor.android.min;

import android.content.Context;

import com.zalnenor.android.RequestOptions;
import com.zalnenor.proto.PlacementSource;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Map;

/**
 * Ad request task for native tags that can pass each response and resulting ad info through
 * optional mappers.
 */
public class NativeTagTransformer extends AdRequestTask {
    public final Mapper<AdTagInfo, AdTagInfo> adMapper;
    public final Mapper<Tags$GetNativeTagResponse, Tags$GetNativeTagResponse> responseMapper;

    public NativeTagTransformer(Context context, EventSink<LoadedAd> eventSink, EventSink<FeedAdException> eventSink2, BiMapper<Tags$GetNativeTagResponse, AdRequestTask.AdRequest, TagResolver> biMapper, ResultSupplier<Session> resultSupplier, Config config, PlacementSource clientInfo, Mapper<String, Map<String, String>> mapper, ClientTokenHolder clientTokenHolder, ValueProvider<RequestOptions> valueProvider, EventSink<AdRequestContext> eventSink3, Mapper<Tags$GetNativeTagResponse, Tags$GetNativeTagResponse> mapper2, Mapper<AdTagInfo, AdTagInfo> mapper3) {
        super(context, eventSink, eventSink2, biMapper, resultSupplier, eventSink3, config, clientInfo, mapper, valueProvider, clientTokenHolder);
        this.responseMapper = mapper2;
        // With no ad mapper, applyPostProcessors returns the parent's result unchanged.
        this.adMapper = mapper3;
    }

    @Override
    public AdTagInfo applyPostProcessors(AdRequestTask.AdRequest adRequest, AdTagInfo adTagInfo, Tags$GetNativeTagResponse tags$GetNativeTagResponse) {
        AdTagInfo applyPostProcessors = super.applyPostProcessors(adRequest, adTagInfo, tags$GetNativeTagResponse);
        Mapper<AdTagInfo, AdTagInfo> mapper = this.adMapper;
        return mapper != null ? mapper.map(applyPostProcessors) : applyPostProcessors;
    }

    @Override
    public Tags$GetNativeTagResponse passThrough(Tags$GetNativeTagResponse tags$GetNativeTagResponse) {
        Mapper<Tags$GetNativeTagResponse, Tags$GetNativeTagResponse> mapper = this.responseMapper;
        // With no response mapper the response passes through as is.
        return mapper != null ? mapper.map(tags$GetNativeTagResponse) : tags$GetNativeTagResponse;
    }
}
