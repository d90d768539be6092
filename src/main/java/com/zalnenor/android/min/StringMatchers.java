package com.zalnenor.android.min;

import androidx.annotation.Nullable;

import java.util.Collection;

@SuppressWarnings({"checkstyle:MissingJavadocType", "checkstyle:HideUtilityClassConstructor", "PMD.CyclomaticComplexity"})
public class StringMatchers {
    /**
     * Return {@code true} if {@code str} contains none of {@code substrings}.
     */
    public static boolean containsNone(String str, @Nullable Collection<String> substrings) {
        // NOTE: null or empty collection will return `true`
        return substrings == null
               || substrings.isEmpty()
               || !anyContained(str, substrings);
    }

    /**
     * Return {@code true} if {@code str} contains ANY of {@code substrings},
     * or if {@code substrings} is null or empty.
     */
    public static boolean containsAny(String str, @Nullable Collection<String> substrings) {
        // NOTE: null or empty collection will return `true`
        return substrings == null
               || substrings.isEmpty()
               || anyContained(str, substrings);
    }

    public static <T> boolean isNotNull(@Nullable T obj) {
        return obj != null;
    }

    // Throws if str is null while substrings is non-empty; an empty substring matches any str.
    private static boolean anyContained(String str, Collection<String> substrings) {
        for (String substring : substrings) {
            if (str.contains(substring)) {
                return true;
            }
        }
        return false;
    }
}
