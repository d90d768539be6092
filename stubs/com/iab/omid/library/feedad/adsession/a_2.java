// Stand-in for the Open Measurement SDK's internal ad session class, under the name that the SDK's
// copies of the OM SDK internals in com/zalnenor/android/min call (see stubs/com/iab/omid/library/feedad/Omid.java).
// It keeps its state, tells its publisher what happens, and runs those copied internals: the
// session registry, the app visibility tracker, the device volume observer and the tree walk.
package com.iab.omid.library.feedad.adsession;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.iab.omid.library.feedad.Omid;
import com.iab.omid.library.feedad.publisher.AdSessionStatePublisher;
import com.iab.omid.library.feedad.walking.TreeWalker;
import com.zalnenor.android.min.AdSessionManager;
import com.zalnenor.android.min.AppVisibilityTracker;
import com.zalnenor.android.min.EmptyMarker;
import com.zalnenor.android.min.OmidSessionRegistry;
import com.zalnenor.android.min.SessionChecks;
import com.zalnenor.android.min.VolumeObserver;

import java.util.UUID;

public class a_2 extends AdSession {
    public final AdSessionConfiguration configuration;
    public final AdSessionContext context;
    private final String adSessionId = UUID.randomUUID().toString();
    private final AdSessionStatePublisher publisher = new AdSessionStatePublisher(adSessionId);
    private View adView;
    private boolean started;
    private boolean finished;

    a_2(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    public String getAdSessionId() {
        return adSessionId;
    }

    public AdSessionStatePublisher getAdSessionStatePublisher() {
        return publisher;
    }

    /** @return the registered ad view, or null */
    public View c() {
        return adView;
    }

    /** @return whether the session is running: started and not finished */
    public boolean f() {
        return started && !finished;
    }

    /** @return whether the session is finished */
    public boolean g() {
        return finished;
    }

    /** @return whether the native side owns the impression */
    public boolean h() {
        return configuration.impressionOwner == Owner.NATIVE;
    }

    /** @return whether the session is started */
    public boolean j() {
        return started;
    }

    @Override
    public void start() {
        if (started) {
            return;
        }
        started = true;
        OmidSessionRegistry registry = OmidSessionRegistry.getInstance();
        registry.registerSession(this);
        if (registry.sessions.size() == 1) {
            startMeasuring(registry);
        }
        publisher.publish("sessionStart", "partner=" + context.partner.name + "/" + context.partner.version
                + " verifications=" + context.verificationScriptResources + " contentUrl=" + context.contentUrl
                + " script=" + context.omidJsScriptContent.length() + " chars");
        publisher.setDeviceVolume(AdSessionManager.getInstance().volume);
    }

    @Override
    public void finish() {
        if (finished) {
            return;
        }
        finished = true;
        publisher.publish("sessionFinish", null);
        OmidSessionRegistry registry = OmidSessionRegistry.getInstance();
        registry.sessions.remove(this);
        if (registry.sessions.isEmpty()) {
            stopMeasuring();
        }
        adView = null;
    }

    @Override
    public void registerAdView(View adView) {
        SessionChecks.requireNonNull(adView, "AdView is null");
        SessionChecks.requireNotFinished(this);
        this.adView = adView;
        publisher.publish("registerAdView", adView.getClass().getSimpleName());
    }

    /** The first session starts the volume observer, app visibility and the tree walk. */
    private static void startMeasuring(OmidSessionRegistry registry) {
        Context context = Omid.context;
        AdSessionManager manager = AdSessionManager.getInstance();
        manager.omidState = registry;
        manager.sessionManager = new VolumeObserver(new Handler(Looper.getMainLooper()), context, new EmptyMarker(), manager);
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, manager.sessionManager);
        manager.sessionManager.onChange(false);
        AppVisibilityTracker.INSTANCE.listener = manager;
        AppVisibilityTracker.INSTANCE.enabled = true;
        TreeWalker.getInstance().h();
    }

    private static void stopMeasuring() {
        AdSessionManager manager = AdSessionManager.getInstance();
        Omid.context.getContentResolver().unregisterContentObserver(manager.sessionManager);
        AppVisibilityTracker.INSTANCE.enabled = false;
        AppVisibilityTracker.INSTANCE.listener = null;
        TreeWalker.getInstance().g();
    }
}
