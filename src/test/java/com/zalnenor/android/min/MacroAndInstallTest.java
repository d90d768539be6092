/*
 * Covers three pieces of the event path. trackerUrl puts a tag into AdCache under its request id,
 * then builds a tracker URL from a NetworkResponseEvent for that request. The consent macro comes
 * from the cached ad, while the session and placeholder values come from the builder's suppliers
 * and the tag config. Two events are populated into NativeEvent builders to read back their
 * placement id and type. An InstallTracker run against in-memory version storage shows when
 * install and install_update are sent and when the version is stored.
 */
package com.zalnenor.android.min;

import static org.junit.Assert.assertEquals;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Models$Tag;
import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Tags$GetNativeTagResponse;
import com.zalnenor.proto.UnknownMacros;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The placement id on events and macro rules for tracker URLs, and the once-per-version install tracking. */
@RunWith(RobolectricTestRunner.class)
public class MacroAndInstallTest {

    static String trackerUrl(UnknownMacros unknownMacros) throws Exception {
        Tags$GetNativeTagResponse tag = Tags$GetNativeTagResponse.newBuilder().setTag(Models$Tag.newBuilder()
                .setConfig(Models$TagConfig.newBuilder().setUnknownMacros(unknownMacros)
                        .putAllVastTrackerPlaceholders(Collections.singletonMap("{site}", "news")))).build();
        // The cache entry must exist before build is called, since the URL is built for request id
        // req-1; its TaggedValue is what [GDPRCONSENT] becomes, encoded as TC+string.
        AdCache.getInstance().put("req-1", new NativeAdTag("feed", "req-1", tag, null, null, new TaggedValue("TC string", true)));
        AdRequestContext event = new NetworkResponseEvent("feed", "req-1", tag);
        // The first supplier gives the s-9 that fills [SESSIONID]; {site} is replaced with news
        // from the tag's placeholder map.
        return MacroUrlBuilder.createForAd(event, () -> "s-9", () -> "ad-id")
                .build("http://h/px?site={site}&s=[SESSIONID]&gdpr=[GDPR]&c=[GDPRCONSENT]&e=[ERRORCODE]&x=[OTHER]", event.getAdFormat())
                .toString();
    }

    @Test
    public void macrosAreFilledAndUnknownOnesFollowTheTagsRule() throws Exception {
        // Only [OTHER] is unknown, so the three rules differ only at x: kept and percent-encoded,
        // replaced by -1, or emptied.
        assertEquals("http://h/px?site=news&s=s-9&gdpr=1&c=TC+string&e=900&x=%5BOTHER%5D", trackerUrl(UnknownMacros.UnknownMacrosEncode));
        assertEquals("http://h/px?site=news&s=s-9&gdpr=1&c=TC+string&e=900&x=-1", trackerUrl(UnknownMacros.UnknownMacrosView));
        assertEquals("http://h/px?site=news&s=s-9&gdpr=1&c=TC+string&e=900&x=", trackerUrl(UnknownMacros.UnknownMacrosRemove));
    }

    @Test
    public void anEventBuiltOnTheBaseEventSendsItsPlacementIdAndType() {
        Models$NativeEvent.Builder b = Models$NativeEvent.newBuilder();
        new NetworkResponseEvent("feed", "req-1", Tags$GetNativeTagResponse.getDefaultInstance()).populateEvent(b);
        assertEquals("feed", b.build().getPlacementId());

        b = Models$NativeEvent.newBuilder();
        new VerboseVastTrackerEvent("feed", "s-1", Tags$GetNativeTagResponse.getDefaultInstance(), new Headers(),
                URI.create("http://h/px"), "http://h/px", "impression", new byte[0], 200).populateEvent(b);
        assertEquals("verbose_vast_tracker_response", b.build().getType());
    }

    @Test
    public void installIsReportedOncePerVersionAndStoredOnlyWhenSent() {
        // version[0] is the app's current version and version[1] the stored one; it starts at 0,
        // so the first check sees a new install.
        final int[] version = {3, 0};
        final List<String> sent = new ArrayList<>();
        final boolean[] delivered = {false};
        InstallTracker.VersionSource store = new InstallTracker.VersionSource() {
            @Override
            public Integer get() {
                return version[1];
            }

            @Override
            public void send(Integer stored) {
                version[1] = stored;
            }
        };
        Config app = new DefaultDeviceInfo() {
            @Override
            public int getAppVersion() {
                return version[0];
            }
        };
        // The sender records each event name, then reports delivered[0] through the callback, so
        // each check can be made to succeed or fail.
        InstallTracker tracker = new InstallTracker((event, done) -> {
            Models$NativeEvent.Builder b = Models$NativeEvent.newBuilder();
            event.populateEvent(b);
            sent.add(b.build().getEventName());
            done.send(delivered[0]);
        }, app, store, type -> new InstallEvent(type, null));

        // Trace: checks one and two send install but report failure, so nothing is stored and each
        // sends again; check three is delivered and stores 3; check four finds 3 stored and sends
        // nothing; with the app at 4, check five sends install_update.
        tracker.checkInstallState();
        tracker.checkInstallState();
        delivered[0] = true;
        tracker.checkInstallState();
        tracker.checkInstallState();
        version[0] = 4;
        tracker.checkInstallState();
        assertEquals(List.of("install", "install", "install", "install_update"), sent);
    }
}
