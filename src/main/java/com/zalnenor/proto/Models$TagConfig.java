package com.zalnenor.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class Models$TagConfig extends
        com.google.protobuf.GeneratedMessageLite<
                Models$TagConfig, Models$TagConfig.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    private static final Models$TagConfig
            DEFAULT_INSTANCE;
    static {
        Models$TagConfig defaultInstance = new Models$TagConfig();
        GeneratedMessageLite.registerDefaultInstance(
                Models$TagConfig.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }
    private Models$TagConfig() {
        skippableOffset_ = "";
        vastRequestWhitelist_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
        vastRequestBlacklist_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    }

    private int audibilityTrackingMode_;

    public AudibilityTrackingMode getAudibilityTrackingMode() {
        AudibilityTrackingMode result = AudibilityTrackingMode.forNumber(audibilityTrackingMode_);
        return result == null ? AudibilityTrackingMode.UNRECOGNIZED : result;
    }

    private void setAudibilityTrackingMode(AudibilityTrackingMode value) {
        audibilityTrackingMode_ = value.getNumber();
    }

    private int audioMode_;

    public AudioMode getAudioMode() {
        AudioMode result = AudioMode.forNumber(audioMode_);
        return result == null ? AudioMode.UNRECOGNIZED : result;
    }

    private void setAudioMode(AudioMode value) {
        audioMode_ = value.getNumber();
    }

    private int audioResetMode_;

    public AudioResetMode getAudioResetMode() {
        AudioResetMode result = AudioResetMode.forNumber(audioResetMode_);
        return result == null ? AudioResetMode.UNRECOGNIZED : result;
    }

    private void setAudioResetMode(AudioResetMode value) {
        audioResetMode_ = value.getNumber();
    }

    private int backgroundMode_;

    public BackgroundMode getBackgroundMode() {
        BackgroundMode result = BackgroundMode.forNumber(backgroundMode_);
        return result == null ? BackgroundMode.UNRECOGNIZED : result;
    }

    private void setBackgroundMode(BackgroundMode value) {
        backgroundMode_ = value.getNumber();
    }

    private int primaryClickAction_;

    public PrimaryClickAction getPrimaryClickAction() {
        PrimaryClickAction result = PrimaryClickAction.forNumber(primaryClickAction_);
        return result == null ? PrimaryClickAction.UNRECOGNIZED : result;
    }

    private void setPrimaryClickAction(PrimaryClickAction value) {
        primaryClickAction_ = value.getNumber();
    }

    private int skippableMode_;

    public SkippableMode getSkippableMode() {
        SkippableMode result = SkippableMode.forNumber(skippableMode_);
        return result == null ? SkippableMode.UNRECOGNIZED : result;
    }

    private void setSkippableMode(SkippableMode value) {
        skippableMode_ = value.getNumber();
    }

    private String skippableOffset_;

    public String getSkippableOffset() {
        return skippableOffset_;
    }

    private void setSkippableOffset(String value) {
        value.getClass();
        skippableOffset_ = value;
    }

    private int unknownMacros_;

    public UnknownMacros getUnknownMacros() {
        UnknownMacros result = UnknownMacros.forNumber(unknownMacros_);
        return result == null ? UnknownMacros.UNRECOGNIZED : result;
    }

    private void setUnknownMacros(UnknownMacros value) {
        unknownMacros_ = value.getNumber();
    }

    private static final class HeaderOverridesDefaultEntryHolder {
        static final com.google.protobuf.MapEntryLite<String, String> defaultEntry =
                com.google.protobuf.MapEntryLite.newDefaultInstance(
                        com.google.protobuf.WireFormat.FieldType.STRING, "",
                        com.google.protobuf.WireFormat.FieldType.STRING, "");
    }

    private com.google.protobuf.MapFieldLite<String, String> headerOverrides_ = com.google.protobuf.MapFieldLite.emptyMapField();

    public java.util.Map<String, String> getHeaderOverridesMap() {
        return java.util.Collections.unmodifiableMap(headerOverrides_);
    }

    private java.util.Map<String, String> getMutableHeaderOverridesMap() {
        if (!headerOverrides_.isMutable()) {
            headerOverrides_ = headerOverrides_.mutableCopy();
        }
        return headerOverrides_;
    }

    private static final class VastRequestPlaceholdersDefaultEntryHolder {
        static final com.google.protobuf.MapEntryLite<String, String> defaultEntry =
                com.google.protobuf.MapEntryLite.newDefaultInstance(
                        com.google.protobuf.WireFormat.FieldType.STRING, "",
                        com.google.protobuf.WireFormat.FieldType.STRING, "");
    }

    private com.google.protobuf.MapFieldLite<String, String> vastRequestPlaceholders_ = com.google.protobuf.MapFieldLite.emptyMapField();

    public java.util.Map<String, String> getVastRequestPlaceholdersMap() {
        return java.util.Collections.unmodifiableMap(vastRequestPlaceholders_);
    }

    private java.util.Map<String, String> getMutableVastRequestPlaceholdersMap() {
        if (!vastRequestPlaceholders_.isMutable()) {
            vastRequestPlaceholders_ = vastRequestPlaceholders_.mutableCopy();
        }
        return vastRequestPlaceholders_;
    }

    private static final class VastTrackerPlaceholdersDefaultEntryHolder {
        static final com.google.protobuf.MapEntryLite<String, String> defaultEntry =
                com.google.protobuf.MapEntryLite.newDefaultInstance(
                        com.google.protobuf.WireFormat.FieldType.STRING, "",
                        com.google.protobuf.WireFormat.FieldType.STRING, "");
    }

    private com.google.protobuf.MapFieldLite<String, String> vastTrackerPlaceholders_ = com.google.protobuf.MapFieldLite.emptyMapField();

    public java.util.Map<String, String> getVastTrackerPlaceholdersMap() {
        return java.util.Collections.unmodifiableMap(vastTrackerPlaceholders_);
    }

    private java.util.Map<String, String> getMutableVastTrackerPlaceholdersMap() {
        if (!vastTrackerPlaceholders_.isMutable()) {
            vastTrackerPlaceholders_ = vastTrackerPlaceholders_.mutableCopy();
        }
        return vastTrackerPlaceholders_;
    }

    private com.google.protobuf.Internal.ProtobufList<String> vastRequestWhitelist_;

    public java.util.List<String> getVastRequestWhitelistList() {
        return vastRequestWhitelist_;
    }

    private void ensureVastRequestWhitelistIsMutable() {
        if (!vastRequestWhitelist_.isModifiable()) {
            vastRequestWhitelist_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(vastRequestWhitelist_);
        }
    }

    private void addVastRequestWhitelist(String value) {
        value.getClass();
        ensureVastRequestWhitelistIsMutable();
        vastRequestWhitelist_.add(value);
    }

    private void addAllVastRequestWhitelist(Iterable<String> values) {
        ensureVastRequestWhitelistIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, vastRequestWhitelist_);
    }

    private com.google.protobuf.Internal.ProtobufList<String> vastRequestBlacklist_;

    public java.util.List<String> getVastRequestBlacklistList() {
        return vastRequestBlacklist_;
    }

    private void ensureVastRequestBlacklistIsMutable() {
        if (!vastRequestBlacklist_.isModifiable()) {
            vastRequestBlacklist_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(vastRequestBlacklist_);
        }
    }

    private void addVastRequestBlacklist(String value) {
        value.getClass();
        ensureVastRequestBlacklistIsMutable();
        vastRequestBlacklist_.add(value);
    }

    private void addAllVastRequestBlacklist(Iterable<String> values) {
        ensureVastRequestBlacklistIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, vastRequestBlacklist_);
    }

    private boolean autoplay_;

    public boolean getAutoplay() {
        return autoplay_;
    }

    private void setAutoplay(boolean value) {
        autoplay_ = value;
    }

    private boolean finalizeTracking_;

    public boolean getFinalizeTracking() {
        return finalizeTracking_;
    }

    private void setFinalizeTracking(boolean value) {
        finalizeTracking_ = value;
    }

    private float viewabilityAreaPercentage_;

    public float getViewabilityAreaPercentage() {
        return viewabilityAreaPercentage_;
    }

    private void setViewabilityAreaPercentage(float value) {
        viewabilityAreaPercentage_ = value;
    }

    private float viewabilityTrackingAreaPercentage_;

    public float getViewabilityTrackingAreaPercentage() {
        return viewabilityTrackingAreaPercentage_;
    }

    private void setViewabilityTrackingAreaPercentage(float value) {
        viewabilityTrackingAreaPercentage_ = value;
    }

    private int viewabilityDuration_;

    public int getViewabilityDuration() {
        return viewabilityDuration_;
    }

    private void setViewabilityDuration(int value) {
        viewabilityDuration_ = value;
    }

    private boolean viewabilityTrackingCumulative_;

    public boolean getViewabilityTrackingCumulative() {
        return viewabilityTrackingCumulative_;
    }

    private void setViewabilityTrackingCumulative(boolean value) {
        viewabilityTrackingCumulative_ = value;
    }

    private static final class ClickoutFormatsDefaultEntryHolder {
        static final com.google.protobuf.MapEntryLite<String, String> defaultEntry =
                com.google.protobuf.MapEntryLite.newDefaultInstance(
                        com.google.protobuf.WireFormat.FieldType.STRING, "",
                        com.google.protobuf.WireFormat.FieldType.STRING, "");
    }

    private com.google.protobuf.MapFieldLite<String, String> clickoutFormats_ = com.google.protobuf.MapFieldLite.emptyMapField();

    public java.util.Map<String, String> getClickoutFormatsMap() {
        return java.util.Collections.unmodifiableMap(clickoutFormats_);
    }

    private java.util.Map<String, String> getMutableClickoutFormatsMap() {
        if (!clickoutFormats_.isMutable()) {
            clickoutFormats_ = clickoutFormats_.mutableCopy();
        }
        return clickoutFormats_;
    }

    private static final class CountdownFormatsDefaultEntryHolder {
        static final com.google.protobuf.MapEntryLite<String, String> defaultEntry =
                com.google.protobuf.MapEntryLite.newDefaultInstance(
                        com.google.protobuf.WireFormat.FieldType.STRING, "",
                        com.google.protobuf.WireFormat.FieldType.STRING, "");
    }

    private com.google.protobuf.MapFieldLite<String, String> countdownFormats_ = com.google.protobuf.MapFieldLite.emptyMapField();

    public java.util.Map<String, String> getCountdownFormatsMap() {
        return java.util.Collections.unmodifiableMap(countdownFormats_);
    }

    private java.util.Map<String, String> getMutableCountdownFormatsMap() {
        if (!countdownFormats_.isMutable()) {
            countdownFormats_ = countdownFormats_.mutableCopy();
        }
        return countdownFormats_;
    }

    private static final class SkippableCountdownFormatsDefaultEntryHolder {
        static final com.google.protobuf.MapEntryLite<String, String> defaultEntry =
                com.google.protobuf.MapEntryLite.newDefaultInstance(
                        com.google.protobuf.WireFormat.FieldType.STRING, "",
                        com.google.protobuf.WireFormat.FieldType.STRING, "");
    }

    private com.google.protobuf.MapFieldLite<String, String> skippableCountdownFormats_ = com.google.protobuf.MapFieldLite.emptyMapField();

    public java.util.Map<String, String> getSkippableCountdownFormatsMap() {
        return java.util.Collections.unmodifiableMap(skippableCountdownFormats_);
    }

    private java.util.Map<String, String> getMutableSkippableCountdownFormatsMap() {
        if (!skippableCountdownFormats_.isMutable()) {
            skippableCountdownFormats_ = skippableCountdownFormats_.mutableCopy();
        }
        return skippableCountdownFormats_;
    }

    private boolean clickoutVisible_;

    public boolean getClickoutVisible() {
        return clickoutVisible_;
    }

    private void setClickoutVisible(boolean value) {
        clickoutVisible_ = value;
    }

    private boolean countdown_;

    public boolean getCountdown() {
        return countdown_;
    }

    private void setCountdown(boolean value) {
        countdown_ = value;
    }

    private boolean clickout_;

    public boolean getClickout() {
        return clickout_;
    }

    private void setClickout(boolean value) {
        clickout_ = value;
    }

    private boolean muteable_;

    public boolean getMuteable() {
        return muteable_;
    }

    private void setMuteable(boolean value) {
        muteable_ = value;
    }

    @Override
    public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Models$TagConfig();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "audibilityTrackingMode_",
                        "audioMode_",
                        "audioResetMode_",
                        "backgroundMode_",
                        "primaryClickAction_",
                        "skippableMode_",
                        "skippableOffset_",
                        "unknownMacros_",
                        "headerOverrides_",
                        HeaderOverridesDefaultEntryHolder.defaultEntry,
                        "vastRequestPlaceholders_",
                        VastRequestPlaceholdersDefaultEntryHolder.defaultEntry,
                        "vastTrackerPlaceholders_",
                        VastTrackerPlaceholdersDefaultEntryHolder.defaultEntry,
                        "vastRequestWhitelist_",
                        "vastRequestBlacklist_",
                        "autoplay_",
                        "finalizeTracking_",
                        "viewabilityAreaPercentage_",
                        "viewabilityTrackingAreaPercentage_",
                        "viewabilityDuration_",
                        "viewabilityTrackingCumulative_",
                        "clickoutFormats_",
                        ClickoutFormatsDefaultEntryHolder.defaultEntry,
                        "countdownFormats_",
                        CountdownFormatsDefaultEntryHolder.defaultEntry,
                        "skippableCountdownFormats_",
                        SkippableCountdownFormatsDefaultEntryHolder.defaultEntry,
                        "clickoutVisible_",
                        "countdown_",
                        "clickout_",
                        "muteable_",
                };
                String info =
                        "\u0000\u001a\u0000\u0000\u0001\u001a\u001a\u0006\u0002\u0000\u0001\f\u0002\f\u0003\f\u0004\f\u0005\f\u0006\f\u0007\u0208\b\f\t\u0032\n\u0032\u000b\u0032\f\u021a\r\u021a\u000e\u0007\u000f\u0007\u0010\u0001\u0011\u0001\u0012\u0004\u0013\u0007\u0014\u0032\u0015\u0032\u0016\u0032\u0017\u0007\u0018\u0007\u0019\u0007\u001a\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<Models$TagConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (Models$TagConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Models$TagConfig>(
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

    private static volatile com.google.protobuf.Parser<Models$TagConfig> PARSER;

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Models$TagConfig prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    Models$TagConfig, Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setAudibilityTrackingMode(AudibilityTrackingMode value) {
            copyOnWrite();
            ((Models$TagConfig) instance).setAudibilityTrackingMode(value);
            return this;
        }

        public Builder setAudioMode(AudioMode value) {
            copyOnWrite();
            ((Models$TagConfig) instance).setAudioMode(value);
            return this;
        }

        public Builder setAudioResetMode(AudioResetMode value) {
            copyOnWrite();
            ((Models$TagConfig) instance).setAudioResetMode(value);
            return this;
        }

        public Builder setBackgroundMode(BackgroundMode value) {
            copyOnWrite();
            ((Models$TagConfig) instance).setBackgroundMode(value);
            return this;
        }

        public Builder setPrimaryClickAction(PrimaryClickAction value) {
            copyOnWrite();
            ((Models$TagConfig) instance).setPrimaryClickAction(value);
            return this;
        }

        public Builder setSkippableMode(SkippableMode value) {
            copyOnWrite();
            ((Models$TagConfig) instance).setSkippableMode(value);
            return this;
        }

        public Builder setSkippableOffset(String value) {
            copyOnWrite();
            ((Models$TagConfig) instance).setSkippableOffset(value);
            return this;
        }

        public Builder setUnknownMacros(UnknownMacros value) {
            copyOnWrite();
            ((Models$TagConfig) instance).setUnknownMacros(value);
            return this;
        }

        public Builder putAllHeaderOverrides(java.util.Map<String, String> values) {
            copyOnWrite();
            ((Models$TagConfig) instance).getMutableHeaderOverridesMap().putAll(values);
            return this;
        }

        public Builder putAllVastRequestPlaceholders(java.util.Map<String, String> values) {
            copyOnWrite();
            ((Models$TagConfig) instance).getMutableVastRequestPlaceholdersMap().putAll(values);
            return this;
        }

        public Builder putAllVastTrackerPlaceholders(java.util.Map<String, String> values) {
            copyOnWrite();
            ((Models$TagConfig) instance).getMutableVastTrackerPlaceholdersMap().putAll(values);
            return this;
        }

        public Builder addVastRequestWhitelist(String value) {
            copyOnWrite();
            ((Models$TagConfig) instance).addVastRequestWhitelist(value);
            return this;
        }

        public Builder addAllVastRequestWhitelist(Iterable<String> values) {
            copyOnWrite();
            ((Models$TagConfig) instance).addAllVastRequestWhitelist(values);
            return this;
        }

        public Builder addVastRequestBlacklist(String value) {
            copyOnWrite();
            ((Models$TagConfig) instance).addVastRequestBlacklist(value);
            return this;
        }

        public Builder addAllVastRequestBlacklist(Iterable<String> values) {
            copyOnWrite();
            ((Models$TagConfig) instance).addAllVastRequestBlacklist(values);
            return this;
        }

        public Builder setAutoplay(boolean value) {
            copyOnWrite();
            ((Models$TagConfig) instance).setAutoplay(value);
            return this;
        }

        public Builder setFinalizeTracking(boolean value) {
            copyOnWrite();
            ((Models$TagConfig) instance).setFinalizeTracking(value);
            return this;
        }

        public Builder setViewabilityAreaPercentage(float value) {
            copyOnWrite();
            ((Models$TagConfig) instance).setViewabilityAreaPercentage(value);
            return this;
        }

        public Builder setViewabilityTrackingAreaPercentage(float value) {
            copyOnWrite();
            ((Models$TagConfig) instance).setViewabilityTrackingAreaPercentage(value);
            return this;
        }

        public Builder setViewabilityDuration(int value) {
            copyOnWrite();
            ((Models$TagConfig) instance).setViewabilityDuration(value);
            return this;
        }

        public Builder setViewabilityTrackingCumulative(boolean value) {
            copyOnWrite();
            ((Models$TagConfig) instance).setViewabilityTrackingCumulative(value);
            return this;
        }

        public Builder putAllClickoutFormats(java.util.Map<String, String> values) {
            copyOnWrite();
            ((Models$TagConfig) instance).getMutableClickoutFormatsMap().putAll(values);
            return this;
        }

        public Builder putAllCountdownFormats(java.util.Map<String, String> values) {
            copyOnWrite();
            ((Models$TagConfig) instance).getMutableCountdownFormatsMap().putAll(values);
            return this;
        }

        public Builder putAllSkippableCountdownFormats(java.util.Map<String, String> values) {
            copyOnWrite();
            ((Models$TagConfig) instance).getMutableSkippableCountdownFormatsMap().putAll(values);
            return this;
        }

        public Builder setClickoutVisible(boolean value) {
            copyOnWrite();
            ((Models$TagConfig) instance).setClickoutVisible(value);
            return this;
        }

        public Builder setCountdown(boolean value) {
            copyOnWrite();
            ((Models$TagConfig) instance).setCountdown(value);
            return this;
        }

        public Builder setClickout(boolean value) {
            copyOnWrite();
            ((Models$TagConfig) instance).setClickout(value);
            return this;
        }

        public Builder setMuteable(boolean value) {
            copyOnWrite();
            ((Models$TagConfig) instance).setMuteable(value);
            return this;
        }
    }

    public static Models$TagConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    public static Models$TagConfig parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
}
