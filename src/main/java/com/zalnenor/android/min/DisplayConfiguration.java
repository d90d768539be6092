/*
 * Describes how an ad's player overlay is set up: countdown, more button, mute, skip, texts, skip
 * offset and the primary click action. getDefault supplies one shared fallback instance, and
 * isClickable derives whether a click should act.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.PrimaryClickAction;

public class DisplayConfiguration {
    public static DisplayConfiguration instance;

    public boolean showCountdown;
    public boolean clickoutVisible;
    public boolean muteable;
    public boolean skippable;
    public String ctaText;
    public String timerFormat;
    public String skipFormat;
    public long skipOffsetMs;
    public boolean clickoutEnabled;
    public PrimaryClickAction clickAction;

    /**
     * Lazily creates one shared default: every flag false, skipOffsetMs -1 and click-through as
     * the click action. The fields are public and mutable, so changing the returned object changes
     * the default for all later callers.
     */
    public static DisplayConfiguration getDefault() {
        if(instance == null) {
            instance = new DisplayConfiguration(false, false, false, false, "Learn more", "Ad: [m]:[s]", "Skip in [s]", -1L, false, PrimaryClickAction.PrimaryClickActionClickThrough);
        }
        return instance;
    }

    public DisplayConfiguration(boolean showCountdown, boolean clickoutVisible, boolean muteable, boolean skippable, String ctaText, String timerFormat, String skipFormat, long skipOffsetMs, boolean clickoutEnabled, PrimaryClickAction clickAction) {
        this.showCountdown = showCountdown;
        this.clickoutVisible = clickoutVisible;
        this.muteable = muteable;
        this.skippable = skippable;
        this.ctaText = ctaText;
        this.timerFormat = timerFormat;
        this.skipFormat = skipFormat;
        this.skipOffsetMs = skipOffsetMs;
        this.clickoutEnabled = clickoutEnabled;
        this.clickAction = clickAction;
    }

    /**
     * Clickable only if the clickout is enabled, and either the primary click is a click-through or
     * the more button is visible.
     */
    public boolean isClickable() {
        // Example: clickoutEnabled true, an action other than click-through and clickoutVisible
        // false gives false.
        return clickoutEnabled && (clickAction == PrimaryClickAction.PrimaryClickActionClickThrough || clickoutVisible);
    }
}
