/*
 * Ad presenter that reports the placement as opened through the global AdManager listeners each
 * time a click event is sent, then continues with the normal click handling. Every constructor
 * argument passes straight to AdPresenter.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

public class OpenedEventTracker extends AdPresenter {

    public OpenedEventTracker(ValueProvider<String> placementId,
                                 ObservableValue<AdState> adState,
                                 AudioModeController audioModeController,
                                 ObservableProperty<SizeHolder.Size> size,
                                 ValueProvider<LoadedAd> ad,
                                 EventSink<AdRequestContext> requestSink,
                                 ValueProvider<PlacementView> videoView,
                                 FeedAdMediaPlayer player,
                                 Mapper<Tags$GetNativeTagResponse, UriBuilder> clickUrlMapper,
                                 String sessionId) {
        super(placementId, adState, audioModeController, size, ad, requestSink, videoView, player, clickUrlMapper, sessionId);
    }

    @Override
    public void sendClickEvent(String placementId, AdTagInfo tagInfo, Tags$GetNativeTagResponse nativeTag) {
        // Fires before the base click event, so listeners see the open first; if this call throws,
        // the base click event is not sent.
        com.zalnenor.android.core.AdManager.getInstance().listeners.onOpened(placementId);
        super.sendClickEvent(placementId, tagInfo, nativeTag);
    }

}
