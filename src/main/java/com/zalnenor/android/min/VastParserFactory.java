/*
 * Creates a VastTagResolver for each pair of tag response and request. The resolver parses VAST
 * with a VastDocumentParser and fetches each URL through a VastUriFetcher bound to that tag. The
 * fetcher expands macros in the URL, checks it against the whitelist, issues a GET with the tag's
 * header overrides, checks the response's URL again and returns the body as a stream. When the tag
 * is sampled for reporting, request, response and block events go to the shared event sink along
 * the way.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class VastParserFactory implements BiMapper {

    public final EventSink<AdRequestContext>                            eventSink;
    public final Mapper<Tags$GetNativeTagResponse, UriBuilder>          macroResolver;
    public final Mapper<Tags$GetNativeTagResponse, Map<String, String>> headerMapper;
    public final UrlWhitelistMatcher                                    validator;
    public final VastDependencies                                       dependencies;

    public VastParserFactory(final EventSink<AdRequestContext> eventSink,
                             final Mapper<Tags$GetNativeTagResponse, UriBuilder> macroResolver,
                             final Mapper<Tags$GetNativeTagResponse, Map<String, String>> headerMapper,
                             final UrlWhitelistMatcher validator) {
        this.eventSink = eventSink;
        this.macroResolver = macroResolver;
        this.headerMapper = headerMapper;
        this.validator = validator;
        // Created once per factory; each apply call asks its resolver for a value to give the new
        // VastTagResolver.
        this.dependencies = new VastDependencies();
    }

    /**
     * Uses the default header mapper and whitelist matcher, so both the URL checks and the header
     * overrides are active.
     */
    public static VastParserFactory create(EventSink<AdRequestContext> eventSink,
                                           Mapper<Tags$GetNativeTagResponse, UriBuilder> macroResolver) {
        return new VastParserFactory(eventSink,
                                     macroResolver,
                                     new HeaderOverridesMapper(),
                                     new UrlWhitelistMatcher());
    }

    @Override
    public Object apply(final Object tagObject, final Object requestObject) {
        // BiMapper is used raw, so the arguments arrive as Object and are cast; arguments of any
        // other type fail here with a ClassCastException.
        final Tags$GetNativeTagResponse tag = (Tags$GetNativeTagResponse) tagObject;
        final AdRequestTask.AdRequest responseBlock = (AdRequestTask.AdRequest) requestObject;
        return new VastTagResolver(new VastDocumentParser(), new VastUriFetcher(tag, responseBlock),
                                   tag.getMaxWrapperDepth(), dependencies.resolver.get());
    }

    public class VastUriFetcher implements ThrowingFunction {

        public final Tags$GetNativeTagResponse tag;
        public final UriBuilder                macroResolver;
        public final AdRequestTask.AdRequest   responseContext;

        public VastUriFetcher(final Tags$GetNativeTagResponse tag, final AdRequestTask.AdRequest responseContext) {
            this.tag = tag;
            // The UriBuilder is made once per fetcher, from the same tag, and reused for every URL
            // this fetcher handles.
            this.macroResolver = VastParserFactory.this.macroResolver.map(tag);
            this.responseContext = responseContext;
        }

        @Override
        public Object apply(final Object input) throws HttpStatusException, URISyntaxException {
            final String source = (String) input;
            final URI uri;

            try {
                uri = macroResolver.build(source, AdFormat.forUnknownMacros(tag.getTag().getConfig().getUnknownMacros()));
            }
            catch (final URISyntaxException e) {
                // Rethrown with the same input and index, but with a reason prefixed by "Invalid
                // VAST URL: ".
                throw new URISyntaxException(e.getInput(), "Invalid VAST URL: " + e.getReason(), e.getIndex());
            }

            // The expanded URL is checked before any request is made.
            validateUri(uri, "initial URI");

            final Map<String, String> headers;

            if (VastParserFactory.this.headerMapper == null) {
                headers = null;
            }
            else {
                headers = headerMapper.map(tag);
            }

            if (tag.getReportingShouldSample()) {
                // The request event gets an empty map when there are no headers, while the request
                // itself gets null.
                eventSink.send(new VastTagRequestEvent(responseContext.placementId, responseContext.trackingKey, tag, uri.toString(), source,
                                                       headers == null ? new HashMap<>() : headers));
            }

            final HttpResponse httpResponse = HttpExecutor.create(HttpMethod.GET, uri, headers).execute(null);

            if (tag.getReportingShouldSample()) {
                eventSink.send(new VerboseVastTagEvent(responseContext.placementId, responseContext.trackingKey, tag,
                                                       httpResponse.responseHeaders, httpResponse.url, source, httpResponse.statusCode, httpResponse.body));
            }

            // The URL reported by the response is checked too, labelled "final URI", and the body
            // is returned only after it passes.
            validateUri(httpResponse.url, "final URI");
            return new ByteArrayInputStream(httpResponse.body);
        }

        /**
         * Without a validator every URI passes. A URI that fails is reported as a
         * BlockedVastTagEvent for sampled tags and then throws IllegalArgumentException, for
         * example "initial URI failed validation: <uri>".
         */
        public final void validateUri(final URI uri, final String failureMessageTag) {
            if (VastParserFactory.this.validator != null && !VastParserFactory.this.validator.matches(uri, tag)) {

                if (tag.getReportingShouldSample()) {
                    eventSink.send(new BlockedVastTagEvent(responseContext.placementId, responseContext.trackingKey, tag, uri));
                }

                throw new IllegalArgumentException(String.format("%s failed validation: %s", failureMessageTag, uri.toString()));
            }
        }
    }
}
