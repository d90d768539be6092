package com.zalnenor.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class Tags$GetNativeTagRequest extends
        com.google.protobuf.GeneratedMessageLite<
                Tags$GetNativeTagRequest, Tags$GetNativeTagRequest.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    private static final Tags$GetNativeTagRequest
            DEFAULT_INSTANCE;
    static {
        Tags$GetNativeTagRequest defaultInstance = new Tags$GetNativeTagRequest();
        GeneratedMessageLite.registerDefaultInstance(
                Tags$GetNativeTagRequest.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }
    private Tags$GetNativeTagRequest() {
        appId_ = "";
        requestId_ = "";
        consentValue_ = "";
        publisherId_ = "";
        sessionId_ = "";
        tagHash_ = "";
        trackingLabel_ = "";
        appName_ = "";
    }

    private int placementSource_;

    public PlacementSource getPlacementSource() {
        PlacementSource result = PlacementSource.forNumber(placementSource_);
        return result == null ? PlacementSource.UNRECOGNIZED : result;
    }

    private void setPlacementSource(PlacementSource value) {
        placementSource_ = value.getNumber();
    }

    private String appId_;

    public String getAppId() {
        return appId_;
    }

    private void setAppId(String value) {
        value.getClass();
        appId_ = value;
    }

    private boolean audioEnabled_;

    public boolean getAudioEnabled() {
        return audioEnabled_;
    }

    private void setAudioEnabled(boolean value) {
        audioEnabled_ = value;
    }

    private int screenWidth_;

    public int getScreenWidth() {
        return screenWidth_;
    }

    private void setScreenWidth(int value) {
        screenWidth_ = value;
    }

    private float locationAccuracy_;

    public float getLocationAccuracy() {
        return locationAccuracy_;
    }

    private void setLocationAccuracy(float value) {
        locationAccuracy_ = value;
    }

    private double latitude_;

    public double getLatitude() {
        return latitude_;
    }

    private void setLatitude(double value) {
        latitude_ = value;
    }

    private double longitude_;

    public double getLongitude() {
        return longitude_;
    }

    private void setLongitude(double value) {
        longitude_ = value;
    }

    private String requestId_;

    public String getRequestId() {
        return requestId_;
    }

    private void setRequestId(String value) {
        value.getClass();
        requestId_ = value;
    }

    private String consentValue_;

    public String getConsentValue() {
        return consentValue_;
    }

    private void setConsentValue(String value) {
        value.getClass();
        consentValue_ = value;
    }

    private boolean consentGranted_;

    public boolean getConsentGranted() {
        return consentGranted_;
    }

    private void setConsentGranted(boolean value) {
        consentGranted_ = value;
    }

    private String publisherId_;

    public String getPublisherId() {
        return publisherId_;
    }

    private void setPublisherId(String value) {
        value.getClass();
        publisherId_ = value;
    }

    private String sessionId_;

    public String getSessionId() {
        return sessionId_;
    }

    private void setSessionId(String value) {
        value.getClass();
        sessionId_ = value;
    }

    private static final class HeadersDefaultEntryHolder {
        static final com.google.protobuf.MapEntryLite<String, String> defaultEntry =
                com.google.protobuf.MapEntryLite.newDefaultInstance(
                        com.google.protobuf.WireFormat.FieldType.STRING, "",
                        com.google.protobuf.WireFormat.FieldType.STRING, "");
    }

    private com.google.protobuf.MapFieldLite<String, String> headers_ = com.google.protobuf.MapFieldLite.emptyMapField();

    public java.util.Map<String, String> getHeadersMap() {
        return java.util.Collections.unmodifiableMap(headers_);
    }

    private java.util.Map<String, String> getMutableHeadersMap() {
        if (!headers_.isMutable()) {
            headers_ = headers_.mutableCopy();
        }
        return headers_;
    }

    private String tagHash_;

    public String getTagHash() {
        return tagHash_;
    }

    private void setTagHash(String value) {
        value.getClass();
        tagHash_ = value;
    }

    private int privacyInfo_;

    public DeviceOrientation getPrivacyInfo() {
        DeviceOrientation result = DeviceOrientation.forNumber(privacyInfo_);
        return result == null ? DeviceOrientation.UNRECOGNIZED : result;
    }

    private void setPrivacyInfo(DeviceOrientation value) {
        privacyInfo_ = value.getNumber();
    }

    private int placementContext_;

    public PlacementContext getPlacementContext() {
        PlacementContext result = PlacementContext.forNumber(placementContext_);
        return result == null ? PlacementContext.UNRECOGNIZED : result;
    }

    private void setPlacementContext(PlacementContext value) {
        placementContext_ = value.getNumber();
    }

    private String trackingLabel_;

    public String getTrackingLabel() {
        return trackingLabel_;
    }

    private void setTrackingLabel(String value) {
        value.getClass();
        trackingLabel_ = value;
    }

    private boolean trackingEnabled_;

    public boolean getTrackingEnabled() {
        return trackingEnabled_;
    }

    private void setTrackingEnabled(boolean value) {
        trackingEnabled_ = value;
    }

    private String appName_;

    public String getAppName() {
        return appName_;
    }

    private void setAppName(String value) {
        value.getClass();
        appName_ = value;
    }

    @Override
    public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Tags$GetNativeTagRequest();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "placementSource_",
                        "appId_",
                        "audioEnabled_",
                        "screenWidth_",
                        "locationAccuracy_",
                        "latitude_",
                        "longitude_",
                        "requestId_",
                        "consentValue_",
                        "consentGranted_",
                        "publisherId_",
                        "sessionId_",
                        "headers_",
                        HeadersDefaultEntryHolder.defaultEntry,
                        "tagHash_",
                        "privacyInfo_",
                        "placementContext_",
                        "trackingLabel_",
                        "trackingEnabled_",
                        "appName_",
                };
                String info =
                        "\u0000\u0013\u0000\u0000\u0001\u0013\u0013\u0001\u0000\u0000\u0001\f\u0002\u0208\u0003\u0007\u0004\u0004\u0005\u0001\u0006\u0000\u0007\u0000\b\u0208\t\u0208\n\u0007\u000b\u0208\f\u0208\r\u0032\u000e\u0208\u000f\f\u0010\f\u0011\u0208\u0012\u0007\u0013\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<Tags$GetNativeTagRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (Tags$GetNativeTagRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Tags$GetNativeTagRequest>(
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

    private static volatile com.google.protobuf.Parser<Tags$GetNativeTagRequest> PARSER;

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Tags$GetNativeTagRequest prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    Tags$GetNativeTagRequest, Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setPlacementSource(PlacementSource value) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) instance).setPlacementSource(value);
            return this;
        }

        public Builder setAppId(String value) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) instance).setAppId(value);
            return this;
        }

        public Builder setAudioEnabled(boolean value) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) instance).setAudioEnabled(value);
            return this;
        }

        public Builder setScreenWidth(int value) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) instance).setScreenWidth(value);
            return this;
        }

        public Builder setLocationAccuracy(float value) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) instance).setLocationAccuracy(value);
            return this;
        }

        public Builder setLatitude(double value) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) instance).setLatitude(value);
            return this;
        }

        public Builder setLongitude(double value) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) instance).setLongitude(value);
            return this;
        }

        public Builder setRequestId(String value) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) instance).setRequestId(value);
            return this;
        }

        public Builder setConsentValue(String value) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) instance).setConsentValue(value);
            return this;
        }

        public Builder setConsentGranted(boolean value) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) instance).setConsentGranted(value);
            return this;
        }

        public Builder setPublisherId(String value) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) instance).setPublisherId(value);
            return this;
        }

        public Builder setSessionId(String value) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) instance).setSessionId(value);
            return this;
        }

        public Builder putAllHeaders(java.util.Map<String, String> values) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) instance).getMutableHeadersMap().putAll(values);
            return this;
        }

        public Builder setTagHash(String value) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) instance).setTagHash(value);
            return this;
        }

        public Builder setPrivacyInfo(DeviceOrientation value) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) instance).setPrivacyInfo(value);
            return this;
        }

        public Builder setPlacementContext(PlacementContext value) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) instance).setPlacementContext(value);
            return this;
        }

        public Builder setTrackingLabel(String value) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) instance).setTrackingLabel(value);
            return this;
        }

        public Builder setTrackingEnabled(boolean value) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) instance).setTrackingEnabled(value);
            return this;
        }

        public Builder setAppName(String value) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) instance).setAppName(value);
            return this;
        }
    }

    public static Tags$GetNativeTagRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    public static Tags$GetNativeTagRequest parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
}
