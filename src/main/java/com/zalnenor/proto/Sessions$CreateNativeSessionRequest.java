package com.zalnenor.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class Sessions$CreateNativeSessionRequest extends
        com.google.protobuf.GeneratedMessageLite<
                Sessions$CreateNativeSessionRequest, Sessions$CreateNativeSessionRequest.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    private static final Sessions$CreateNativeSessionRequest
            DEFAULT_INSTANCE;
    static {
        Sessions$CreateNativeSessionRequest defaultInstance = new Sessions$CreateNativeSessionRequest();
        GeneratedMessageLite.registerDefaultInstance(
                Sessions$CreateNativeSessionRequest.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }
    private Sessions$CreateNativeSessionRequest() {
        appId_ = "";
        appName_ = "";
        age_ = "";
        assetUrl_ = "";
        bundleId_ = "";
        connectionType_ = "";
        osVersion_ = "";
        deviceModel_ = "";
        deviceManufacturer_ = "";
        language_ = "";
        country_ = "";
        parentId_ = "";
        publisherId_ = "";
        carrier_ = "";
        advertisingId_ = "";
        userAgent_ = "";
        timezone_ = "";
        sdkVersion_ = "";
        installationId_ = "";
        consentString_ = "";
        deviceId_ = "";
        supportedApiFrameworks_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
        supportedMimeTypes_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
        deviceInfo_ = "";
        omidVersion_ = "";
        vastVersion_ = "";
        supportedVerificationServices_ = emptyIntList();
        supportedExtensions_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    }

    private String appId_;

    public String getAppId() {
        return appId_;
    }

    private void setAppId(String value) {
        value.getClass();
        appId_ = value;
    }

    private String appName_;

    public String getAppName() {
        return appName_;
    }

    private void setAppName(String value) {
        value.getClass();
        appName_ = value;
    }

    private int appVersion_;

    public int getAppVersion() {
        return appVersion_;
    }

    private void setAppVersion(int value) {
        appVersion_ = value;
    }

    private String age_;

    public String getAge() {
        return age_;
    }

    private void setAge(String value) {
        value.getClass();
        age_ = value;
    }

    private int duration_;

    public int getDuration() {
        return duration_;
    }

    private void setDuration(int value) {
        duration_ = value;
    }

    private int userGender_;

    public UserGender getUserGender() {
        UserGender result = UserGender.forNumber(userGender_);
        return result == null ? UserGender.UNRECOGNIZED : result;
    }

    private void setUserGender(UserGender value) {
        userGender_ = value.getNumber();
    }

    private String assetUrl_;

    public String getAssetUrl() {
        return assetUrl_;
    }

    private void setAssetUrl(String value) {
        value.getClass();
        assetUrl_ = value;
    }

    private String bundleId_;

    public String getBundleId() {
        return bundleId_;
    }

    private void setBundleId(String value) {
        value.getClass();
        bundleId_ = value;
    }

    private int devicePlatform_;

    public DevicePlatform getDevicePlatform() {
        DevicePlatform result = DevicePlatform.forNumber(devicePlatform_);
        return result == null ? DevicePlatform.UNRECOGNIZED : result;
    }

    private void setDevicePlatform(DevicePlatform value) {
        devicePlatform_ = value.getNumber();
    }

    private String connectionType_;

    public String getConnectionType() {
        return connectionType_;
    }

    private void setConnectionType(String value) {
        value.getClass();
        connectionType_ = value;
    }

    private String osVersion_;

    public String getOsVersion() {
        return osVersion_;
    }

    private void setOsVersion(String value) {
        value.getClass();
        osVersion_ = value;
    }

    private int deviceType_;

    public DeviceFormat getDeviceType() {
        DeviceFormat result = DeviceFormat.forNumber(deviceType_);
        return result == null ? DeviceFormat.UNRECOGNIZED : result;
    }

    private void setDeviceType(DeviceFormat value) {
        deviceType_ = value.getNumber();
    }

    private String deviceModel_;

    public String getDeviceModel() {
        return deviceModel_;
    }

    private void setDeviceModel(String value) {
        value.getClass();
        deviceModel_ = value;
    }

    private String deviceManufacturer_;

    public String getDeviceManufacturer() {
        return deviceManufacturer_;
    }

    private void setDeviceManufacturer(String value) {
        value.getClass();
        deviceManufacturer_ = value;
    }

    private String language_;

    public String getLanguage() {
        return language_;
    }

    private void setLanguage(String value) {
        value.getClass();
        language_ = value;
    }

    private String country_;

    public String getCountry() {
        return country_;
    }

    private void setCountry(String value) {
        value.getClass();
        country_ = value;
    }

    private String parentId_;

    public String getParentId() {
        return parentId_;
    }

    private void setParentId(String value) {
        value.getClass();
        parentId_ = value;
    }

    private String publisherId_;

    public String getPublisherId() {
        return publisherId_;
    }

    private void setPublisherId(String value) {
        value.getClass();
        publisherId_ = value;
    }

    private String carrier_;

    public String getCarrier() {
        return carrier_;
    }

    private void setCarrier(String value) {
        value.getClass();
        carrier_ = value;
    }

    private String advertisingId_;

    public String getAdvertisingId() {
        return advertisingId_;
    }

    private void setAdvertisingId(String value) {
        value.getClass();
        advertisingId_ = value;
    }

    private String userAgent_;

    public String getUserAgent() {
        return userAgent_;
    }

    private void setUserAgent(String value) {
        value.getClass();
        userAgent_ = value;
    }

    private String timezone_;

    public String getTimezone() {
        return timezone_;
    }

    private void setTimezone(String value) {
        value.getClass();
        timezone_ = value;
    }

    private int screenWidth_;

    public int getScreenWidth() {
        return screenWidth_;
    }

    private void setScreenWidth(int value) {
        screenWidth_ = value;
    }

    private int screenHeight_;

    public int getScreenHeight() {
        return screenHeight_;
    }

    private void setScreenHeight(int value) {
        screenHeight_ = value;
    }

    private float screenDensity_;

    public float getScreenDensity() {
        return screenDensity_;
    }

    private void setScreenDensity(float value) {
        screenDensity_ = value;
    }

    private String sdkVersion_;

    public String getSdkVersion() {
        return sdkVersion_;
    }

    private void setSdkVersion(String value) {
        value.getClass();
        sdkVersion_ = value;
    }

    private String installationId_;

    public String getInstallationId() {
        return installationId_;
    }

    private void setInstallationId(String value) {
        value.getClass();
        installationId_ = value;
    }

    private String consentString_;

    public String getConsentString() {
        return consentString_;
    }

    private void setConsentString(String value) {
        value.getClass();
        consentString_ = value;
    }

    private String deviceId_;

    public String getDeviceId() {
        return deviceId_;
    }

    private void setDeviceId(String value) {
        value.getClass();
        deviceId_ = value;
    }

    private boolean limitAdTracking_;

    public boolean getLimitAdTracking() {
        return limitAdTracking_;
    }

    private void setLimitAdTracking(boolean value) {
        limitAdTracking_ = value;
    }

    private com.google.protobuf.Internal.ProtobufList<String> supportedApiFrameworks_;

    public java.util.List<String> getSupportedApiFrameworksList() {
        return supportedApiFrameworks_;
    }

    private void ensureSupportedApiFrameworksIsMutable() {
        if (!supportedApiFrameworks_.isModifiable()) {
            supportedApiFrameworks_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(supportedApiFrameworks_);
        }
    }

    private void addSupportedApiFrameworks(String value) {
        value.getClass();
        ensureSupportedApiFrameworksIsMutable();
        supportedApiFrameworks_.add(value);
    }

    private void addAllSupportedApiFrameworks(Iterable<String> values) {
        ensureSupportedApiFrameworksIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, supportedApiFrameworks_);
    }

    private com.google.protobuf.Internal.ProtobufList<String> supportedMimeTypes_;

    public java.util.List<String> getSupportedMimeTypesList() {
        return supportedMimeTypes_;
    }

    private void ensureSupportedMimeTypesIsMutable() {
        if (!supportedMimeTypes_.isModifiable()) {
            supportedMimeTypes_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(supportedMimeTypes_);
        }
    }

    private void addSupportedMimeTypes(String value) {
        value.getClass();
        ensureSupportedMimeTypesIsMutable();
        supportedMimeTypes_.add(value);
    }

    private void addAllSupportedMimeTypes(Iterable<String> values) {
        ensureSupportedMimeTypesIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, supportedMimeTypes_);
    }

    private String deviceInfo_;

    public String getDeviceInfo() {
        return deviceInfo_;
    }

    private void setDeviceInfo(String value) {
        value.getClass();
        deviceInfo_ = value;
    }

    private String omidVersion_;

    public String getOmidVersion() {
        return omidVersion_;
    }

    private void setOmidVersion(String value) {
        value.getClass();
        omidVersion_ = value;
    }

    private String vastVersion_;

    public String getVastVersion() {
        return vastVersion_;
    }

    private void setVastVersion(String value) {
        value.getClass();
        vastVersion_ = value;
    }

    private com.google.protobuf.Internal.IntList supportedVerificationServices_;

    public java.util.List<VerificationService> getSupportedVerificationServicesList() {
        java.util.List<VerificationService> result = new java.util.ArrayList<>();
        for (int i = 0; i < supportedVerificationServices_.size(); i++) {
            VerificationService value = VerificationService.forNumber(supportedVerificationServices_.getInt(i));
            result.add(value == null ? VerificationService.UNRECOGNIZED : value);
        }
        return result;
    }

    private void addSupportedVerificationServices(VerificationService value) {
        if (!supportedVerificationServices_.isModifiable()) {
            supportedVerificationServices_ = mutableCopy(supportedVerificationServices_);
        }
        supportedVerificationServices_.addInt(value.getNumber());
    }

    private com.google.protobuf.Internal.ProtobufList<String> supportedExtensions_;

    public java.util.List<String> getSupportedExtensionsList() {
        return supportedExtensions_;
    }

    private void ensureSupportedExtensionsIsMutable() {
        if (!supportedExtensions_.isModifiable()) {
            supportedExtensions_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(supportedExtensions_);
        }
    }

    private void addSupportedExtensions(String value) {
        value.getClass();
        ensureSupportedExtensionsIsMutable();
        supportedExtensions_.add(value);
    }

    private void addAllSupportedExtensions(Iterable<String> values) {
        ensureSupportedExtensionsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, supportedExtensions_);
    }

    @Override
    public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Sessions$CreateNativeSessionRequest();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "appId_",
                        "appName_",
                        "appVersion_",
                        "age_",
                        "duration_",
                        "userGender_",
                        "assetUrl_",
                        "bundleId_",
                        "devicePlatform_",
                        "connectionType_",
                        "osVersion_",
                        "deviceType_",
                        "deviceModel_",
                        "deviceManufacturer_",
                        "language_",
                        "country_",
                        "parentId_",
                        "publisherId_",
                        "carrier_",
                        "advertisingId_",
                        "userAgent_",
                        "timezone_",
                        "screenWidth_",
                        "screenHeight_",
                        "screenDensity_",
                        "sdkVersion_",
                        "installationId_",
                        "consentString_",
                        "deviceId_",
                        "limitAdTracking_",
                        "supportedApiFrameworks_",
                        "supportedMimeTypes_",
                        "deviceInfo_",
                        "omidVersion_",
                        "vastVersion_",
                        "supportedVerificationServices_",
                        "supportedExtensions_",
                };
                String info =
                        "\u0000\u0025\u0000\u0000\u0001\u0025\u0025\u0000\u0004\u0000\u0001\u0208\u0002\u0208\u0003\u0004\u0004\u0208\u0005\u0004\u0006\f\u0007\u0208\b\u0208\t\f\n\u0208\u000b\u0208\f\f\r\u0208\u000e\u0208\u000f\u0208\u0010\u0208\u0011\u0208\u0012\u0208\u0013\u0208\u0014\u0208\u0015\u0208\u0016\u0208\u0017\u0004\u0018\u0004\u0019\u0001\u001a\u0208\u001b\u0208\u001c\u0208\u001d\u0208\u001e\u0007\u001f\u021a\u0020\u021a\u0021\u0208\"\u0208\u0023\u0208\u0024\u002c\u0025\u021a";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<Sessions$CreateNativeSessionRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (Sessions$CreateNativeSessionRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Sessions$CreateNativeSessionRequest>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static volatile com.google.protobuf.Parser<Sessions$CreateNativeSessionRequest> PARSER;

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Sessions$CreateNativeSessionRequest prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    Sessions$CreateNativeSessionRequest, Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setAppId(String value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setAppId(value);
            return this;
        }

        public Builder setAppName(String value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setAppName(value);
            return this;
        }

        public Builder setAppVersion(int value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setAppVersion(value);
            return this;
        }

        public Builder setAge(String value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setAge(value);
            return this;
        }

        public Builder setDuration(int value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setDuration(value);
            return this;
        }

        public Builder setUserGender(UserGender value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setUserGender(value);
            return this;
        }

        public Builder setAssetUrl(String value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setAssetUrl(value);
            return this;
        }

        public Builder setBundleId(String value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setBundleId(value);
            return this;
        }

        public Builder setDevicePlatform(DevicePlatform value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setDevicePlatform(value);
            return this;
        }

        public Builder setConnectionType(String value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setConnectionType(value);
            return this;
        }

        public Builder setOsVersion(String value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setOsVersion(value);
            return this;
        }

        public Builder setDeviceType(DeviceFormat value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setDeviceType(value);
            return this;
        }

        public Builder setDeviceModel(String value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setDeviceModel(value);
            return this;
        }

        public Builder setDeviceManufacturer(String value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setDeviceManufacturer(value);
            return this;
        }

        public Builder setLanguage(String value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setLanguage(value);
            return this;
        }

        public Builder setCountry(String value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setCountry(value);
            return this;
        }

        public Builder setParentId(String value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setParentId(value);
            return this;
        }

        public Builder setPublisherId(String value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setPublisherId(value);
            return this;
        }

        public Builder setCarrier(String value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setCarrier(value);
            return this;
        }

        public Builder setAdvertisingId(String value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setAdvertisingId(value);
            return this;
        }

        public Builder setUserAgent(String value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setUserAgent(value);
            return this;
        }

        public Builder setTimezone(String value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setTimezone(value);
            return this;
        }

        public Builder setScreenWidth(int value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setScreenWidth(value);
            return this;
        }

        public Builder setScreenHeight(int value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setScreenHeight(value);
            return this;
        }

        public Builder setScreenDensity(float value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setScreenDensity(value);
            return this;
        }

        public Builder setSdkVersion(String value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setSdkVersion(value);
            return this;
        }

        public Builder setInstallationId(String value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setInstallationId(value);
            return this;
        }

        public Builder setConsentString(String value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setConsentString(value);
            return this;
        }

        public Builder setDeviceId(String value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setDeviceId(value);
            return this;
        }

        public Builder setLimitAdTracking(boolean value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setLimitAdTracking(value);
            return this;
        }

        public Builder addSupportedApiFrameworks(String value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).addSupportedApiFrameworks(value);
            return this;
        }

        public Builder addAllSupportedApiFrameworks(Iterable<String> values) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).addAllSupportedApiFrameworks(values);
            return this;
        }

        public Builder addSupportedMimeTypes(String value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).addSupportedMimeTypes(value);
            return this;
        }

        public Builder addAllSupportedMimeTypes(Iterable<String> values) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).addAllSupportedMimeTypes(values);
            return this;
        }

        public Builder setDeviceInfo(String value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setDeviceInfo(value);
            return this;
        }

        public Builder setOmidVersion(String value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setOmidVersion(value);
            return this;
        }

        public Builder setVastVersion(String value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).setVastVersion(value);
            return this;
        }

        public Builder addSupportedVerificationServices(VerificationService value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).addSupportedVerificationServices(value);
            return this;
        }

        public Builder addSupportedExtensions(String value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).addSupportedExtensions(value);
            return this;
        }

        public Builder addAllSupportedExtensions(Iterable<String> values) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) instance).addAllSupportedExtensions(values);
            return this;
        }
    }

    public static Sessions$CreateNativeSessionRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    public static Sessions$CreateNativeSessionRequest parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
}
