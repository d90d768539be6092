package com.zalnenor.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class Auth$AuthorizationHeader extends
        com.google.protobuf.GeneratedMessageLite<
                Auth$AuthorizationHeader, Auth$AuthorizationHeader.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    private static final Auth$AuthorizationHeader
            DEFAULT_INSTANCE;
    static {
        Auth$AuthorizationHeader defaultInstance = new Auth$AuthorizationHeader();
        GeneratedMessageLite.registerDefaultInstance(
                Auth$AuthorizationHeader.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }
    private Auth$AuthorizationHeader() {
        nonce_ = com.google.protobuf.ByteString.EMPTY;
        signature_ = com.google.protobuf.ByteString.EMPTY;
        publisherId_ = "";
    }

    private com.google.protobuf.ByteString nonce_;

    public com.google.protobuf.ByteString getNonce() {
        return nonce_;
    }

    private void setNonce(com.google.protobuf.ByteString value) {
        value.getClass();
        nonce_ = value;
    }

    private com.google.protobuf.ByteString signature_;

    public com.google.protobuf.ByteString getSignature() {
        return signature_;
    }

    private void setSignature(com.google.protobuf.ByteString value) {
        value.getClass();
        signature_ = value;
    }

    private String publisherId_;

    public String getPublisherId() {
        return publisherId_;
    }

    private void setPublisherId(String value) {
        value.getClass();
        publisherId_ = value;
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
                return new Auth$AuthorizationHeader();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "nonce_",
                        "signature_",
                        "publisherId_",
                        "timestamp_",
                };
                String info =
                        "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\n\u0002\n\u0003\u0208\u0004\u0002";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<Auth$AuthorizationHeader> parser = PARSER;
                if (parser == null) {
                    synchronized (Auth$AuthorizationHeader.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Auth$AuthorizationHeader>(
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

    private static volatile com.google.protobuf.Parser<Auth$AuthorizationHeader> PARSER;

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Auth$AuthorizationHeader prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    Auth$AuthorizationHeader, Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setNonce(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Auth$AuthorizationHeader) instance).setNonce(value);
            return this;
        }

        public Builder setSignature(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Auth$AuthorizationHeader) instance).setSignature(value);
            return this;
        }

        public Builder setPublisherId(String value) {
            copyOnWrite();
            ((Auth$AuthorizationHeader) instance).setPublisherId(value);
            return this;
        }

        public Builder setTimestamp(long value) {
            copyOnWrite();
            ((Auth$AuthorizationHeader) instance).setTimestamp(value);
            return this;
        }
    }

    public static Auth$AuthorizationHeader getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    public static Auth$AuthorizationHeader parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
}
