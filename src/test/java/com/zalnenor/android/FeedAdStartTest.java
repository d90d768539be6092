package com.zalnenor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.zalnenor.android.core.AdManager;
import com.zalnenor.android.core.FeedAdInitProvider;
import com.zalnenor.android.min.ApiUrlBuilder;
import com.zalnenor.proto.Tags$GetNativeTagRequest;
import com.zalnenor.proto.UserGender;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.FeedAdServer;

/** The SDK as a host app starts and uses it; the steps share the one core object, in order. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FeedAdStartTest {
    static final List<String> heard = new CopyOnWriteArrayList<>();
    static FeedAdServer server;
    final Context context = RuntimeEnvironment.getApplication();

    static final FeedAdListener listener = new FeedAdListener() {
        @Override
        public void onAdLoaded(String placementId) {
            heard.add("loaded " + placementId);
        }

        @Override
        public void onOpened(String placementId) {
        }

        @Override
        public void onPlacementComplete(String placementId) {
        }

        @Override
        public void onError(String placementId, FeedAdError error) {
            heard.add("error " + placementId + " " + error.getErrorCode());
        }
    };

    void startServer() throws Exception {
        server = new FeedAdServer();
        server.publishers.put("pub-1", "secret-1");
        server.placements.add("news-feed");
        ApiUrlBuilder.apiBase = server.url("");
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    static void idleUntil(int count) throws InterruptedException {
        for (int i = 0; i < 150 && heard.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    @Test
    public void a_initNeedsTheProviderAndAValidTokenAndStartsOnceConsentIsKnown() throws Exception {
        startServer();
        FeedAd.addListener(listener);
        FeedAd.sendCustomEvent(new CustomEvent("before-init"));
        FeedAd.init(context, "pub-1:secret-1", false, true);
        assertFalse(AdManager.getInstance().isInitialized);

        Robolectric.setupContentProvider(FeedAdInitProvider.class, "com.zalnenor.android.feedadinitprovider");
        FeedAd.init(context, "no token", false, true);
        idleUntil(1);
        assertEquals(Collections.singletonList("error null 7"), heard);

        FeedAd.init(context, "pub-1:secret-1", false, true);
        assertTrue(AdManager.getInstance().isInitialized);
        assertEquals(null, AdManager.getInstance().service);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("IABTCF_gdprApplies", 0).commit();
        assertTrue(AdManager.getInstance().service.running);
        idleUntil(100);
        assertTrue(server.events.toString(), server.events.stream().anyMatch(e -> e.getLabel().equals("before-init")));
    }

    @Test
    public void b_feedRequestCarriesUserDataAndCustomParametersAndLoads() throws Exception {
        startServer();
        heard.clear();
        FeedAd.setConfig(FeedAdConfig.newBuilder().setUserId("u-1").setUserAge(40).setUserGender(FeedAdConfig.UserGender.Male).build());
        FeedAd.customParameters().setGlobal(Collections.singletonMap("a", "1"));
        FeedAd.customParameters().setForPlacement("news-feed", Collections.singletonMap("a", "2"));
        AdManager.getInstance().sessionHolder.sessionManager.sessionStore.expiry.set(0);

        FeedAd.requestAd("news-feed");
        assertTrue(FeedAd.isRequesting("news-feed"));
        assertFalse(FeedAd.canRequestAd("news-feed"));
        idleUntil(1);
        assertEquals("loaded news-feed", heard.get(0));
        assertTrue(FeedAd.canRequestAd("news-feed"));

        assertEquals("u-1", server.sessionRequests.get(0).getAssetUrl());
        assertEquals(UserGender.UserGenderMale, server.sessionRequests.get(0).getUserGender());
        Tags$GetNativeTagRequest tag = server.tagRequests.get(0);
        assertEquals("news-feed", tag.getRequestId());
        assertEquals("2", tag.getHeadersMap().get("a"));
        assertEquals("pub-1", tag.getPublisherId());
    }

    @Test
    public void c_noFillAndFailedRequestsReachTheListener() throws Exception {
        startServer();
        heard.clear();
        FeedAd.requestAd("unknown");
        idleUntil(1);
        assertEquals("error unknown 2", heard.get(0));

        server.stop();
        FeedAd.requestAd("news-feed");
        idleUntil(2);
        assertEquals("error news-feed 1", heard.get(1));
        FeedAd.stop();
        assertFalse(FeedAd.isActive("news-feed"));
    }
}
