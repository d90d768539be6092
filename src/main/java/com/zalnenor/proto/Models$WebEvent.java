package com.zalnenor.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class Models$WebEvent extends
        com.google.protobuf.GeneratedMessageLite<
                Models$WebEvent, Models$WebEvent.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    private static final Models$WebEvent
            DEFAULT_INSTANCE;
    static {
        Models$WebEvent defaultInstance = new Models$WebEvent();
        GeneratedMessageLite.registerDefaultInstance(
                Models$WebEvent.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }
    private Models$WebEvent() {
    }

    @Override
    public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Models$WebEvent();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                };
                String info =
                        "\u0000\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<Models$WebEvent> parser = PARSER;
                if (parser == null) {
                    synchronized (Models$WebEvent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Models$WebEvent>(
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

    private static volatile com.google.protobuf.Parser<Models$WebEvent> PARSER;

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Models$WebEvent prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    Models$WebEvent, Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

    }

    public static Models$WebEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    public static Models$WebEvent parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
}
