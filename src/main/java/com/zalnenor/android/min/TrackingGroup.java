/*
 * Plain mutable record for one verification vendor: the vendor name, two lists that start empty
 * and are filled after construction, and a tag string that stays null until set.
 */
package com.zalnenor.android.min;

import java.util.ArrayList;
import java.util.List;

/**
 * One verification vendor of a VAST ad: its scripts, its verificationNotExecuted trackers and its
 * VerificationParameters.
 */
public class TrackingGroup {
    public final String vendor;
    /**
     * Verifications.findResource walks these entries in order and picks the first whose
     * apiFramework is "omid" and whose url is non-null; that choice decides the vendor's service
     * group.
     */
    public final List<TrackingEntry> trackers = new ArrayList<>();
    public final List<TrackingItem> events = new ArrayList<>();
    public String tag;

    public TrackingGroup(final String vendor) {
        this.vendor = vendor;
    }

    /** A JavaScriptResource. */
    public static class TrackingEntry {
        public final String url;
        public final String apiFramework;
        public final boolean browserOptional;

        public TrackingEntry(final String url, final String apiFramework, final boolean browserOptional) {
            this.url = url;
            this.apiFramework = apiFramework;
            this.browserOptional = browserOptional;
        }
    }
}
