package com.zalnenor.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class Auth$EncryptedRequestEnvelope extends
        com.google.protobuf.GeneratedMessageLite<
                Auth$EncryptedRequestEnvelope, Auth$EncryptedRequestEnvelope.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    private static final Auth$EncryptedRequestEnvelope
            DEFAULT_INSTANCE;
    static {
        Auth$EncryptedRequestEnvelope defaultInstance = new Auth$EncryptedRequestEnvelope();
        GeneratedMessageLite.registerDefaultInstance(
                Auth$EncryptedRequestEnvelope.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }
    private Auth$EncryptedRequestEnvelope() {
        nonce_ = com.google.protobuf.ByteString.EMPTY;
        payload_ = com.google.protobuf.ByteString.EMPTY;
    }

    private com.google.protobuf.ByteString nonce_;

    public com.google.protobuf.ByteString getNonce() {
        return nonce_;
    }

    private void setNonce(com.google.protobuf.ByteString value) {
        value.getClass();
        nonce_ = value;
    }

    private com.google.protobuf.ByteString payload_;

    public com.google.protobuf.ByteString getPayload() {
        return payload_;
    }

    private void setPayload(com.google.protobuf.ByteString value) {
        value.getClass();
        payload_ = value;
    }

    private long timestamp_;

    public long getTimestamp() {
        return timestamp_;
    }

    private void setTimestamp(long value) {
        timestamp_ = value;
    }

    @Override
    public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Auth$EncryptedRequestEnvelope();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "nonce_",
                        "payload_",
                        "timestamp_",
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\n\u0002\n\u0003\u0002";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<Auth$EncryptedRequestEnvelope> parser = PARSER;
                if (parser == null) {
                    synchronized (Auth$EncryptedRequestEnvelope.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Auth$EncryptedRequestEnvelope>(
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

    private static volatile com.google.protobuf.Parser<Auth$EncryptedRequestEnvelope> PARSER;

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Auth$EncryptedRequestEnvelope prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    Auth$EncryptedRequestEnvelope, Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setNonce(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Auth$EncryptedRequestEnvelope) instance).setNonce(value);
            return this;
        }

        public Builder setPayload(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Auth$EncryptedRequestEnvelope) instance).setPayload(value);
            return this;
        }

        public Builder setTimestamp(long value) {
            copyOnWrite();
            ((Auth$EncryptedRequestEnvelope) instance).setTimestamp(value);
            return this;
        }
    }

    public static Auth$EncryptedRequestEnvelope getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    public static Auth$EncryptedRequestEnvelope parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
}
