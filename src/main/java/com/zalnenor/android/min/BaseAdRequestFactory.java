/*
 * Holds the parts of an ad load that stay fixed per placement source and builds a new
 * AdRequestTask for each pair of result and error listeners. The other task inputs are read from
 * AdManager at the moment createTask is called.
 */
package com.zalnenor.android.min;

import android.content.Context;

import com.zalnenor.android.RequestOptions;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

/** Constructs a new AsyncTask to load ad and VAST data
 */
public class BaseAdRequestFactory {

    public final Context context;
    public final com.zalnenor.proto.PlacementSource placementSource;
    public final ValueProvider<RequestOptions> optionsProvider;
    public final BiMapper<Tags$GetNativeTagResponse, AdRequestTask.AdRequest, TagResolver> vastFactory;
    public final EventSink<AdRequestContext> trackerListener;

    /**
     * Stores its arguments without checks and passes them to AdRequestTask, whose constructor runs
     * requireNonNull on context, vastFactory and optionsProvider but not on placementSource or
     * trackerListener.
     */
    public BaseAdRequestFactory(Context context,
                             com.zalnenor.proto.PlacementSource placementSource,
                             ValueProvider<RequestOptions> optionsProvider,
                             BiMapper<Tags$GetNativeTagResponse, AdRequestTask.AdRequest, TagResolver> vastFactory,
                             EventSink<AdRequestContext> trackerListener) {
        this.context = context;
        this.placementSource = placementSource;
        this.optionsProvider = optionsProvider;
        this.vastFactory = vastFactory;
        this.trackerListener = trackerListener;
    }

    public AdRequestTask createTask(EventSink<LoadedAd> resultListener, EventSink<FeedAdException> errorListener) {

        // The session manager, config, custom parameters and client token come from AdManager at
        // the time of this call, not when the factory was built.
        com.zalnenor.android.core.AdManager app = com.zalnenor.android.core.AdManager.getInstance();
        // Each call yields a separate task with its own run counter; the task is not started here,
        // so the caller must execute it, for example through send.
        AdRequestTask task = new AdRequestTask(context, resultListener, errorListener, vastFactory,
                app.sessionHolder.sessionManager, trackerListener, app.config, placementSource,
                app.customParameters::getParameters, optionsProvider, app.clientToken);

        return task;
    }
}
