/*
 * Process-wide holder for the device volume: getInstance builds one AdSessionManager lazily, and
 * setVolume stores each new volume and forwards it to every OMID ad session listed in omidState.
 */
package com.zalnenor.android.min;

public class AdSessionManager implements AppVisibilityTracker.SessionListener, DeviceVolumeListener {

    public static AdSessionManager instance;
    public VolumeObserver sessionManager;
    public OmidSessionRegistry omidState;
    /**
     * Last value passed to setVolume; starts at 0.
     */
    public float volume = 0;

    /**
     * Created on the first call with new EmptyHolder and ReservedPlaceholder objects; later calls
     * return that same instance.
     */
    public static AdSessionManager getInstance() {
        if (instance == null) {
            ReservedPlaceholder viewabilityTracker = new ReservedPlaceholder();
            EmptyHolder sessionTracker = new EmptyHolder();
            instance = new AdSessionManager(sessionTracker, viewabilityTracker);
        }
        return instance;
    }

    public AdSessionManager(EmptyHolder sessions, ReservedPlaceholder viewabilityTracker) {
        this.sessionTracker = sessions;
        this.viewabilityTracker = viewabilityTracker;
    }

    public final EmptyHolder sessionTracker;
    public final ReservedPlaceholder viewabilityTracker;

    /**
     * Keeps the device volume and tells it to every running session.
     */
    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        for (com.iab.omid.library.feedad.adsession.a_2 session : omidState.sessions) {
            session.getAdSessionStatePublisher().setDeviceVolume(volume);
        }
    }
}
