package com.zalnenor.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class Events$CreateNativeEventRequest extends
        com.google.protobuf.GeneratedMessageLite<
                Events$CreateNativeEventRequest, Events$CreateNativeEventRequest.NativeEventBuilder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    private static final Events$CreateNativeEventRequest
            DEFAULT_INSTANCE;
    static {
        Events$CreateNativeEventRequest defaultInstance = new Events$CreateNativeEventRequest();
        GeneratedMessageLite.registerDefaultInstance(
                Events$CreateNativeEventRequest.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }
    private Events$CreateNativeEventRequest() {
        event_ = null;
    }

    public static final int EVENT_FIELD_NUMBER = 1;
    private Models$NativeEvent event_;

    public boolean hasEvent() {
        return event_ != null;
    }

    public Models$NativeEvent getEvent() {
        return event_ == null ? Models$NativeEvent.getDefaultInstance() : event_;
    }

    private void setEvent(Models$NativeEvent value) {
        value.getClass();
        event_ = value;
    }

    private void setEvent(Models$NativeEvent.Builder builderForValue) {
        event_ = builderForValue.build();
    }

    private void mergeEvent(Models$NativeEvent value) {
        value.getClass();
        if (event_ != null &&
                event_ != Models$NativeEvent.getDefaultInstance()) {
            event_ =
                    Models$NativeEvent.newBuilder(event_).mergeFrom(value).buildPartial();
        } else {
            event_ = value;
        }
    }

    private void clearEvent() {  event_ = null;
    }

    @Override
    public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Events$CreateNativeEventRequest();
            }
            case NEW_BUILDER: {
                return new NativeEventBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "event_",
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<Events$CreateNativeEventRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (Events$CreateNativeEventRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Events$CreateNativeEventRequest>(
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

    private static volatile com.google.protobuf.Parser<Events$CreateNativeEventRequest> PARSER;

    public static NativeEventBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
    public static NativeEventBuilder newBuilder(Events$CreateNativeEventRequest prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class NativeEventBuilder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    Events$CreateNativeEventRequest, NativeEventBuilder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        public NativeEventBuilder() {
            super(DEFAULT_INSTANCE);
        }

        public NativeEventBuilder setEvent(Models$NativeEvent model) {
            copyOnWrite();
            ((Events$CreateNativeEventRequest) instance).setEvent(model);
            return this;
        }
    }

    public static Events$CreateNativeEventRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    public static Events$CreateNativeEventRequest parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Events$CreateNativeEventRequest parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Events$CreateNativeEventRequest parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Events$CreateNativeEventRequest parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Events$CreateNativeEventRequest parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Events$CreateNativeEventRequest parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Events$CreateNativeEventRequest parseFrom(java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Events$CreateNativeEventRequest parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Events$CreateNativeEventRequest parseDelimitedFrom(java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Events$CreateNativeEventRequest parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Events$CreateNativeEventRequest parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Events$CreateNativeEventRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.google.protobuf.Parser<Events$CreateNativeEventRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
