/*
 * Builds the resolver the way VastParserFactory does for a tag that allows two wrapper levels,
 * then resolves documents served by the local server. One test follows two wrappers to the inline
 * ad and checks the merged result. The other checks the exception type, error code and carried
 * tracking URLs for a chain that is too deep, an empty response, an old VAST version, a cut-off
 * document and a missing URL.
 */
package com.zalnenor.android.min;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zalnenor.proto.Models$Tag;
import com.zalnenor.proto.Tags$GetNativeTagResponse;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.FeedAdServer;

/** The VAST chain as the request task gets it, over HTTP to the ad-server stand-in: wrappers, inline, errors. */
@RunWith(RobolectricTestRunner.class)
public class VastTagResolverTest {
    private final FeedAdServer server;
    private final TagResolver resolver;

    public VastTagResolverTest() throws Exception {
        server = new FeedAdServer();
        final Tags$GetNativeTagResponse tag = Tags$GetNativeTagResponse.newBuilder().setMaxWrapperDepth(2)
                .setTag(Models$Tag.getDefaultInstance()).build();
        // The factory yields a function of tag and request, and applying it gives the resolver;
        // the event sink ignores every event.
        resolver = (TagResolver) VastParserFactory.create(event -> { },
                        t -> MacroUrlBuilder.createForNative(t, () -> "session", () -> "advertising-id", () -> null))
                .apply(tag, new AdRequestTask.AdRequest("placement", false, "request", null, null));
    }

    @After
    public void stop() {
        server.stop();
    }

    private AdTagInfo resolve(final String pathAndQuery) throws VastException {
        return resolver.resolve(server.url(pathAndQuery));
    }

    @Test
    public void followsWrappersToTheInlineAdAndMergesTheirTrackers() throws Exception {
        // depth=2 serves two wrappers before the inline document, three fetches in all;
        // vendor=,acme gives one Verification without a vendor and one for acme.
        final AdTagInfo ad = resolve("/vast/wrapper?depth=2&skipoffset=00:00:05&vendor=,acme&media=video/mp4:640x360@500,image/png");
        assertEquals(3, server.seen("/vast/").size());
        // Three impression trackers from a chain of three fetched documents end up merged on the
        // final ad.
        assertEquals(3, ad.getTrackingEvents().get(EventType.impression).size());
        assertEquals(2, ad.getMediaFiles().size());
        assertEquals("image/png", ad.getMediaFiles().get(1).mimeType);
        assertEquals(10_000L, ad.getDuration());
        // The inline ad runs ten seconds, and 00:00:05 parses to 5000 ms.
        assertEquals(5_000L, ad.getSkipOffset());
        assertEquals(server.url("/landing?ad=ad1"), ad.getClickThroughUrl());
        assertEquals("ad1", ad.getAdServingId());
        // the Verification without a vendor is skipped, the next one is kept
        assertEquals("acme", ad.getVerifications().get(0).vendor);
        assertEquals(1, ad.getVerifications().get(0).events.size());
    }

    @Test
    public void endsInTheErrorsThatTheCodeThrows() {
        // depth=3 is one wrapper more than the tag's limit of 2, so resolution stops with 302, the
        // VAST code for a wrapper limit reached, and the exception carries three tracking URLs.
        final ErrorWithCode tooDeep = assertThrows(ErrorWithCode.class, () -> resolve("/vast/wrapper?depth=3"));
        assertEquals(302, tooDeep.getErrorCode());
        assertEquals(3, tooDeep.trackingUrls.size());
        final NoFillException noFill = assertThrows(NoFillException.class, () -> resolve("/vast/empty"));
        // The error URL is carried as served, with the [ERRORCODE] macro not yet filled in.
        assertTrue(noFill.trackingUrls.contains(server.url("/px/error?code=[ERRORCODE]")));
        // VAST 1.0 fails with 102, the VAST code for an unsupported version, and a document cut
        // off at 300 fails with 100, the code for an XML parsing error.
        assertEquals(102, assertThrows(UnsupportedVersionException.class, () -> resolve("/vast/inline?version=1.0")).getErrorCode());
        assertEquals(100, assertThrows(VastFormatException.class, () -> resolve("/vast/inline?truncate=300")).getErrorCode());
        // a 404 is what the request task turns into no fill
        assertEquals(404, ((HttpStatusException) assertThrows(NetworkException.class, () -> resolve("/vast/none")).getCause()).statusCode);
    }
}
