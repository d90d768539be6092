/*
 * Assembles a native-session protobuf request from the device and app fields of the config, the
 * parent id of the current session, the publisher id from the client token, and the user's age,
 * gender and id. It also adds a fixed list of capabilities: platform, mime types, OMID and VAST
 * versions, and verification support. get delegates to buildRequest. The session provider and the
 * token holder are both read at build time, so each request reflects their current state.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.DevicePlatform;
import com.zalnenor.proto.Sessions$CreateNativeSessionRequest;
import com.zalnenor.proto.UserGender;
import com.zalnenor.proto.VerificationService;

/**
 * Builds a fresh native-session request from the config, session, client token and user info
 * every time get is called.
 */
public class CreateNativeSessionRequestProvider implements ValueProvider<Sessions$CreateNativeSessionRequest> {
    public final Config adRequest;
    public final ValueProvider<Session> deviceProvider;
    public final ClientTokenHolder publisherSource;
    public final UserInfo userInfo;

    public CreateNativeSessionRequestProvider(ValueProvider<Session> deviceProvider, Config config, ClientTokenHolder publisherSource, UserInfo userInfo) {
        this.adRequest = Optionals.requireNonNull(config);
        this.deviceProvider = Optionals.requireNonNull(deviceProvider);
        this.publisherSource = Optionals.requireNonNull(publisherSource);
        this.userInfo = Optionals.requireNonNull(userInfo);
    }

    @Override
    public Sessions$CreateNativeSessionRequest get() {
        return buildRequest();
    }

    /**
     * A new builder is created on every call, so no field carries over from an earlier request.
     */
    public Sessions$CreateNativeSessionRequest buildRequest() {
        final Sessions$CreateNativeSessionRequest.Builder b = Sessions$CreateNativeSessionRequest.newBuilder();

        // Optional fields go through Optionals.ifPresent, and each setter receives only what that
        // helper passes on. A field it skips stays at its proto default.
        Optionals.ifPresent(adRequest.getAppId(), b::setAppId);
        Optionals.ifPresent(adRequest.getAppName(), b::setAppName);
        Optionals.ifPresent(adRequest.getAppVersion(), b::setAppVersion);
        // The config age is sent as a string only when it is positive: 25 becomes "25", while 0 or
        // a negative value leaves the field unset.
        int age = adRequest.getAge();
        if (age > 0)
            b.setAge(String.valueOf(age));
        int userAge = userInfo.getUserAge();
        // An age of zero or less is omitted.
        if (userAge > 0)
            b.setDuration(userAge);
        UserGender gender = userInfo.getUserGender();
        // An unknown gender is left unset rather than sent explicitly.
        if (gender != UserGender.UserGenderUnknown)
            b.setUserGender(gender);
        Optionals.ifPresent(userInfo.getUserId(), b::setAssetUrl);
        Optionals.ifPresent(adRequest.getBundleId(), b::setBundleId);
        // The platform is always Android, whatever the config holds.
        b.setDevicePlatform(DevicePlatform.DevicePlatformAndroid);
        Optionals.ifPresent(adRequest.getConnectionType(), b::setConnectionType);
        Optionals.ifPresent(adRequest.getOsVersion(), b::setOsVersion);
        Optionals.ifPresent(adRequest.getDeviceType(), b::setDeviceType);
        Optionals.ifPresent(adRequest.getDeviceModel(), b::setDeviceModel);
        Optionals.ifPresent(adRequest.getManufacturer(), b::setDeviceManufacturer);
        Optionals.ifPresent(adRequest.getLanguage(), b::setLanguage);
        Optionals.ifPresent(adRequest.getCountry(), b::setCountry);
        // The session provider is queried on every build, so the parent id comes from whichever
        // session is current at that moment.
        Optionals.ifPresent(deviceProvider.get().parentId, b::setParentId);
        // The publisher id is read through the holder's clientToken at build time, not captured in
        // the constructor.
        Optionals.ifPresent(publisherSource.clientToken.getPublisherId(), b::setPublisherId);
        Optionals.ifPresent(adRequest.getCarrier(), b::setCarrier);
        Optionals.ifPresent(adRequest.getAdvertisingId(), b::setAdvertisingId);
        Optionals.ifPresent(adRequest.getUserAgent(), b::setUserAgent);
        Optionals.ifPresent(adRequest.getTimezone(), b::setTimezone);
        Optionals.ifPresent(adRequest.getScreenWidth(), b::setScreenWidth);
        Optionals.ifPresent(adRequest.getScreenHeight(), b::setScreenHeight);
        Optionals.ifPresent(adRequest.getScreenDensity(), b::setScreenDensity);
        Optionals.ifPresent(adRequest.getSdkVersion(), b::setSdkVersion);
        Optionals.ifPresent(adRequest.getInstallationId(), b::setInstallationId);
        Optionals.ifPresent(adRequest.getConsentString(), b::setConsentString);
        Optionals.ifPresent(adRequest.getDeviceId(), b::setDeviceId);

        // Limit-ad-tracking is always written, including when it is false.
        b.setLimitAdTracking(adRequest.isLimitAdTracking());
        b.addAllSupportedApiFrameworks(adRequest.getSupportedApiFrameworks());
        // Mime types are appended from the three MediaFilePicker lists in a fixed order: HTML,
        // then image, then video.
        b.addAllSupportedMimeTypes(MediaFilePicker.HTML_MIME_TYPES);
        b.addAllSupportedMimeTypes(MediaFilePicker.IMAGE_MIME_TYPES);
        b.addAllSupportedMimeTypes(MediaFilePicker.VIDEO_MIME_TYPES);
        b.setDeviceInfo(adRequest.getDeviceInfo());

        // Every request declares OMID 2.0, VAST 4.2, the Open Measurement verification service and
        // the AdVerifications extension. VastParser reads verifications from that extension for
        // documents older than VAST 4.1.
        b.setOmidVersion("2.0");
        b.setVastVersion("4.2");
        b.addSupportedVerificationServices(VerificationService.VerificationServiceOpenMeasurement);
        b.addSupportedExtensions("AdVerifications");

        return b.build();
    }
}
