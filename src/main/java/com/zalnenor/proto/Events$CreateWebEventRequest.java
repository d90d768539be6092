package com.zalnenor.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class Events$CreateWebEventRequest extends
        com.google.protobuf.GeneratedMessageLite<
                Events$CreateWebEventRequest, Events$CreateWebEventRequest.WebEventBuilder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    private static final Events$CreateWebEventRequest
            DEFAULT_INSTANCE;
    static {
        Events$CreateWebEventRequest defaultInstance = new Events$CreateWebEventRequest();
        GeneratedMessageLite.registerDefaultInstance(
                Events$CreateWebEventRequest.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }
    private Events$CreateWebEventRequest() {
        event_ = null;
    }

    public static final int EVENT_FIELD_NUMBER = 1;
    private Models$WebEvent event_;

    public boolean hasEvent() {
        return event_ != null;
    }

    public Models$WebEvent getEvent() {
        return event_ == null ? Models$WebEvent.getDefaultInstance() : event_;
    }

    private void setEvent(Models$WebEvent value) {
        value.getClass();
        event_ = value;
    }

    private void setEvent(Models$WebEvent.Builder builderForValue) {
        event_ = builderForValue.build();
    }

    private void mergeEvent(Models$WebEvent value) {
        value.getClass();
        if (event_ != null &&
                event_ != Models$WebEvent.getDefaultInstance()) {
            event_ =
                    Models$WebEvent.newBuilder(event_).mergeFrom(value).buildPartial();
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
                return new Events$CreateWebEventRequest();
            }
            case NEW_BUILDER: {
                return new WebEventBuilder();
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
                com.google.protobuf.Parser<Events$CreateWebEventRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (Events$CreateWebEventRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Events$CreateWebEventRequest>(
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

    private static volatile com.google.protobuf.Parser<Events$CreateWebEventRequest> PARSER;

    public static WebEventBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
    public static WebEventBuilder newBuilder(Events$CreateWebEventRequest prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class WebEventBuilder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    Events$CreateWebEventRequest, WebEventBuilder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        public WebEventBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

    public static Events$CreateWebEventRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    public static Events$CreateWebEventRequest parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Events$CreateWebEventRequest parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Events$CreateWebEventRequest parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Events$CreateWebEventRequest parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Events$CreateWebEventRequest parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Events$CreateWebEventRequest parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Events$CreateWebEventRequest parseFrom(java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Events$CreateWebEventRequest parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Events$CreateWebEventRequest parseDelimitedFrom(java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Events$CreateWebEventRequest parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Events$CreateWebEventRequest parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Events$CreateWebEventRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.google.protobuf.Parser<Events$CreateWebEventRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
