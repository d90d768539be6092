package com.zalnenor.android.min;

import com.zalnenor.proto.PrimaryClickAction;

public class DisplayConfiguration {
    public static DisplayConfiguration instance;

    public boolean mute;
    public boolean closeEnabled;
    public boolean fullscreenEnabled;
    public boolean skipEnabled;
    public String ctaText;
    public String timerFormat;
    public String skipFormat;
    public long skipOffsetMs;
    public boolean allowSkip;
    public PrimaryClickAction clickAction;

    /**
     * Created lazily on first call and shared afterwards. This is not synchronized, so concurrent
     * first calls may each create an instance. Callers that mutate the returned object change it
     * for everyone.
     */
    public static DisplayConfiguration getDefault() {
        if(instance == null) {
            // The default skip offset of -1 means no offset is set, and skipping is disallowed.
            instance = new DisplayConfiguration(false, false, false, false, "Learn more", "Ad: [m]:[s]", "Skip in [s]", -1L, false, PrimaryClickAction.PrimaryClickActionClickThrough);
        }
        return instance;
    }

    public DisplayConfiguration(boolean mute, boolean closeEnabled, boolean fullscreenEnabled, boolean skipEnabled, String ctaText, String timerFormat, String skipFormat, long skipOffsetMs, boolean allowSkip, PrimaryClickAction clickAction) {
        this.mute = mute;
        this.closeEnabled = closeEnabled;
        this.fullscreenEnabled = fullscreenEnabled;
        this.skipEnabled = skipEnabled;
        this.ctaText = ctaText;
        this.timerFormat = timerFormat;
        this.skipFormat = skipFormat;
        this.skipOffsetMs = skipOffsetMs;
        this.allowSkip = allowSkip;
        this.clickAction = clickAction;
    }

    /**
     * Skippable only if allowSkip is set, and either the primary click is a click-through or close
     * is enabled.
     */
    public boolean isSkippable() {
        return allowSkip && (clickAction == PrimaryClickAction.PrimaryClickActionClickThrough || closeEnabled);
    }
}
