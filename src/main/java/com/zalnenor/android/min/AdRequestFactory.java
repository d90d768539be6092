/*
 * Holds per-factory collaborators: context, placement source, response factory and mapper, and
 * request options. For every task it hands them, together with the sinks supplied per call, to a
 * new NativeTagTransformer. The same collaborators also go to BaseAdRequestFactory, and
 * trackerListener is used from there.
 */
package com.zalnenor.android.min;

import android.content.Context;

import com.zalnenor.android.RequestOptions;
import com.zalnenor.proto.PlacementSource;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * Creates tag request tasks wired to AdManager's session manager, config, custom parameters and
 * client token.
 */
public class AdRequestFactory extends BaseAdRequestFactory {
    public final Context                                           context;
    public final PlacementSource                                        tagRequest;
    /**
     * Given to each task to turn a tag response plus its AdRequest into a TagResolver.
     */
    public final BiMapper<Tags$GetNativeTagResponse, AdRequestTask.AdRequest, TagResolver> responseFactory;
    public final Mapper<Tags$GetNativeTagResponse, Tags$GetNativeTagResponse>  responseMapper;
    public final ValueProvider<RequestOptions>                     requestOptions;

    public AdRequestFactory(Context context,
                            PlacementSource tagRequest,
                            BiMapper<Tags$GetNativeTagResponse, AdRequestTask.AdRequest, TagResolver> responseFactory,
                            Mapper<Tags$GetNativeTagResponse, Tags$GetNativeTagResponse> responseMapper,
                            ValueProvider<RequestOptions> requestOptions,
                            EventSink<AdRequestContext> trackerListener) {
        // The base class receives the same context, placement source, options, response factory
        // and tracker listener; this class keeps its own copies of all of them except the
        // listener.
        super(context, tagRequest, requestOptions, responseFactory, trackerListener);
        this.context = context;
        this.tagRequest = tagRequest;

        this.responseFactory = responseFactory;
        this.responseMapper = responseMapper;
        this.requestOptions = requestOptions;
    }

    /**
     * The sinks are per call, so each task reports its loaded ad or its FeedAdException to the
     * caller that created it.
     */
    @Override
    public AdRequestTask createTask(EventSink<LoadedAd> adLoadedSink,
                                    EventSink<FeedAdException> errorSink) {
        // AdManager is read on every call, so its current state is used for each
        // task.
        return new NativeTagTransformer(context,
                                        adLoadedSink,
                                        errorSink,
                                        responseFactory,
                                        com.zalnenor.android.core.AdManager.getInstance().sessionHolder.sessionManager,
                                        com.zalnenor.android.core.AdManager.getInstance().config,
                                        tagRequest,
                                        com.zalnenor.android.core.AdManager.getInstance().customParameters::getParameters,
                                        com.zalnenor.android.core.AdManager.getInstance().clientToken,
                                        requestOptions,
                                        trackerListener,
                                        responseMapper,
                                        null);
    }
}
