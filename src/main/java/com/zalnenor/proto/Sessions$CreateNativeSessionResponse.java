package com.zalnenor.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class Sessions$CreateNativeSessionResponse extends
        com.google.protobuf.GeneratedMessageLite<
                Sessions$CreateNativeSessionResponse, Sessions$CreateNativeSessionResponse.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    private static final Sessions$CreateNativeSessionResponse
            DEFAULT_INSTANCE;
    static {
        Sessions$CreateNativeSessionResponse defaultInstance = new Sessions$CreateNativeSessionResponse();
        GeneratedMessageLite.registerDefaultInstance(
                Sessions$CreateNativeSessionResponse.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }
    private Sessions$CreateNativeSessionResponse() {
    }

    private Models$Session session_;

    public boolean hasSession() {
        return session_ != null;
    }

    public Models$Session getSession() {
        return session_ == null ? Models$Session.getDefaultInstance() : session_;
    }

    private void setSession(Models$Session value) {
        value.getClass();
        session_ = value;
    }

    @Override
    public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Sessions$CreateNativeSessionResponse();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "session_",
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<Sessions$CreateNativeSessionResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (Sessions$CreateNativeSessionResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Sessions$CreateNativeSessionResponse>(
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

    private static volatile com.google.protobuf.Parser<Sessions$CreateNativeSessionResponse> PARSER;

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Sessions$CreateNativeSessionResponse prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    Sessions$CreateNativeSessionResponse, Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setSession(Models$Session value) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionResponse) instance).setSession(value);
            return this;
        }

        public Builder setSession(Models$Session.Builder builderForValue) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionResponse) instance).setSession(builderForValue.build());
            return this;
        }
    }

    public static Sessions$CreateNativeSessionResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    public static Sessions$CreateNativeSessionResponse parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Sessions$CreateNativeSessionResponse parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
}
