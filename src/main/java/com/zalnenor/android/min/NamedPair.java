package com.zalnenor.android.min;

/**
 * A macro with a fixed name (first) and value (second).
 */
public class NamedPair implements UrlMacro {

    public final String first;
    public final String second;

    public NamedPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String getValue() {
        return second;
    }

    @Override
    public String getName() {
        return first;
    }
}
