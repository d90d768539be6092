/*
 * Resolves a VAST tag URL into one merged ad by following its wrapper chain. resolve loads each
 * document with load, parses it with the shared parser, and merges it into one VastAdInfo until a
 * document without a wrapper URI ends the loop. load maps fetch failures to NetworkException or
 * VastFormatException and XML failures to VastFormatException. On any failure, the error trackers
 * collected from the documents already merged are added to the thrown exception's trackingUrls.
 */
package com.zalnenor.android.min;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;

/**
 * Fetches a VAST document, follows its wrappers up to the tag's maximum depth, and merges every
 * document of the chain into one {@link VastAdInfo}.
 */
public class VastTagResolver implements TagResolver {
    public final VastDocumentParser parser;
    public final ThrowingFunction<String, InputStream> fetcher;
    public final int maxWrapperDepth;
    public final DocumentBuilder documentBuilder;

    public VastTagResolver(final VastDocumentParser parser, final ThrowingFunction<String, InputStream> fetcher,
                           final int maxWrapperDepth, final DocumentBuilder documentBuilder) {
        this.parser = parser;
        this.fetcher = fetcher;
        this.maxWrapperDepth = maxWrapperDepth;
        this.documentBuilder = documentBuilder;
    }

    @Override
    public AdTagInfo resolve(final String url) throws VastException {
        final VastAdInfo result = new VastAdInfo();
        String next = url;
        // Starts true so the first document may be a wrapper; after each wrapper it takes that
        // wrapper's followAdditionalWrappers flag, so a false flag refuses the next wrapper.
        boolean wrapperAllowed = true;
        for (int wrappers = 0; ; wrappers++) {
            final AdData data;
            try {
                data = parser.parse(load(next));
            } catch (VastException e) {
                // The error trackers of the wrappers already read fire for a failure further down.
                e.trackingUrls.addAll(VastDocumentParser.extractNames(errorTrackers(result)));
                throw e;
            }
            // With maxWrapperDepth 2, the documents seen at wrappers 0 and 1 may be wrappers, and
            // a third wrapper at wrappers 2 throws code 302; with depth 0 even the first wrapper
            // is refused. An inline document is never refused.
            if (data.vastAdTagUri != null && (!wrapperAllowed || wrappers >= maxWrapperDepth)) {
                final ErrorWithCode e = new ErrorWithCode("wrapper limit reached after " + wrappers + " wrappers", 302);
                e.trackingUrls.addAll(VastDocumentParser.extractNames(errorTrackers(result)));
                // The refused wrapper is never merged, so its own error trackers must be added
                // here separately.
                e.trackingUrls.addAll(VastDocumentParser.extractNames(errorTrackers(data)));
                throw e;
            }
            // Merging before the end check means the inline document is merged last, after every
            // wrapper.
            merge(result, data);
            if (data.vastAdTagUri == null) {
                return result;
            }
            wrapperAllowed = data.followAdditionalWrappers;
            next = data.vastAdTagUri;
        }
    }

    public Document load(final String url) throws VastException {
        final InputStream stream;
        try {
            // I/O and HTTP status failures become NetworkException; any other fetcher failure
            // becomes a format error naming the URL.
            stream = fetcher.apply(url);
        } catch (IOException | HttpStatusException e) {
            throw new NetworkException(e);
        } catch (Exception e) {
            throw new VastFormatException("cannot load " + url, e);
        }
        try {
            // A DocumentBuilder is not guaranteed to be thread-safe, so parses on this shared
            // builder are serialized.
            synchronized (documentBuilder) {
                return documentBuilder.parse(stream);
            }
        } catch (Exception e) {
            throw new VastFormatException("malformed XML", e);
        }
    }

    private static List<TrackingItem> errorTrackers(final AdData data) {
        final List<TrackingItem> items = data.trackersByEvent.get(EventType.error);
        return items == null ? java.util.Collections.emptyList() : items;
    }

    private static List<TrackingItem> errorTrackers(final VastAdInfo context) {
        final List<TrackingItem> items = context.trackersByEvent.get(EventType.error);
        return items == null ? java.util.Collections.emptyList() : items;
    }

    /** Wrapper trackers come first; the inline document gives media, duration and click-through. */
    private static void merge(final VastAdInfo context, final AdData data) {
        // Lists are appended per event type in document order, so for each event the outermost
        // wrapper's trackers come first and the inline document's come last.
        for (final Map.Entry<EventType, List<TrackingItem>> entry : data.trackersByEvent.entrySet()) {
            List<TrackingItem> items = context.trackersByEvent.get(entry.getKey());
            if (items == null) {
                items = new java.util.ArrayList<>();
                context.trackersByEvent.put(entry.getKey(), items);
            }
            items.addAll(entry.getValue());
        }
        context.resources.addAll(data.mediaFiles);
        context.vendors.addAll(data.verifications);
        context.universalAdIds.addAll(data.universalAdIds);
        // A later document overwrites these values only when it sets them, so the deepest positive
        // duration and the deepest non-null URL or id win; a zero duration keeps the earlier
        // value.
        if (data.duration > 0) {
            context.durationMs = data.duration;
        }
        if (data.clickThroughUrl != null) {
            context.clickThroughUrl = data.clickThroughUrl;
        }
        if (data.adServingId != null) {
            context.adServingId = data.adServingId;
        }
        context.update(data);
    }
}
