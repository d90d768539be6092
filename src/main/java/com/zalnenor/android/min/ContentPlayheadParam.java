/*
 * Pair named CONTENTPLAYHEAD whose value is the position after formatting by TimeUtils.formatTime.
 */
package com.zalnenor.android.min;

public class ContentPlayheadParam extends NamedPair {
    public ContentPlayheadParam(final int positionMillis) {
        super("CONTENTPLAYHEAD", TimeUtils.formatTime(positionMillis));
    }
}
