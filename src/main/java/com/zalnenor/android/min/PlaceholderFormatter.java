/*
 * Fills text templates by literal string replacement. applyTimeMacros derives whole minutes and
 * zero-padded seconds from a millisecond time and substitutes them for [m] and [s].
 */
package com.zalnenor.android.min;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PlaceholderFormatter {

    public static String applyTimeMacros(String template, long timeMs) {
        long cueSeconds = timeMs / 1000;
        // Hours are dropped: 3,725,000 ms is 3725 s, which gives [m] 2 and [s] 05.
        long cueMinutes = (cueSeconds % 3600) / 60;
        long cueSecondsRemainder = cueSeconds % 60;
        Map<String, String> macros = new HashMap<>();
        macros.put("[m]", String.format(Locale.getDefault(), "%d", cueMinutes));
        macros.put("[s]", String.format(Locale.getDefault(), "%02d", cueSecondsRemainder));
        return applyMacros(template, macros);
    }

    public static String applyMacros(String template, Map<String, String> macros) {
        for (Map.Entry<String, String> entry : macros.entrySet()) {
            // Replacements run in HashMap order, so a replacement value that contains another key
            // may itself be replaced.
            template = template.replace(entry.getKey(), entry.getValue());
        }
        return template;
    }
}
