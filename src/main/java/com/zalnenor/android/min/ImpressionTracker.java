/*
 * Sends a single impression event once a size update arrives with a non-negative width. The event
 * carries placement, ad unit, tag, VAST data, media settings and the reported dimensions. As a
 * SizeObserver, onUpdate receives SizeHolder.Size values, and the fired flag stops later updates
 * from sending again. reset leaves that flag alone, so one tracker reports at most once.
 */
package com.zalnenor.android.min;

public class ImpressionTracker implements SizeObserver {
    public final LoadedAd ad;
    public final String placementId;
    public final String adUnitId;
    public final EventSink<ImpressionEvent> listener;
    public AdMediaSettings media;

    /**
     * Set by the first qualifying update; nothing in this class clears it.
     */
    public boolean fired = false;

    public ImpressionTracker(LoadedAd ad,
                               String placementId,
                               String adUnitId,
                               EventSink<ImpressionEvent> listener,
                               AdMediaSettings payload) {
        this.ad = ad;
        this.placementId = placementId;
        this.adUnitId = adUnitId;
        this.listener = listener;
        this.media = payload;
    }

    @Override
    public void onUpdate(Object value) {
        SizeHolder.Size sizeHolder = (SizeHolder.Size)value;
        // A negative width is skipped without setting fired, so a later valid size can still
        // trigger the event; for example, width -1 is ignored while width 0 fires.
        if (!this.fired && sizeHolder.width >= 0) {
            this.fired = true;
            this.listener.send(new ImpressionEvent(this.placementId,
                                                                           this.adUnitId,
                                                                           this.ad.getTag(),
                                                                           this.ad.vast,
                                                                           this.media,
                                                                           sizeHolder.width,
                                                                           sizeHolder.height));
        }
    }

    @Override
    public void reset() {
        // NOTE: does nothing.
    }
}
