/*
 * Sends an install or update event when the app version in Config is newer than the stored one.
 * The stored version is updated only after the event sink reports success, so a failed send is
 * tried again on the next checkInstallState call.
 */
package com.zalnenor.android.min;

public class InstallTracker {

    public final VersionSource versionSource;
    public final PairConsumer<AdRequestContext, EventSink<Boolean>> eventSender;
    public final Config config;
    public final Mapper<InstallEvent.InstallType, InstallEvent> eventFactory;

    public InstallTracker(PairConsumer<AdRequestContext, EventSink<Boolean>> eventSender,
                          Config config, final VersionSource versionSource,
                          Mapper<InstallEvent.InstallType, InstallEvent> eventFactory) {
        this.versionSource = versionSource;
        this.eventSender = eventSender;
        this.config = config;
        this.eventFactory = eventFactory;
    }

    public void checkInstallState() {
        final int version = config.getAppVersion();
        final int lastRun = versionSource.get();

        // Example: stored 0 with current 12 gives INSTALL; stored 11 gives UPDATE; stored 12 or
        // higher sends nothing.
        if (lastRun < version) {
            final InstallEvent.InstallType type;
            if (lastRun == 0) {
                type = InstallEvent.InstallType.INSTALL;
            } else {
                type = InstallEvent.InstallType.UPDATE;
            }

            InstallEvent installEvent = eventFactory.map(type);
            eventSender.accept(installEvent, (final Boolean success) -> saveVersion(version, success));
        }
    }

    private void saveVersion(final int version, final Boolean success) {
        if (success) versionSource.send(version);
    }

    /**
     * Reads the last saved version through get and stores a new one through send.
     */
    public interface VersionSource extends ValueProvider<Integer>, EventSink<Integer> {
    }
}
