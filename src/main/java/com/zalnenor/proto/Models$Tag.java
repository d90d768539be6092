package com.zalnenor.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class Models$Tag extends
        com.google.protobuf.GeneratedMessageLite<
                Models$Tag, Models$Tag.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    private static final Models$Tag
            DEFAULT_INSTANCE;
    static {
        Models$Tag defaultInstance = new Models$Tag();
        GeneratedMessageLite.registerDefaultInstance(
                Models$Tag.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }
    private Models$Tag() {
        id_ = "";
        vastUrl_ = "";
        verificationServices_ = emptyIntList();
        verificationVendorWhitelist_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
        verificationOmUrl_ = "";
    }

    private String id_;

    public String getId() {
        return id_;
    }

    private void setId(String value) {
        value.getClass();
        id_ = value;
    }

    private Models$TagConfig config_;

    public boolean hasConfig() {
        return config_ != null;
    }

    public Models$TagConfig getConfig() {
        return config_ == null ? Models$TagConfig.getDefaultInstance() : config_;
    }

    private void setConfig(Models$TagConfig value) {
        value.getClass();
        config_ = value;
    }

    private int adType_;

    public AdType getAdType() {
        AdType result = AdType.forNumber(adType_);
        return result == null ? AdType.UNRECOGNIZED : result;
    }

    private void setAdType(AdType value) {
        adType_ = value.getNumber();
    }

    private String vastUrl_;

    public String getVastUrl() {
        return vastUrl_;
    }

    private void setVastUrl(String value) {
        value.getClass();
        vastUrl_ = value;
    }

    private boolean verificationRequired_;

    public boolean getVerificationRequired() {
        return verificationRequired_;
    }

    private void setVerificationRequired(boolean value) {
        verificationRequired_ = value;
    }

    private int resumeTimeout_;

    public int getResumeTimeout() {
        return resumeTimeout_;
    }

    private void setResumeTimeout(int value) {
        resumeTimeout_ = value;
    }

    private com.google.protobuf.Internal.IntList verificationServices_;

    public java.util.List<VerificationService> getVerificationServicesList() {
        java.util.List<VerificationService> result = new java.util.ArrayList<>();
        for (int i = 0; i < verificationServices_.size(); i++) {
            VerificationService value = VerificationService.forNumber(verificationServices_.getInt(i));
            result.add(value == null ? VerificationService.UNRECOGNIZED : value);
        }
        return result;
    }

    private void addVerificationServices(VerificationService value) {
        if (!verificationServices_.isModifiable()) {
            verificationServices_ = mutableCopy(verificationServices_);
        }
        verificationServices_.addInt(value.getNumber());
    }

    private com.google.protobuf.Internal.ProtobufList<String> verificationVendorWhitelist_;

    public java.util.List<String> getVerificationVendorWhitelistList() {
        return verificationVendorWhitelist_;
    }

    private void ensureVerificationVendorWhitelistIsMutable() {
        if (!verificationVendorWhitelist_.isModifiable()) {
            verificationVendorWhitelist_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(verificationVendorWhitelist_);
        }
    }

    private void addVerificationVendorWhitelist(String value) {
        value.getClass();
        ensureVerificationVendorWhitelistIsMutable();
        verificationVendorWhitelist_.add(value);
    }

    private void addAllVerificationVendorWhitelist(Iterable<String> values) {
        ensureVerificationVendorWhitelistIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, verificationVendorWhitelist_);
    }

    private int scalable_;

    public Scalable getScalable() {
        Scalable result = Scalable.forNumber(scalable_);
        return result == null ? Scalable.UNRECOGNIZED : result;
    }

    private void setScalable(Scalable value) {
        scalable_ = value.getNumber();
    }

    private int maintainAspectRatio_;

    public MaintainAspectRatio getMaintainAspectRatio() {
        MaintainAspectRatio result = MaintainAspectRatio.forNumber(maintainAspectRatio_);
        return result == null ? MaintainAspectRatio.UNRECOGNIZED : result;
    }

    private void setMaintainAspectRatio(MaintainAspectRatio value) {
        maintainAspectRatio_ = value.getNumber();
    }

    private String verificationOmUrl_;

    public String getVerificationOmUrl() {
        return verificationOmUrl_;
    }

    private void setVerificationOmUrl(String value) {
        value.getClass();
        verificationOmUrl_ = value;
    }

    @Override
    public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Models$Tag();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "id_",
                        "config_",
                        "adType_",
                        "vastUrl_",
                        "verificationRequired_",
                        "resumeTimeout_",
                        "verificationServices_",
                        "verificationVendorWhitelist_",
                        "scalable_",
                        "maintainAspectRatio_",
                        "verificationOmUrl_",
                };
                String info =
                        "\u0000\u000b\u0000\u0000\u0001\u000b\u000b\u0000\u0002\u0000\u0001\u0208\u0002\t\u0003\f\u0004\u0208\u0005\u0007\u0006\u0004\u0007\u002c\b\u021a\t\f\n\f\u000b\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<Models$Tag> parser = PARSER;
                if (parser == null) {
                    synchronized (Models$Tag.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Models$Tag>(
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

    private static volatile com.google.protobuf.Parser<Models$Tag> PARSER;

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Models$Tag prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    Models$Tag, Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setId(String value) {
            copyOnWrite();
            ((Models$Tag) instance).setId(value);
            return this;
        }

        public Builder setConfig(Models$TagConfig value) {
            copyOnWrite();
            ((Models$Tag) instance).setConfig(value);
            return this;
        }

        public Builder setConfig(Models$TagConfig.Builder builderForValue) {
            copyOnWrite();
            ((Models$Tag) instance).setConfig(builderForValue.build());
            return this;
        }

        public Builder setAdType(AdType value) {
            copyOnWrite();
            ((Models$Tag) instance).setAdType(value);
            return this;
        }

        public Builder setVastUrl(String value) {
            copyOnWrite();
            ((Models$Tag) instance).setVastUrl(value);
            return this;
        }

        public Builder setVerificationRequired(boolean value) {
            copyOnWrite();
            ((Models$Tag) instance).setVerificationRequired(value);
            return this;
        }

        public Builder setResumeTimeout(int value) {
            copyOnWrite();
            ((Models$Tag) instance).setResumeTimeout(value);
            return this;
        }

        public Builder addVerificationServices(VerificationService value) {
            copyOnWrite();
            ((Models$Tag) instance).addVerificationServices(value);
            return this;
        }

        public Builder addVerificationVendorWhitelist(String value) {
            copyOnWrite();
            ((Models$Tag) instance).addVerificationVendorWhitelist(value);
            return this;
        }

        public Builder addAllVerificationVendorWhitelist(Iterable<String> values) {
            copyOnWrite();
            ((Models$Tag) instance).addAllVerificationVendorWhitelist(values);
            return this;
        }

        public Builder setScalable(Scalable value) {
            copyOnWrite();
            ((Models$Tag) instance).setScalable(value);
            return this;
        }

        public Builder setMaintainAspectRatio(MaintainAspectRatio value) {
            copyOnWrite();
            ((Models$Tag) instance).setMaintainAspectRatio(value);
            return this;
        }

        public Builder setVerificationOmUrl(String value) {
            copyOnWrite();
            ((Models$Tag) instance).setVerificationOmUrl(value);
            return this;
        }
    }

    public static Models$Tag getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    public static Models$Tag parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
}
