/*
 * URL macro named CACHEBUSTING whose value is a random integer from 0 to 99999999, drawn again on
 * every getValue call.
 */
package com.zalnenor.android.min;

public class CacheBustingGenerator implements UrlMacro {

    private static final String NAME = "CACHEBUSTING";

    @Override
    public String getValue() {
        return String.valueOf((int) (Math.random() * 100000000));
    }

    @Override
    public String getName() {
        return NAME;
    }
}
