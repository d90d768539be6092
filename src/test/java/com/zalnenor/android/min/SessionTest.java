/*
 * Sets up a SessionManager against the local ad server with a client token, a consent string in
 * the default preferences and stored user info. It then checks the session request it sends and
 * how sessions are reused. The first get creates a session and a second get returns the same one
 * without a new request. Once the stored expiry is reset and the server hands out sessions that
 * expire at once, each get creates a new session whose request names the previous one as parent.
 */
package com.zalnenor.android.min;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.preference.PreferenceManager;

import com.zalnenor.android.core.AdManager;
import com.zalnenor.proto.Sessions$CreateNativeSessionRequest;
import com.zalnenor.proto.UserGender;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.FeedAdServer;

/** The session is made at the ad server when first needed, kept until it expires, made again after. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    FeedAdServer server;
    SessionManager sessions;

    @Before
    public void start() throws Exception {
        server = new FeedAdServer();
        server.publishers.put("pub-1", "secret-1");
        // apiBase is a static field, so pointing it at the local server routes every request
        // there, also for any test that runs later.
        ApiUrlBuilder.apiBase = server.url("");
        Context context = RuntimeEnvironment.getApplication();
        // commit writes the TC string before the manager is built; it comes back as the request's
        // consent string.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("IABTCF_TCString", "TC-7").commit();
        // an app without a label goes by its package name
        context.getApplicationInfo().nonLocalizedLabel = null;
        ClientTokenHolder token = new ClientTokenHolder("pub-1:secret-1");
        // The same holder goes to the shared AdManager and to the manager; the server accepts it
        // because pub-1 was registered with secret-1 above.
        AdManager.getInstance().clientToken = token;
        UserInfoState user = new UserInfoState();
        user.userId.set("user-7");
        user.age.set(33);
        user.gender.set(UserGender.UserGenderFemale);
        sessions = new SessionManager(context, new AdComponentFactory().createAdComponents(context), token, user);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void sessionIsKeptUntilItExpiresThenMadeAgainWithItsParent() throws Exception {
        Session first = sessions.get();
        assertSame(1, server.sessionRequests.size());
        assertEquals(first.sessionId, sessions.get().sessionId);
        assertSame(1, server.sessionRequests.size());

        Sessions$CreateNativeSessionRequest request = server.sessionRequests.get(0);
        // The request carries the user id in its asset URL field and the age in its duration
        // field.
        assertEquals("user-7", request.getAssetUrl());
        assertEquals(33, request.getDuration());
        assertEquals(UserGender.UserGenderFemale, request.getUserGender());
        assertEquals("pub-1", request.getPublisherId());
        assertEquals("1.4.12", request.getSdkVersion());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), request.getBundleId());
        // With no label set, the app name falls back to the package name, so it equals the bundle
        // id.
        assertEquals(request.getBundleId(), request.getAppName());
        assertEquals("TC-7", request.getConsentString());

        // Lifetime 0 makes every new session expire at once, and setting the stored expiry to 0
        // ends the first session now.
        server.sessionLifetimeMillis = 0;
        sessions.sessionStore.expiry.set(0);
        Session second = sessions.get();
        assertNotEquals(first.sessionId, second.sessionId);
        assertEquals(first.sessionId, server.sessionRequests.get(1).getParentId());
        // This get makes a third request, because the second session was already expired when it
        // was issued.
        sessions.get();
        assertEquals(second.sessionId, server.sessionRequests.get(2).getParentId());
    }
}
