package com.zalnenor.android.min;

import com.iab.omid.library.feedad.adsession.AdSession;
import com.iab.omid.library.feedad.adsession.media.VastProperties;

/**
 * A started OMID session with what its events need: the ad, the player volume, the VAST
 * properties of the ad and the sender of the events.
 */
public class OmidSessionWrapper {
    public final AdSession adSession;
    public final LoadedAd loadedAd;
    /**
     * Held as a provider rather than a value, so each use calls get for the volume.
     */
    public final ValueProvider<Float> volumeProvider;
    /**
     * Builds from the ad the VastProperties that the session's loaded event needs.
     */
    public final Mapper<LoadedAd, VastProperties> vastPropertiesFactory;
    public final OmidEventSender eventSender;

    public OmidSessionWrapper(AdSession adSession, LoadedAd loadedAd, ValueProvider<Float> volumeProvider, Mapper<LoadedAd, VastProperties> vastPropertiesFactory, OmidEventSender eventSender) {
        this.adSession = adSession;
        this.loadedAd = loadedAd;
        this.volumeProvider = volumeProvider;
        this.vastPropertiesFactory = vastPropertiesFactory;
        this.eventSender = eventSender;
    }
}
