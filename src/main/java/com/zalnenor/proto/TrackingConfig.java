package com.zalnenor.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class TrackingConfig extends
        com.google.protobuf.GeneratedMessageLite<
                TrackingConfig, TrackingConfig.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    private static final TrackingConfig
            DEFAULT_INSTANCE;
    static {
        TrackingConfig defaultInstance = new TrackingConfig();
        GeneratedMessageLite.registerDefaultInstance(
                TrackingConfig.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }
    private TrackingConfig() {
        contentUrl_ = "";
    }

    private int placementContext_;

    public PlacementContext getPlacementContext() {
        PlacementContext result = PlacementContext.forNumber(placementContext_);
        return result == null ? PlacementContext.UNRECOGNIZED : result;
    }

    private void setPlacementContext(PlacementContext value) {
        placementContext_ = value.getNumber();
    }

    private boolean autoplay_;

    public boolean getAutoplay() {
        return autoplay_;
    }

    private void setAutoplay(boolean value) {
        autoplay_ = value;
    }

    private String contentUrl_;

    public String getContentUrl() {
        return contentUrl_;
    }

    private void setContentUrl(String value) {
        value.getClass();
        contentUrl_ = value;
    }

    @Override
    public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TrackingConfig();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "placementContext_",
                        "autoplay_",
                        "contentUrl_",
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\f\u0002\u0007\u0003\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<TrackingConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (TrackingConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<TrackingConfig>(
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

    private static volatile com.google.protobuf.Parser<TrackingConfig> PARSER;

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(TrackingConfig prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    TrackingConfig, Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setPlacementContext(PlacementContext value) {
            copyOnWrite();
            ((TrackingConfig) instance).setPlacementContext(value);
            return this;
        }

        public Builder setAutoplay(boolean value) {
            copyOnWrite();
            ((TrackingConfig) instance).setAutoplay(value);
            return this;
        }

        public Builder setContentUrl(String value) {
            copyOnWrite();
            ((TrackingConfig) instance).setContentUrl(value);
            return this;
        }
    }

    public static TrackingConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    public static TrackingConfig parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
}
