/*
 * Loads one ad on an AsyncTask. send executes the task on the shared thread pool, and onPreExecute
 * stamps it with the next runCounter value. doInBackground then fetches the placement tag,
 * resolves its VAST document and runs the post-processors over the result. Failures become
 * FeedAdException subtypes, go to errorListener from the worker thread and leave a null result.
 * onPostExecute hands a LoadedAd to resultListener only when its stamped index still equals the
 * counter, so a result from an older run is dropped.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.zalnenor.android.RequestOptions;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AdRequestTask extends AsyncTask<AdRequestTask.AdRequest, Void, LoadedAd> implements EventSink<AdRequestTask.AdRequest> {

    /**
     * Immutable set of inputs for one load; doInBackground uses only the last AdRequest it is
     * given and passes its fields to NativeTagRequest, the error types and the tracking callbacks.
     */
    public static class AdRequest {
        public final String placementId;
        public final boolean audioEnabled;
        public final String trackingKey;
        public final ConsentInfo consent;
        public final Describable adOptions;


        public AdRequest(String placementId, boolean audioEnabled, String trackingKey, ConsentInfo consent, Describable adOptions) {
            this.placementId = placementId;
            this.audioEnabled = audioEnabled;
            this.trackingKey = trackingKey;
            this.consent = consent;
            this.adOptions = adOptions;
        }
    }

    /**
     * Holding the application context means the task keeps no reference to the caller's activity
     * or service context; requestTag uses it to reach ConnectivityManager.
     */
    public final Context appContext;
    public final EventSink<LoadedAd> resultListener;
    public final EventSink<FeedAdException> errorListener;
    public final com.zalnenor.proto.PlacementSource placementSource;
    public final Mapper<String, Map<String, String>> headersProvider;
    public final ValueProvider<RequestOptions> requestOptionsProvider;
    public final BiMapper<Tags$GetNativeTagResponse, AdRequest, TagResolver> vastFactory;
    public final EventSink<AdRequestContext> trackerListener;
    /**
     * Incremented in onPreExecute; onPostExecute compares a result's requestIndex with its current
     * value.
     */
    public final AtomicInteger runCounter;
    public final ClientTokenHolder clientToken;
    public final Config deviceInfo;
    public final ResultSupplier<Session> sessionSupplier;
    /**
     * Written on the main thread in onPreExecute before doInBackground starts, then copied into
     * LoadedAd so onPostExecute can tell whether the result belongs to the latest run.
     */
    public int requestIndex;

    public AdRequestTask(Context context,
                         EventSink<LoadedAd> resultListener,
                         EventSink<FeedAdException> errorListener,
                         BiMapper<Tags$GetNativeTagResponse, AdRequest, TagResolver> vastFactory,
                         ResultSupplier<Session> sessionSupplier,
                         EventSink<AdRequestContext> trackerListener,
                         Config deviceInfo,
                         com.zalnenor.proto.PlacementSource placementSource,
                         Mapper<String, Map<String, String>> headersProvider,
                         ValueProvider<RequestOptions> requestOptionsProvider,
                         ClientTokenHolder clientToken) {
        this.appContext = Optionals.requireNonNull(context).getApplicationContext();
        this.resultListener = Optionals.requireNonNull(resultListener);
        this.errorListener = Optionals.requireNonNull(errorListener);
        this.vastFactory = Optionals.requireNonNull(vastFactory);
        this.sessionSupplier = Optionals.requireNonNull(sessionSupplier);
        // trackerListener, placementSource, headersProvider and clientToken are not null-checked.
        // loadVast calls trackerListener.send when reporting is sampled, so that path needs it to be
        // non-null.
        this.trackerListener = trackerListener;
        this.deviceInfo = Optionals.requireNonNull(deviceInfo);
        this.placementSource = placementSource;
        this.headersProvider = headersProvider;
        this.requestOptionsProvider = Optionals.requireNonNull(requestOptionsProvider);
        this.clientToken = clientToken;
        this.runCounter = new AtomicInteger(0);
    }

    /**
     * Called through the lambda built in createTagLoader, so the headers for the placement are
     * fetched when NativeTagRequest invokes it, not when the loader is created.
     */
    private Map getHeaders(AdRequest request) {
        return headersProvider.map(request.placementId);
    }

    @Override
    public void onPreExecute() {
        // AsyncTask runs this on the main thread before doInBackground; the first run of an
        // instance sets requestIndex to 1.
        requestIndex = runCounter.incrementAndGet();
    }

    @Override
    public LoadedAd doInBackground(AdRequest... adRequests) {
        LoadedAd loadedAd = null;
        // With no request there is nothing to load: the error goes to errorListener and null is
        // returned, so onPostExecute delivers nothing.
        if (adRequests.length == 0) {
            errorListener.send(new InvalidArgumentError("no request supplied", null, null));
        } else {
            // Copied before the slow network steps so the LoadedAd carries the index this run
            // started with.
            int needle = this.requestIndex;
            // Extra requests are ignored; for send(request) the array holds exactly that one.
            AdRequest lastRequest = adRequests[adRequests.length - 1];
            try {
                // The order matters because each step needs the previous one's output: the tag
                // supplies the resolver and VAST URL, and the post-processors see both the tag and
                // the resolved VAST.
                Tags$GetNativeTagResponse res = requestTag(lastRequest);
                res = passThrough(res);
                AdTagInfo vast = loadVast(lastRequest, res);
                vast = applyPostProcessors(lastRequest, vast, res);
                FeedAdLogger.verbose("RequestHandler", "vast request complete: " + lastRequest.placementId);
                TimingRegistry.getInstance();
                loadedAd = new LoadedAd(needle, res, vast);
            } catch (FeedAdException exc) {
                errorListener.send(exc);
            }
        }

        return loadedAd;
    }

    /**
     * Builds a fresh NativeTagRequest per call from the request fields and the task's shared
     * session, device, token, placement and option sources; headers are passed as a deferred
     * supplier.
     */
    public ResultSupplier<Tags$GetNativeTagResponse> createTagLoader(AdRequest req) {
        return new NativeTagRequest(req.placementId, req.trackingKey, sessionSupplier, req.audioEnabled, deviceInfo, clientToken, placementSource, () -> getHeaders(req), requestOptionsProvider, trackerListener, req.consent, req.adOptions);
    }

    /**
     * Fetches the tag and turns any failure into one of three errors, checked in this order: an
     * HTTP 404 becomes NoFillError; otherwise, if no active network is connected or connecting,
     * NoConnectionException; else FailureError wrapping the cause. For example, a 500 response
     * while a network is up yields FailureError.
     */
    public Tags$GetNativeTagResponse requestTag(AdRequest request)
            throws NoConnectionException, NoFillError, FailureError {
        TimingRegistry.getInstance();
        ResultSupplier<Tags$GetNativeTagResponse> tagLoader = createTagLoader(request);
        Tags$GetNativeTagResponse tag;
        try {
            FeedAdLogger.verbose("RequestHandler", "requesting tag: " + request.placementId);
            tag = tagLoader.get();
        } catch (Throwable e) {
            if (e instanceof HttpStatusException && ((HttpStatusException) e).statusCode == 404) {
                throw new NoFillError(request.placementId, request.trackingKey, "ad server returned 404", null, null);
            }

            boolean networkFound = false;
            ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Without a ConnectivityManager, networkFound stays false and the failure is reported
            // as NoConnectionException.
            if (manager != null) {
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
                networkFound = isConnected;
            }

            if (!networkFound) {
                throw new NoConnectionException(e, request.placementId, request.trackingKey, null, null);
            }

            throw new FailureError("error requesting tag", e, request.placementId, request.trackingKey);
        } finally {
            TimingRegistry.getInstance();
        }

        return tag;
    }

    /**
     * Identity step between fetching the tag and loading VAST; a subclass can override it to
     * inspect or replace the tag.
     */
    public Tags$GetNativeTagResponse passThrough(Tags$GetNativeTagResponse value) {
        return value;
    }

    /**
     * Applies each mapper in list order, feeding each one the previous mapper's output together
     * with the unchanged tag; the last output is returned.
     */
    public AdTagInfo applyPostProcessors(AdRequest request, AdTagInfo value, Tags$GetNativeTagResponse tag) {
        Iterable<BiMapper<Tags$GetNativeTagResponse, AdTagInfo, AdTagInfo>> postProcessors = createPostProcessors(request, tag);
        for (BiMapper<Tags$GetNativeTagResponse, AdTagInfo, AdTagInfo> mapper : postProcessors) {
            value = mapper.apply(tag, value);
        }
        return value;
    }

    /**
     * Builds the chain in a fixed order: TrackerFilter, then FallbackTrackerFilter, then
     * SkippableOffsetCalculator. The filters always run; the tag's sampling flag only decides
     * whether their reporters call trackPlacement and trackPlacementFallback or discard every
     * item.
     */
    public Iterable<BiMapper<Tags$GetNativeTagResponse, AdTagInfo, AdTagInfo>> createPostProcessors(AdRequest request, Tags$GetNativeTagResponse tag) {
        EventSink<TrackingItem> livePrimaryTrackerReporter, fallbackTrackerReporter;
        if (tag.getReportingShouldSample()) {
            livePrimaryTrackerReporter = (TrackingItem item) -> trackPlacement(request, tag, item);
            fallbackTrackerReporter = (TrackingItem item) -> trackPlacementFallback(request, tag, item);
        } else {
            // When reporting is not sampled, both reporters share the same discarding sink.
            livePrimaryTrackerReporter = NoOpConsumer::accept;
            fallbackTrackerReporter = livePrimaryTrackerReporter;
        }
        List<BiMapper<Tags$GetNativeTagResponse, AdTagInfo, AdTagInfo>> result = new ArrayList<>();
        result.add(new TrackerFilter(livePrimaryTrackerReporter));
        result.add(new FallbackTrackerFilter(fallbackTrackerReporter));
        result.add(new SkippableOffsetCalculator());
        return result;
    }

    /**
     * Resolves the tag's VAST URL with a TagResolver from vastFactory and maps VastException
     * subtypes to FeedAdException subtypes; a resolved document without media files counts as a
     * failure.
     */
    public AdTagInfo loadVast(AdRequest request, Tags$GetNativeTagResponse tag) throws FeedAdException {
        TimingRegistry.getInstance();
        tag.getTag().getVastUrl();
        TagResolver resolver = vastFactory.apply(tag, request);
        try {
            AdTagInfo resolvedVast;
            try {
                resolvedVast = resolver.resolve(tag.getTag().getVastUrl());
                if (resolvedVast.getMediaFiles().isEmpty()) {
                    throw new VastParseException("no media files found!", null, 401);
                }
            } catch (VastException e) {
                FeedAdException vastError;
                // NoFillException, or a NetworkException caused by an HTTP 404, becomes
                // NoFillError; any other NetworkException becomes NetworkError; every other
                // VastException becomes VastParsingError. Each error keeps the tag and the
                // exception's tracking URLs.
                if (e instanceof NoFillException) {
                    vastError = new NoFillError(request.placementId, request.trackingKey, e.getMessage(), tag, e.trackingUrls);
                } else if (e instanceof NetworkException) {
                    if (e.getCause() instanceof HttpStatusException && ((HttpStatusException) e.getCause()).statusCode == 404) {
                        vastError = new NoFillError(request.placementId, request.trackingKey, e.getMessage(), tag, e.trackingUrls);
                    } else {
                        vastError = new NetworkError("error requesting VAST", e, request.placementId, request.trackingKey, tag, e.trackingUrls);
                    }
                } else {
                    vastError = new VastParsingError(e, request.placementId, request.trackingKey, tag, e.trackingUrls);
                }
                // The failure event is sent before the throw, and only when the tag asks for
                // sampled reporting.
                if (tag.getReportingShouldSample()) {
                    trackerListener.send(new VastTagFailedEvent(request.placementId, request.trackingKey, tag, e, vastError.getErrorReason(), e.errorDetail));
                }
                throw vastError;
            }
            return resolvedVast;
        } finally {
            TimingRegistry.getInstance();
        }
    }

    @Override
    public void onPostExecute(LoadedAd loadedAd) {
        FeedAdLogger.debug("RequestHandler", "onPostExecute: " + runCounter.get());
        // A null result, from an error or a missing request, sends nothing. Example: a task
        // stamped 1 delivers only if runCounter still reads 1.
        if (loadedAd != null) {
            if (loadedAd.requestIndex != runCounter.get()) {
                return;
            }
            resultListener.send(loadedAd);
        }
    }

    @Override
    public void send(AdRequest request) {
        // Starts the task on the shared pool so it can run alongside other AsyncTasks; AsyncTask
        // allows one execution per instance, so a second send on the same task throws
        // IllegalStateException.
        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    /**
     * Reporter used by TrackerFilter when sampling is on. It reads the request, tag and item
     * fields and, if AdCache holds an AdTag under the tracking key, reads that tag's settings and
     * closes it; it returns nothing.
     */
    public static void trackPlacement(AdRequest request, Tags$GetNativeTagResponse tag, TrackingItem item) {
        String placementId = request.placementId;
        String trackingKey = request.trackingKey;
        item.getUrl();
        item.getEventType();
        tag.getPlacementGroupId();
        AdFormat.forUnknownMacros(tag.getTag().getConfig().getUnknownMacros());
        tag.getTrackingConfig().getPlacementContext();
        System.currentTimeMillis();

        AdTag adTag = AdCache.getInstance().get(trackingKey);
        if (adTag != null) {
            AdTagInfo info = adTag.getSettings();
            if (info != null) {
                info.getAdServingId();
            }
            if (info == null) {
                Collections.emptyList();
            } else {
                info.getUniversalAdIds();
            }
            // Closed whether or not the tag had settings.
            adTag.close();
        } else {
            Collections.emptyList();
        }
    }


    /**
     * Same steps as trackPlacement, used by FallbackTrackerFilter.
     */
    public static void trackPlacementFallback(AdRequest request, Tags$GetNativeTagResponse target, TrackingItem item) {
        String placementId = request.placementId;
        String trackingKey = request.trackingKey;
        item.getUrl();
        item.getEventType();
        target.getPlacementGroupId();
        AdFormat.forUnknownMacros(target.getTag().getConfig().getUnknownMacros());
        target.getTrackingConfig().getPlacementContext();
        System.currentTimeMillis();

        AdTag adTag = AdCache.getInstance().get(trackingKey);
        if (adTag != null) {
            AdTagInfo info = adTag.getSettings();
            if (info != null) {
                info.getAdServingId();
            }
            if (info == null) {
                Collections.emptyList();
            } else {
                info.getUniversalAdIds();
            }
            adTag.close();
        } else {
            Collections.emptyList();
        }
    }
}
