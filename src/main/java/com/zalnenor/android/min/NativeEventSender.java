/*
 * Sends ad request contexts to the backend on a background thread. For each context it posts one
 * protobuf native event, then fires that context's tag URLs. The native event combines the current
 * session id, client info and optional location from the injected sources with whatever the
 * context writes into the builder. Tag requests are built by the request factory. When the native
 * tag asks for sampled reporting, each tag hit is mirrored to the event listener before and after
 * the request, or on failure. The combined boolean outcome reaches the result listener on the main
 * thread.
 */
package com.zalnenor.android.min;

import android.os.AsyncTask;
import android.util.Log;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Events$CreateNativeEventRequest;
import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.HashMap;

public class NativeEventSender extends AsyncTask<AdRequestContext, Object, Boolean>
        implements EventSink<AdRequestContext> {

    /**
     * Supplies the session whose id is stamped on each native event; get() is called once per
     * event.
     */
    public final ResultSupplier<Session> sessionSupplier;

    /**
     * Source of the client info and the optional location copied into each native event.
     */
    public final Config locationSource;

    /**
     * Turns a tag URL format plus its context into an executable HTTP request.
     */
    public final UriMapper<String, AdRequestContext, HttpExecutor> requestFactory;

    /**
     * Receives the overall result; may be null, in which case the result is dropped.
     */
    public final EventSink<Boolean> resultListener;

    /**
     * Receives the verbose and failed tracking events for sampled tag requests; it must be
     * non-null whenever sampling applies, since it is then called directly.
     */
    public final EventSink<AdRequestContext> eventListener;

    public NativeEventSender(ResultSupplier<Session> sessionSupplier,
                             Config locationSource,
                             UriMapper<String, AdRequestContext, HttpExecutor> requestFactory,
                             EventSink<Boolean> resultListener,
                             EventSink<AdRequestContext> eventListener) {
        // The first three collaborators are required; the two listeners are stored as given.
        this.sessionSupplier = Optionals.requireNonNull(sessionSupplier);
        this.locationSource = Optionals.requireNonNull(locationSource);
        this.requestFactory = Optionals.requireNonNull(requestFactory);
        this.resultListener = resultListener;
        this.eventListener = eventListener;
    }

    @Override
    public Boolean doInBackground(AdRequestContext... events) {
        // Both steps run for every context even if the first throws, so a failed native event
        // still lets its tags fire. Any throwable from either step makes the batch result false
        // but does not stop later contexts.
        boolean success = true;
        for (AdRequestContext requestCtx : events) {
            try {
                sendNativeEvent(requestCtx);
                requestCtx.toString();
            } catch (Throwable t) {
                Log.getStackTraceString(t);
                success = false;
            }
            try {
                sendTagEvents(requestCtx);
                requestCtx.toString();
            } catch (Throwable t) {
                Log.getStackTraceString(t);
                success = false;
            }
        }
        return success;
    }

    /**
     * Builder fields are set before populateEvent, so the context can add to them or overwrite
     * them, because a later protobuf setter replaces an earlier value. Returns true on completion
     * and reports every failure as an exception.
     */
    public boolean sendNativeEvent(AdRequestContext requestCtx)
            throws HttpStatusException, ProtoMappingException, UnsupportedEncodingException {
        Models$NativeEvent.Builder nativeEvent = Models$NativeEvent.newBuilder();
        nativeEvent.setSessionId(sessionSupplier.get().sessionId);
        nativeEvent.setClientInfo(locationSource.getClientInfo());
        // Accuracy, latitude and longitude are set only when a location is present; otherwise they
        // keep their protobuf defaults.
        Optionals.ifPresent(locationSource.getLocation(),
                location -> nativeEvent
                        .setAccuracy(location.getAccuracy())
                        .setLatitude(location.getLatitude())
                        .setLongitude(location.getLongitude()));
        nativeEvent.setTimestamp(requestCtx.getTimestamp());
        requestCtx.populateEvent(nativeEvent);
        Models$NativeEvent eventData = nativeEvent.build();
        Events$CreateNativeEventRequest request = Events$CreateNativeEventRequest.newBuilder()
                .setEvent(eventData)
                .build();
        // Posted as raw protobuf bytes to the relative API path; the response is not read.
        new ProtobufRequest(
                HttpMethod.POST,
                ApiUrlBuilder.buildApiUri("1/native/events")
        ).execute(request.toByteArray());
        return true;
    }

    public boolean sendTagEvents(AdRequestContext requestCtx) {
        Collection<String> urls = requestCtx.getTags();
        // A context with no tag list counts as success and makes no requests.
        if (urls == null) {
            return true;
        }
        for (String urlFormat : urls) {
            try {
                HttpExecutor request = requestFactory.map(urlFormat, requestCtx);
                // Sampling applies only when the native tag exists with its reporting flag set and
                // the placement id, session id and event are all present; the same test guards all
                // three tracking events.
                if (Optionals.mapOrElse(requestCtx.getNativeTag(),
                        Tags$GetNativeTagResponse::getReportingShouldSample, false)
                        && requestCtx.getPlacementId() != null && requestCtx.getSessionId() != null
                        && requestCtx.getEvent() != null) {
                    // Sent before executing and carries the request's URI; the event after
                    // execution carries the response's URL, headers, body and status instead.
                    eventListener.send(new VerboseTrackerEvent(
                            requestCtx.getPlacementId(),
                            requestCtx.getSessionId(),
                            requestCtx.getNativeTag(),
                            Optionals.mapOrElse(requestCtx.getHeaders(), h -> h, new HashMap<>()),
                            request.uri,
                            urlFormat,
                            ErrorUtils.eventName(requestCtx.getEvent())));
                }
                // Tag requests are executed with no body.
                HttpResponse response = request.execute(null);
                if (Optionals.mapOrElse(requestCtx.getNativeTag(),
                        Tags$GetNativeTagResponse::getReportingShouldSample, false)
                        && requestCtx.getPlacementId() != null && requestCtx.getSessionId() != null
                        && requestCtx.getEvent() != null) {
                    eventListener.send(new VerboseVastTrackerEvent(
                            requestCtx.getPlacementId(),
                            requestCtx.getSessionId(),
                            requestCtx.getNativeTag(),
                            response.responseHeaders,
                            response.url,
                            urlFormat,
                            ErrorUtils.eventName(requestCtx.getEvent()),
                            response.body, response.statusCode));
                }
            } catch (Throwable t) {
                /*
                 * Let's send failed tracking event for the Native Event
                 */
                if (Optionals.mapOrElse(requestCtx.getNativeTag(),
                        Tags$GetNativeTagResponse::getReportingShouldSample, false)
                        && requestCtx.getPlacementId() != null && requestCtx.getSessionId() != null
                        && requestCtx.getEvent() != null) {
                    // A FeedAdException supplies its own reason; any other throwable is reported
                    // as unknown.
                    ErrorReason reason = t instanceof FeedAdException
                            ? ((FeedAdException) t).getErrorReason()
                            : ErrorReason.ErrorReasonUnknown;
                    eventListener.send(new VastTrackerFailedEvent(
                            requestCtx.getPlacementId(),
                            requestCtx.getSessionId(),
                            requestCtx.getNativeTag(),
                            t,
                            reason,
                            urlFormat,
                            ErrorUtils.eventName(requestCtx.getEvent())
                    ));
                }
            }
        }
        // Failures are caught per URL, so one failing tracker never stops the rest, and the method
        // itself returns true.
        return true;
    }

    @Override
    public void onPostExecute(Boolean sent) {
        // The result listener is optional.
        if (resultListener != null) {
            resultListener.send(sent);
        }
    }


    @Override
    public void send(AdRequestContext event) {
        // Runs one context on the shared AsyncTask thread pool. An AsyncTask instance can be
        // executed only once, so each sender handles a single send call.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, event);
    }
}
