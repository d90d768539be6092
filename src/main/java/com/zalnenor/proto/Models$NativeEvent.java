package com.zalnenor.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class Models$NativeEvent extends
        com.google.protobuf.GeneratedMessageLite<
                Models$NativeEvent, Models$NativeEvent.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    private static final Models$NativeEvent
            DEFAULT_INSTANCE;
    static {
        Models$NativeEvent defaultInstance = new Models$NativeEvent();
        GeneratedMessageLite.registerDefaultInstance(
                Models$NativeEvent.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }
    private Models$NativeEvent() {
        sessionId_ = "";
        clientInfo_ = "";
        type_ = "";
        eventName_ = "";
        adId_ = "";
        placementGroupId_ = "";
        tagId_ = "";
        tagRequestId_ = "";
        mimeType_ = "";
        trackingLabel_ = "";
        label_ = "";
        currency_ = "";
        placementId_ = "";
        body_ = com.google.protobuf.ByteString.EMPTY;
        tagResponse_ = com.google.protobuf.ByteString.EMPTY;
        url_ = "";
        assetUrl_ = "";
        assetUri_ = "";
        requestUrl_ = "";
        vastTagUrl_ = "";
        eventId_ = "";
        trackerId_ = "";
        source_ = "";
        payloadType_ = "";
        details_ = "";
        errorMessage_ = "";
    }

    private String sessionId_;

    public String getSessionId() {
        return sessionId_;
    }

    private void setSessionId(String value) {
        value.getClass();
        sessionId_ = value;
    }

    private String clientInfo_;

    public String getClientInfo() {
        return clientInfo_;
    }

    private void setClientInfo(String value) {
        value.getClass();
        clientInfo_ = value;
    }

    private float accuracy_;

    public float getAccuracy() {
        return accuracy_;
    }

    private void setAccuracy(float value) {
        accuracy_ = value;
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

    private long timestamp_;

    public long getTimestamp() {
        return timestamp_;
    }

    private void setTimestamp(long value) {
        timestamp_ = value;
    }

    private String type_;

    public String getType() {
        return type_;
    }

    private void setType(String value) {
        value.getClass();
        type_ = value;
    }

    private String eventName_;

    public String getEventName() {
        return eventName_;
    }

    private void setEventName(String value) {
        value.getClass();
        eventName_ = value;
    }

    private int adType_;

    public AdType getAdType() {
        AdType result = AdType.forNumber(adType_);
        return result == null ? AdType.UNRECOGNIZED : result;
    }

    private void setAdType(AdType value) {
        adType_ = value.getNumber();
    }

    private int adMode_;

    public int getAdMode() {
        return adMode_;
    }

    private void setAdMode(int value) {
        adMode_ = value;
    }

    private String adId_;

    public String getAdId() {
        return adId_;
    }

    private void setAdId(String value) {
        value.getClass();
        adId_ = value;
    }

    private String placementGroupId_;

    public String getPlacementGroupId() {
        return placementGroupId_;
    }

    private void setPlacementGroupId(String value) {
        value.getClass();
        placementGroupId_ = value;
    }

    private String tagId_;

    public String getTagId() {
        return tagId_;
    }

    private void setTagId(String value) {
        value.getClass();
        tagId_ = value;
    }

    private String tagRequestId_;

    public String getTagRequestId() {
        return tagRequestId_;
    }

    private void setTagRequestId(String value) {
        value.getClass();
        tagRequestId_ = value;
    }

    private boolean reportingShouldSample_;

    public boolean getReportingShouldSample() {
        return reportingShouldSample_;
    }

    private void setReportingShouldSample(boolean value) {
        reportingShouldSample_ = value;
    }

    private String mimeType_;

    public String getMimeType() {
        return mimeType_;
    }

    private void setMimeType(String value) {
        value.getClass();
        mimeType_ = value;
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

    private String label_;

    public String getLabel() {
        return label_;
    }

    private void setLabel(String value) {
        value.getClass();
        label_ = value;
    }

    private int revenue_;

    public int getRevenue() {
        return revenue_;
    }

    private void setRevenue(int value) {
        revenue_ = value;
    }

    private String currency_;

    public String getCurrency() {
        return currency_;
    }

    private void setCurrency(String value) {
        value.getClass();
        currency_ = value;
    }

    private String placementId_;

    public String getPlacementId() {
        return placementId_;
    }

    private void setPlacementId(String value) {
        value.getClass();
        placementId_ = value;
    }

    private com.google.protobuf.ByteString body_;

    public com.google.protobuf.ByteString getBody() {
        return body_;
    }

    private void setBody(com.google.protobuf.ByteString value) {
        value.getClass();
        body_ = value;
    }

    private com.google.protobuf.ByteString tagResponse_;

    public com.google.protobuf.ByteString getTagResponse() {
        return tagResponse_;
    }

    private void setTagResponse(com.google.protobuf.ByteString value) {
        value.getClass();
        tagResponse_ = value;
    }

    private String url_;

    public String getUrl() {
        return url_;
    }

    private void setUrl(String value) {
        value.getClass();
        url_ = value;
    }

    private String assetUrl_;

    public String getAssetUrl() {
        return assetUrl_;
    }

    private void setAssetUrl(String value) {
        value.getClass();
        assetUrl_ = value;
    }

    private String assetUri_;

    public String getAssetUri() {
        return assetUri_;
    }

    private void setAssetUri(String value) {
        value.getClass();
        assetUri_ = value;
    }

    private String requestUrl_;

    public String getRequestUrl() {
        return requestUrl_;
    }

    private void setRequestUrl(String value) {
        value.getClass();
        requestUrl_ = value;
    }

    private String vastTagUrl_;

    public String getVastTagUrl() {
        return vastTagUrl_;
    }

    private void setVastTagUrl(String value) {
        value.getClass();
        vastTagUrl_ = value;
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

    private static final class ParametersDefaultEntryHolder {
        static final com.google.protobuf.MapEntryLite<String, String> defaultEntry =
                com.google.protobuf.MapEntryLite.newDefaultInstance(
                        com.google.protobuf.WireFormat.FieldType.STRING, "",
                        com.google.protobuf.WireFormat.FieldType.STRING, "");
    }

    private com.google.protobuf.MapFieldLite<String, String> parameters_ = com.google.protobuf.MapFieldLite.emptyMapField();

    public java.util.Map<String, String> getParametersMap() {
        return java.util.Collections.unmodifiableMap(parameters_);
    }

    private java.util.Map<String, String> getMutableParametersMap() {
        if (!parameters_.isMutable()) {
            parameters_ = parameters_.mutableCopy();
        }
        return parameters_;
    }

    private String eventId_;

    public String getEventId() {
        return eventId_;
    }

    private void setEventId(String value) {
        value.getClass();
        eventId_ = value;
    }

    private String trackerId_;

    public String getTrackerId() {
        return trackerId_;
    }

    private void setTrackerId(String value) {
        value.getClass();
        trackerId_ = value;
    }

    private String source_;

    public String getSource() {
        return source_;
    }

    private void setSource(String value) {
        value.getClass();
        source_ = value;
    }

    private int statusCode_;

    public int getStatusCode() {
        return statusCode_;
    }

    private void setStatusCode(int value) {
        statusCode_ = value;
    }

    private String payloadType_;

    public String getPayloadType() {
        return payloadType_;
    }

    private void setPayloadType(String value) {
        value.getClass();
        payloadType_ = value;
    }

    private int sequence_;

    public int getSequence() {
        return sequence_;
    }

    private void setSequence(int value) {
        sequence_ = value;
    }

    private String details_;

    public String getDetails() {
        return details_;
    }

    private void setDetails(String value) {
        value.getClass();
        details_ = value;
    }

    private int errorReason_;

    public ErrorReason getErrorReason() {
        ErrorReason result = ErrorReason.forNumber(errorReason_);
        return result == null ? ErrorReason.UNRECOGNIZED : result;
    }

    private void setErrorReason(ErrorReason value) {
        errorReason_ = value.getNumber();
    }

    private String errorMessage_;

    public String getErrorMessage() {
        return errorMessage_;
    }

    private void setErrorMessage(String value) {
        value.getClass();
        errorMessage_ = value;
    }

    @Override
    public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Models$NativeEvent();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "sessionId_",
                        "clientInfo_",
                        "accuracy_",
                        "latitude_",
                        "longitude_",
                        "timestamp_",
                        "type_",
                        "eventName_",
                        "adType_",
                        "adMode_",
                        "adId_",
                        "placementGroupId_",
                        "tagId_",
                        "tagRequestId_",
                        "reportingShouldSample_",
                        "mimeType_",
                        "trackingLabel_",
                        "trackingEnabled_",
                        "label_",
                        "revenue_",
                        "currency_",
                        "placementId_",
                        "body_",
                        "tagResponse_",
                        "url_",
                        "assetUrl_",
                        "assetUri_",
                        "requestUrl_",
                        "vastTagUrl_",
                        "headers_",
                        HeadersDefaultEntryHolder.defaultEntry,
                        "parameters_",
                        ParametersDefaultEntryHolder.defaultEntry,
                        "eventId_",
                        "trackerId_",
                        "source_",
                        "statusCode_",
                        "payloadType_",
                        "sequence_",
                        "details_",
                        "errorReason_",
                        "errorMessage_",
                };
                String info =
                        "\u0000\u0028\u0000\u0000\u0001\u0028\u0028\u0002\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0001\u0004\u0000\u0005\u0000\u0006\u0002\u0007\u0208\b\u0208\t\f\n\u0004\u000b\u0208\f\u0208\r\u0208\u000e\u0208\u000f\u0007\u0010\u0208\u0011\u0208\u0012\u0007\u0013\u0208\u0014\u0004\u0015\u0208\u0016\u0208\u0017\n\u0018\n\u0019\u0208\u001a\u0208\u001b\u0208\u001c\u0208\u001d\u0208\u001e\u0032\u001f\u0032\u0020\u0208\u0021\u0208\"\u0208\u0023\u0004\u0024\u0208\u0025\u0004\u0026\u0208\u0027\f\u0028\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<Models$NativeEvent> parser = PARSER;
                if (parser == null) {
                    synchronized (Models$NativeEvent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Models$NativeEvent>(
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

    private static volatile com.google.protobuf.Parser<Models$NativeEvent> PARSER;

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Models$NativeEvent prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    Models$NativeEvent, Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setSessionId(String value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setSessionId(value);
            return this;
        }

        public Builder setClientInfo(String value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setClientInfo(value);
            return this;
        }

        public Builder setAccuracy(float value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setAccuracy(value);
            return this;
        }

        public Builder setLatitude(double value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setLatitude(value);
            return this;
        }

        public Builder setLongitude(double value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setLongitude(value);
            return this;
        }

        public Builder setTimestamp(long value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setTimestamp(value);
            return this;
        }

        public Builder setType(String value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setType(value);
            return this;
        }

        public Builder setEventName(String value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setEventName(value);
            return this;
        }

        public Builder setAdType(AdType value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setAdType(value);
            return this;
        }

        public Builder setAdMode(int value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setAdMode(value);
            return this;
        }

        public Builder setAdId(String value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setAdId(value);
            return this;
        }

        public Builder setPlacementGroupId(String value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setPlacementGroupId(value);
            return this;
        }

        public Builder setTagId(String value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setTagId(value);
            return this;
        }

        public Builder setTagRequestId(String value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setTagRequestId(value);
            return this;
        }

        public Builder setReportingShouldSample(boolean value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setReportingShouldSample(value);
            return this;
        }

        public Builder setMimeType(String value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setMimeType(value);
            return this;
        }

        public Builder setTrackingLabel(String value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setTrackingLabel(value);
            return this;
        }

        public Builder setTrackingEnabled(boolean value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setTrackingEnabled(value);
            return this;
        }

        public Builder setLabel(String value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setLabel(value);
            return this;
        }

        public Builder setRevenue(int value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setRevenue(value);
            return this;
        }

        public Builder setCurrency(String value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setCurrency(value);
            return this;
        }

        public Builder setPlacementId(String value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setPlacementId(value);
            return this;
        }

        public Builder setBody(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setBody(value);
            return this;
        }

        public Builder setTagResponse(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setTagResponse(value);
            return this;
        }

        public Builder setUrl(String value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setUrl(value);
            return this;
        }

        public Builder setAssetUrl(String value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setAssetUrl(value);
            return this;
        }

        public Builder setAssetUri(String value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setAssetUri(value);
            return this;
        }

        public Builder setRequestUrl(String value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setRequestUrl(value);
            return this;
        }

        public Builder setVastTagUrl(String value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setVastTagUrl(value);
            return this;
        }

        public Builder setHeaders(java.util.Map<String, String> values) {
            copyOnWrite();
            ((Models$NativeEvent) instance).getMutableHeadersMap().clear();
            ((Models$NativeEvent) instance).getMutableHeadersMap().putAll(values);
            return this;
        }

        public Builder setParameters(java.util.Map<String, String> values) {
            copyOnWrite();
            ((Models$NativeEvent) instance).getMutableParametersMap().clear();
            ((Models$NativeEvent) instance).getMutableParametersMap().putAll(values);
            return this;
        }

        public Builder setEventId(String value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setEventId(value);
            return this;
        }

        public Builder setTrackerId(String value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setTrackerId(value);
            return this;
        }

        public Builder setSource(String value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setSource(value);
            return this;
        }

        public Builder setStatusCode(int value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setStatusCode(value);
            return this;
        }

        public Builder setPayloadType(String value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setPayloadType(value);
            return this;
        }

        public Builder setSequence(int value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setSequence(value);
            return this;
        }

        public Builder setDetails(String value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setDetails(value);
            return this;
        }

        public Builder setErrorReason(ErrorReason value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setErrorReason(value);
            return this;
        }

        public Builder setErrorMessage(String value) {
            copyOnWrite();
            ((Models$NativeEvent) instance).setErrorMessage(value);
            return this;
        }
    }

    public static Models$NativeEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    public static Models$NativeEvent parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
}
