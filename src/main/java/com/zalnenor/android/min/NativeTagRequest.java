/*
 * Fetches a native ad tag. get first obtains a session, then fills a GetNativeTagRequest from the
 * session, the Config, consent, publisher id, headers, request options and tracking info, and
 * posts it through a new ProtoRequest. The response's tag config is rebuilt with unrecognized enum
 * values reset to number 0. When the server asks for sampling, request and response details go to
 * the tag listener. The constructor passes request id, session supplier, client token holder and
 * header provider through Optionals.requireNonNull.
 */
package com.zalnenor.android.min;

import android.location.Location;

import com.zalnenor.android.PlacementContext;
import com.zalnenor.android.RequestOptions;
import com.zalnenor.proto.Models$Tag;
import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Tags$GetNativeTagRequest;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class NativeTagRequest implements ResultSupplier<Tags$GetNativeTagResponse> {
  public final String requestId;
  public final String tagHash;
  public final ResultSupplier<Session> sessionSupplier;
  public final String publisherId;
  /**
   * Supplies screen width, location, privacy info and app name for each request.
   */
  public final Config locationProvider;
  public final com.zalnenor.proto.PlacementSource placementSource;
  public final ValueProvider<Map<String, String>> headerProvider;
  /**
   * Not checked here, but get dereferences both the provider and the value it returns, so neither
   * may be null.
   */
  public final ValueProvider<RequestOptions> requestOptionsProvider;
  public final boolean audioEnabled;
  public final ConsentInfo consent;
  /**
   * Receives the two sampling events; it is used only when the response asks for sampling.
   */
  public final EventSink<AdRequestContext> tagListener;
  public final Describable trackingInfo;

  public NativeTagRequest(String requestId, String tagHash,
                   ResultSupplier<Session> sessionSupplier,
                   boolean audioEnabled,
                   Config locationProvider,
                   ClientTokenHolder clientTokenHolder,
                   com.zalnenor.proto.PlacementSource placementSource,
                   ValueProvider<Map<String, String>> headerProvider,
                   ValueProvider<RequestOptions> requestOptionsProvider,
                   EventSink<AdRequestContext> nativeTracker, ConsentInfo consent, Describable trackingInfo) {
    this.requestId = Optionals.requireNonNull(requestId);
    this.tagHash = tagHash;
    this.sessionSupplier = Optionals.requireNonNull(sessionSupplier);
    // Throws if clientTokenHolder is null. The publisher id from its client token becomes
    // publisherId.
    this.publisherId = Optionals.requireNonNull(clientTokenHolder).getClientToken().getPublisherId();
    this.locationProvider = locationProvider;
    this.placementSource = placementSource;
    this.headerProvider = Optionals.requireNonNull(headerProvider);
    this.requestOptionsProvider = requestOptionsProvider;
    this.audioEnabled = audioEnabled;
    this.consent = consent;
    this.tagListener = nativeTracker;
    this.trackingInfo = trackingInfo;
  }

  @Override
  public Tags$GetNativeTagResponse get() throws HttpStatusException, ProtoMappingException, UnsupportedEncodingException {
    TimingRegistry.getInstance();
    // The session is fetched before anything is built; its app id and session id go into the
    // request.
    final Session session = sessionSupplier.get();
    TimingRegistry.getInstance();

    final Tags$GetNativeTagRequest.Builder nativeTagRequestBuilder = Tags$GetNativeTagRequest.newBuilder();

    nativeTagRequestBuilder.setPlacementSource(placementSource);
    nativeTagRequestBuilder.setAppId(session.appId);
    nativeTagRequestBuilder.setAudioEnabled(audioEnabled);
    nativeTagRequestBuilder.setScreenWidth(locationProvider.getScreenWidth());

    // Without a location, accuracy, latitude and longitude stay at the proto defaults.
    final Location location = locationProvider.getLocation();
    if (location != null) {
      nativeTagRequestBuilder.setLocationAccuracy(location.getAccuracy());
      nativeTagRequestBuilder.setLatitude(location.getLatitude());
      nativeTagRequestBuilder.setLongitude(location.getLongitude());
    }

    nativeTagRequestBuilder.setRequestId(requestId);

    // Consent value and granted flag are sent only when consent info was given.
    if (consent != null) {
      nativeTagRequestBuilder.setConsentValue(consent.value);
      nativeTagRequestBuilder.setConsentGranted(consent.granted);
    }

    nativeTagRequestBuilder.setPublisherId(publisherId);
    nativeTagRequestBuilder.setSessionId(session.sessionId);
    nativeTagRequestBuilder.putAllHeaders(headerProvider.get());
    nativeTagRequestBuilder.setTagHash(tagHash);
    nativeTagRequestBuilder.setPrivacyInfo(locationProvider.getPrivacyInfo());
    com.zalnenor.proto.PlacementContext placementContext = com.zalnenor.proto.PlacementContext.PlacementContextUnknown;
    // Example: MID_ROLL becomes PlacementContextMidRoll; a null context, or any constant the
    // switch does not list, leaves PlacementContextUnknown.
    final PlacementContext placementContext1 = requestOptionsProvider.get().getPlacementContext();
    if (placementContext1 != null) {
      switch (placementContext1) {
        case MID_ROLL:
          placementContext = com.zalnenor.proto.PlacementContext.PlacementContextMidRoll;
          break;
        case POST_ROLL:
          placementContext = com.zalnenor.proto.PlacementContext.PlacementContextPostRoll;
          break;
        case PRE_ROLL:
          placementContext = com.zalnenor.proto.PlacementContext.PlacementContextPreRoll;
          break;
        case STANDALONE:
          placementContext = com.zalnenor.proto.PlacementContext.PlacementContextStandalone;
          break;
      }
    }
    nativeTagRequestBuilder.setPlacementContext(placementContext);

    // Tracking label and enabled flag are set only when tracking info was given.
    if (trackingInfo != null) {
      nativeTagRequestBuilder.setTrackingLabel(trackingInfo.getLabel());
      nativeTagRequestBuilder.setTrackingEnabled(trackingInfo.isEnabled());
    }

    final String appName = locationProvider.getAppName();
    // A null app name leaves the field unset.
    if (appName != null) {
      nativeTagRequestBuilder.setAppName(appName);
    }

    // The built request is kept so its serialized bytes can be attached to the sampled
    // FaTagRequest.
    final Tags$GetNativeTagRequest nativeTagRequest = nativeTagRequestBuilder.build();
    // The result pairs the parsed response with HTTP metadata: headers, request URI, URL and
    // status code.
    final ProtoRequest.Result<Tags$GetNativeTagResponse> result = createTagRequest().send(nativeTagRequest);
    Tags$GetNativeTagResponse response = result.value;
    Models$Tag tag = response.getTag();
    final Models$TagConfig config = tag.getConfig();
    // unrecognized enum values are replaced by the enum's zero value
    final Models$TagConfig.Builder configBuilder = Models$TagConfig.newBuilder(config)
      .setAudibilityTrackingMode(config.getAudibilityTrackingMode() == com.zalnenor.proto.AudibilityTrackingMode.UNRECOGNIZED
        ? com.zalnenor.proto.AudibilityTrackingMode.forNumber(0) : config.getAudibilityTrackingMode())
      .setAudioMode(config.getAudioMode() == com.zalnenor.proto.AudioMode.UNRECOGNIZED
        ? com.zalnenor.proto.AudioMode.forNumber(0) : config.getAudioMode())
      .setAudioResetMode(config.getAudioResetMode() == com.zalnenor.proto.AudioResetMode.UNRECOGNIZED
        ? com.zalnenor.proto.AudioResetMode.forNumber(0) : config.getAudioResetMode())
      .setBackgroundMode(config.getBackgroundMode() == com.zalnenor.proto.BackgroundMode.UNRECOGNIZED
        ? com.zalnenor.proto.BackgroundMode.forNumber(0) : config.getBackgroundMode())
      .setPrimaryClickAction(config.getPrimaryClickAction() == com.zalnenor.proto.PrimaryClickAction.UNRECOGNIZED
        ? com.zalnenor.proto.PrimaryClickAction.forNumber(0) : config.getPrimaryClickAction())
      .setSkippableMode(config.getSkippableMode() == com.zalnenor.proto.SkippableMode.UNRECOGNIZED
        ? com.zalnenor.proto.SkippableMode.forNumber(0) : config.getSkippableMode());
    // newBuilder copies every other field, so only the six enum fields can differ; the rebuilt tag
    // then replaces the original in a rebuilt response.
    final Models$Tag.Builder nativeTagBuilder = Models$Tag.newBuilder(tag).setConfig(configBuilder);
    response = Tags$GetNativeTagResponse.newBuilder(response).setTag(nativeTagBuilder).build();
    // The sampled events carry the normalized response, and the request event is sent before the
    // response event.
    if (response.getReportingShouldSample()) {
      FaTagRequest tagRequest = new FaTagRequest(requestId, tagHash,
        response, result.metadata.requestHeaders, result.metadata.requestUri, nativeTagRequest.toByteArray());
      VerboseFaTagEvent verboseNativeDataTag = new VerboseFaTagEvent(requestId, tagHash, response,
        result.metadata.responseHeaders, result.metadata.url, result.metadata.statusCode);
      tagListener.send(tagRequest);
      tagListener.send(verboseNativeDataTag);
    }
    // The normalized response is returned whether or not it was sampled.
    return response;
  }

  public ProtoRequest<Tags$GetNativeTagResponse> createTagRequest() {
    // A fresh ProtoRequest on each call: POST to the "1/native/tags" API path, with the body
    // parsed by Tags$GetNativeTagResponse::parseFrom.
    return new ProtoRequest<>(HttpMethod.POST, ApiUrlBuilder.buildApiUri("1/native/tags"), Tags$GetNativeTagResponse::parseFrom);
  }
}
