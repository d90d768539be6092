/*
 * Static helpers that turn loaded ad data into OMID SDK objects. They build VAST properties chosen
 * by whether the ad is full screen, a player position from the placement context, and verification
 * script resources from a tracking group's entries.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.PlacementContext;
import com.iab.omid.library.feedad.adsession.VerificationScriptResource;
import com.iab.omid.library.feedad.adsession.media.Position;
import com.iab.omid.library.feedad.adsession.media.VastProperties;

import java.net.URI;
import java.net.URL;
import java.util.List;

public class OmidUtils {
  /**
   * Checks whether the given ad is full screen and creates a matching
   * {@link com.iab.omid.library.feedad.adsession.media.VastProperties}
   * instance
   *
   * @param media the loaded media to inspect
   * @return an instance of {@link com.iab.omid.library.feedad.adsession.media.VastProperties}
   */
  public static VastProperties toVastProperties(LoadedAd media) {
    // Full-screen ads are described as skippable with a skip offset, all others as non-skippable;
    // both take autoplay and position from the tag's tracking config.
    boolean fullScreen = FullScreenAdChecks.isFullScreen(media);

    // The skip offset is divided by 1000f, so an offset of 5000 is passed as 5.0f.
    return fullScreen ? VastProperties.createVastPropertiesForSkippableMedia(
        media.vast.getSkipOffset() / 1000f,
        media.getTag().getTrackingConfig().getAutoplay(),
        toPosition(media.getTag().getTrackingConfig().getPlacementContext()))
        : VastProperties.createVastPropertiesForNonSkippableMedia(
            media.getTag().getTrackingConfig().getAutoplay(),
            toPosition(media.getTag().getTrackingConfig().getPlacementContext()));
  }

  /**
   * Pre-, mid- and post-roll map to their positions; null and any other context map to
   * STANDALONE.
   */
  public static Position toPosition(PlacementContext type) {
    // Switching on a null enum would throw NullPointerException, so null goes straight to
    // STANDALONE.
    if (type != null) {
      switch (type) {
        case PlacementContextPreRoll:
          return Position.PREROLL;
        case PlacementContextMidRoll:
          return Position.MIDROLL;
        case PlacementContextPostRoll:
          return Position.POSTROLL;
      }
    }

    return Position.STANDALONE;
  }

  public static VerificationScriptResource createResource(TrackingGroup group,
      ThrowingFunction<String, URI> prepareResource, TrackingGroup.TrackingEntry resource) {
    // A null tag yields a resource without parameters, and the vendor is then not passed either.
    String parameters = group.tag;
    URL url;
    try {
      url = prepareResource.apply(resource.url).toURL();
    } catch (Throwable e) {
      return null;
    }
    return parameters == null ? VerificationScriptResource.createVerificationScriptResourceWithoutParameters(url)
        : VerificationScriptResource.createVerificationScriptResourceWithParameters(group.vendor, url, parameters);
  }

  public static List<VerificationScriptResource> createResources(TrackingGroup group,
      ThrowingFunction<String, URI> prepareResource) {
    // Maps each tracker entry in order, then filters through StringMatchers.isNotNull; entries
    // whose URL failed come back from createResource as null.
    return Query.copyOf(group.trackers)
        .map((entry) ->
            createResource(group, prepareResource, entry)
        )
        .filter(StringMatchers::isNotNull)
        .items;
  }
}
