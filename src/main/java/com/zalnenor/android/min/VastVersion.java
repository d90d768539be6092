package com.zalnenor.android.min;

/**
 * A dotted version number such as 4.1.
 */
public class VastVersion {
    public final int[] parts;

    public VastVersion(final int[] parts) {
        this.parts = parts;
    }

    /** @throws NumberFormatException for anything but dot-separated numbers */
    public static int[] parse(final String version) {
        // "4.1" gives [4, 1]. An empty middle part as in "4..1" throws, but split drops trailing
        // empties, so "4." gives [4].
        final String[] texts = version.trim().split("\\.");
        final int[] parts = new int[texts.length];
        for (int i = 0; i < texts.length; i++) {
            parts[i] = Integer.parseInt(texts[i]);
        }
        return parts;
    }
}
