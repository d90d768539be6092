package com.zalnenor.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class Tags$GetNativeTagResponse extends
        com.google.protobuf.GeneratedMessageLite<
                Tags$GetNativeTagResponse, Tags$GetNativeTagResponse.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    private static final Tags$GetNativeTagResponse
            DEFAULT_INSTANCE;
    static {
        Tags$GetNativeTagResponse defaultInstance = new Tags$GetNativeTagResponse();
        GeneratedMessageLite.registerDefaultInstance(
                Tags$GetNativeTagResponse.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }
    private Tags$GetNativeTagResponse() {
        placementGroupId_ = "";
        tagRequestId_ = "";
        groupPlacementIds_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    }

    private Models$Tag tag_;

    public boolean hasTag() {
        return tag_ != null;
    }

    public Models$Tag getTag() {
        return tag_ == null ? Models$Tag.getDefaultInstance() : tag_;
    }

    private void setTag(Models$Tag value) {
        value.getClass();
        tag_ = value;
    }

    private boolean reportingShouldSample_;

    public boolean getReportingShouldSample() {
        return reportingShouldSample_;
    }

    private void setReportingShouldSample(boolean value) {
        reportingShouldSample_ = value;
    }

    private String placementGroupId_;

    public String getPlacementGroupId() {
        return placementGroupId_;
    }

    private void setPlacementGroupId(String value) {
        value.getClass();
        placementGroupId_ = value;
    }

    private String tagRequestId_;

    public String getTagRequestId() {
        return tagRequestId_;
    }

    private void setTagRequestId(String value) {
        value.getClass();
        tagRequestId_ = value;
    }

    private TrackingConfig trackingConfig_;

    public boolean hasTrackingConfig() {
        return trackingConfig_ != null;
    }

    public TrackingConfig getTrackingConfig() {
        return trackingConfig_ == null ? TrackingConfig.getDefaultInstance() : trackingConfig_;
    }

    private void setTrackingConfig(TrackingConfig value) {
        value.getClass();
        trackingConfig_ = value;
    }

    private int maxWrapperDepth_;

    public int getMaxWrapperDepth() {
        return maxWrapperDepth_;
    }

    private void setMaxWrapperDepth(int value) {
        maxWrapperDepth_ = value;
    }

    private int maxBitrate_;

    public int getMaxBitrate() {
        return maxBitrate_;
    }

    private void setMaxBitrate(int value) {
        maxBitrate_ = value;
    }

    private com.google.protobuf.Internal.ProtobufList<String> groupPlacementIds_;

    public java.util.List<String> getGroupPlacementIdsList() {
        return groupPlacementIds_;
    }

    private void ensureGroupPlacementIdsIsMutable() {
        if (!groupPlacementIds_.isModifiable()) {
            groupPlacementIds_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(groupPlacementIds_);
        }
    }

    private void addGroupPlacementIds(String value) {
        value.getClass();
        ensureGroupPlacementIdsIsMutable();
        groupPlacementIds_.add(value);
    }

    private void addAllGroupPlacementIds(Iterable<String> values) {
        ensureGroupPlacementIdsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, groupPlacementIds_);
    }

    @Override
    public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Tags$GetNativeTagResponse();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "tag_",
                        "reportingShouldSample_",
                        "placementGroupId_",
                        "tagRequestId_",
                        "trackingConfig_",
                        "maxWrapperDepth_",
                        "maxBitrate_",
                        "groupPlacementIds_",
                };
                String info =
                        "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0001\u0000\u0001\t\u0002\u0007\u0003\u0208\u0004\u0208\u0005\t\u0006\u0004\u0007\u0004\b\u021a";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<Tags$GetNativeTagResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (Tags$GetNativeTagResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Tags$GetNativeTagResponse>(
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

    private static volatile com.google.protobuf.Parser<Tags$GetNativeTagResponse> PARSER;

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Tags$GetNativeTagResponse prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    Tags$GetNativeTagResponse, Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setTag(Models$Tag value) {
            copyOnWrite();
            ((Tags$GetNativeTagResponse) instance).setTag(value);
            return this;
        }

        public Builder setTag(Models$Tag.Builder builderForValue) {
            copyOnWrite();
            ((Tags$GetNativeTagResponse) instance).setTag(builderForValue.build());
            return this;
        }

        public Builder setReportingShouldSample(boolean value) {
            copyOnWrite();
            ((Tags$GetNativeTagResponse) instance).setReportingShouldSample(value);
            return this;
        }

        public Builder setPlacementGroupId(String value) {
            copyOnWrite();
            ((Tags$GetNativeTagResponse) instance).setPlacementGroupId(value);
            return this;
        }

        public Builder setTagRequestId(String value) {
            copyOnWrite();
            ((Tags$GetNativeTagResponse) instance).setTagRequestId(value);
            return this;
        }

        public Builder setTrackingConfig(TrackingConfig value) {
            copyOnWrite();
            ((Tags$GetNativeTagResponse) instance).setTrackingConfig(value);
            return this;
        }

        public Builder setTrackingConfig(TrackingConfig.Builder builderForValue) {
            copyOnWrite();
            ((Tags$GetNativeTagResponse) instance).setTrackingConfig(builderForValue.build());
            return this;
        }

        public Builder setMaxWrapperDepth(int value) {
            copyOnWrite();
            ((Tags$GetNativeTagResponse) instance).setMaxWrapperDepth(value);
            return this;
        }

        public Builder setMaxBitrate(int value) {
            copyOnWrite();
            ((Tags$GetNativeTagResponse) instance).setMaxBitrate(value);
            return this;
        }

        public Builder addGroupPlacementIds(String value) {
            copyOnWrite();
            ((Tags$GetNativeTagResponse) instance).addGroupPlacementIds(value);
            return this;
        }

        public Builder addAllGroupPlacementIds(Iterable<String> values) {
            copyOnWrite();
            ((Tags$GetNativeTagResponse) instance).addAllGroupPlacementIds(values);
            return this;
        }
    }

    public static Tags$GetNativeTagResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    public static Tags$GetNativeTagResponse parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
}
