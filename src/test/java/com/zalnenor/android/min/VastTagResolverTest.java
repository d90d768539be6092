package com.zalnenor.android.min;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import org.junit.After;
import org.junit.Test;
import standin.FeedAdServer;

/** The VAST chain over HTTP to the ad-server stand-in: wrappers, inline, and the error branches. */
public class VastTagResolverTest {
    private final FeedAdServer server;
    private final VastTagResolver resolver;

    public VastTagResolverTest() throws Exception {
        server = new FeedAdServer();
        resolver = new VastTagResolver(new VastParser2(), url -> new URL(url).openStream(), 2,
                new VastDependencies().resolver.get());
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
        final AdTagInfo ad = resolve("/vast/wrapper?depth=2&skipoffset=00:00:05&vendor=,acme&media=video/mp4:640x360@500,image/png");
        assertEquals(3, server.seen("/vast/").size());
        assertEquals(3, ad.getVerificationsByState().get(EventType.impression).size());
        assertEquals(2, ad.getPlacementEvents().size());
        assertEquals("image/png", ad.getPlacementEvents().get(1).mimeType);
        assertEquals(10_000L, ad.getMaxDuration());
        assertEquals(5_000L, ad.getStartTime());
        assertEquals(server.url("/landing?ad=ad1"), ad.getRequestId());
        assertEquals("ad1", ad.getVerificationId());
        // the Verification without a vendor is skipped, the next one is kept
        assertEquals("acme", ad.getJavascriptResources().get(0).vendor);
        assertEquals(1, ad.getJavascriptResources().get(0).events.size());
    }

    @Test
    public void endsInTheErrorsThatTheCodeThrows() {
        final ErrorWithCode tooDeep = assertThrows(ErrorWithCode.class, () -> resolve("/vast/wrapper?depth=3"));
        assertEquals(302, tooDeep.getErrorCode());
        assertEquals(3, tooDeep.trackingUrls.size());
        final NoFillException noFill = assertThrows(NoFillException.class, () -> resolve("/vast/empty"));
        assertTrue(noFill.trackingUrls.contains(server.url("/px/error?code=[ERRORCODE]")));
        assertEquals(102, assertThrows(UnsupportedVersionException.class, () -> resolve("/vast/inline?version=1.0")).getErrorCode());
        assertEquals(100, assertThrows(VastFormatException.class, () -> resolve("/vast/inline?truncate=300")).getErrorCode());
        assertEquals(301, assertThrows(NetworkException.class, () -> resolve("/vast/none")).getErrorCode());
    }
}
