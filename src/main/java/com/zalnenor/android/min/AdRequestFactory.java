package com.zalnenor.android.min;

import android.content.Context;

import com.zalnenor.android.RequestOptions;
import com.zalnenor.proto.TagRequest;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * Creates tag request tasks wired to the FeedAdCore singleton's settings, state, id factory and
 * executor.
 */
public class AdRequestFactory extends BaseAdRequestFactory {
    public final Context                                           context;
    public final TagRequest                                        tagRequest;
    public final BiMapper<Tags$GetNativeTagResponse, AdRequestTask.AdRequest, TagResolver> responseFactory;
    public final Mapper<Tags$GetNativeTagResponse, Tags$GetNativeTagResponse>  responseMapper;
    public final ValueProvider<RequestOptions>                     requestOptions;

    public AdRequestFactory(Context context,
                            TagRequest tagRequest,
                            BiMapper<Tags$GetNativeTagResponse, AdRequestTask.AdRequest, TagResolver> responseFactory,
                            Mapper<Tags$GetNativeTagResponse, Tags$GetNativeTagResponse> responseMapper,
                            ValueProvider<RequestOptions> requestOptions,
                            EventSink<AdRequestContext> trackerListener) {
        super(context, tagRequest, requestOptions, responseFactory, trackerListener);
        this.context = context;
        this.tagRequest = tagRequest;

        this.responseFactory = responseFactory;
        this.responseMapper = responseMapper;
        this.requestOptions = requestOptions;
    }

    @Override
    public AdRequestTask createTask(EventSink<LoadedAd> adLoadedSink,
                                    EventSink<FeedAdException> errorSink) {
        // The FeedAdCore singleton is read on every call, so its current state is used for each
        // task.
        return new NativeTagTransformer(context,
                                        adLoadedSink,
                                        errorSink,
                                        responseFactory,
                                        com.zalnenor.android.core.FeedAdCore.getInstance().settings,
                                        com.zalnenor.android.core.FeedAdCore.getInstance().state,
                                        tagRequest,
                                        com.zalnenor.android.core.FeedAdCore.getInstance().idFactory::create,
                                        com.zalnenor.android.core.FeedAdCore.getInstance().executor,
                                        requestOptions,
                                        trackerListener,
                                        responseMapper,
                                        null);
    }
}
