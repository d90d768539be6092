package com.zalnenor.android.min;

/**
 * A bracket macro of a URL, such as [SESSIONID]: its name and its value (null: none).
 */
public interface UrlMacro {
    String getValue();

    /**
     * The name as it appears between the brackets, for example SESSIONID for [SESSIONID].
     */
    String getName();
}
