package com.zalnenor.android.min;

/**
 * Replacement rules (regular expression, replacement) applied to URL-encoded strings.
 *
 * Certain characters are replaced individually by their percent encoding, e.g.:
 * - `ä` -> `%C3%A4`
 * - `ö` -> `%C3%B6`
 * - `ü` -> `%C3%BC`
 * - `ß` -> `%C3%9F`
 * - `{` -> `%7B`
 * - `}` -> `%7D`
 * - `[` -> `%5B`
 * - `]` -> `%5D`
 *
 * Also, a `%` that doesn't start a percent encoding is replaced by `%25` (percent itself).
 */
public final class UrlEncodingRules {
    /**
     * Rules are applied in this order. The final rule escapes a percent sign that is not followed
     * by two hex digits. For example, "%4z" becomes "%254z", while "%4F" stays unchanged.
     */
    public static final String[][] replacements = {
        { "ä", "%C3%A4" },
        { "ö", "%C3%B6" },
        { "ü", "%C3%BC" },
        { "ß", "%C3%9F" },
        { "\\{", "%7B" },
        { "\\}", "%7D" },
        { "\\[", "%5B" },
        { "\\]", "%5D" },
        { "%$", "%25" },
        { " ", "%20" },
        { "\\|", "%7C" },
        { "`", "%60" },
        { "\\^", "%5E" },
        { "\\\\", "%5C" },
        { "%((?:[0-9a-fA-F][^0-9a-fA-F])|(?:[^0-9a-fA-F].?))", "%25$1" }
    };
}
