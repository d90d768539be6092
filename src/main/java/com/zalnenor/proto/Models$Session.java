package com.zalnenor.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class Models$Session extends
        com.google.protobuf.GeneratedMessageLite<
                Models$Session, Models$Session.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    private static final Models$Session
            DEFAULT_INSTANCE;
    static {
        Models$Session defaultInstance = new Models$Session();
        GeneratedMessageLite.registerDefaultInstance(
                Models$Session.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }
    private Models$Session() {
        id_ = "";
        appId_ = "";
    }

    private String id_;

    public String getId() {
        return id_;
    }

    private void setId(String value) {
        value.getClass();
        id_ = value;
    }

    private String appId_;

    public String getAppId() {
        return appId_;
    }

    private void setAppId(String value) {
        value.getClass();
        appId_ = value;
    }

    private long expiry_;

    public long getExpiry() {
        return expiry_;
    }

    private void setExpiry(long value) {
        expiry_ = value;
    }

    @Override
    public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Models$Session();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "id_",
                        "appId_",
                        "expiry_",
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0002";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<Models$Session> parser = PARSER;
                if (parser == null) {
                    synchronized (Models$Session.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Models$Session>(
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

    private static volatile com.google.protobuf.Parser<Models$Session> PARSER;

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Models$Session prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    Models$Session, Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setId(String value) {
            copyOnWrite();
            ((Models$Session) instance).setId(value);
            return this;
        }

        public Builder setAppId(String value) {
            copyOnWrite();
            ((Models$Session) instance).setAppId(value);
            return this;
        }

        public Builder setExpiry(long value) {
            copyOnWrite();
            ((Models$Session) instance).setExpiry(value);
            return this;
        }
    }

    public static Models$Session getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    public static Models$Session parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
}
