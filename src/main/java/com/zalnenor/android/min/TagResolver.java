/*
 * Resolves an ad tag URL into AdTagInfo, failing with VastException.
 */
package com.zalnenor.android.min;

public interface TagResolver {
    AdTagInfo resolve(String url) throws VastException;
}
