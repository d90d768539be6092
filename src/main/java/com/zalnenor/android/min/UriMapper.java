/*
 * Maps a value and a request to a result; may throw URISyntaxException.
 */
package com.zalnenor.android.min;

import java.net.URISyntaxException;

public interface UriMapper<T, D, R> {
    R map(T uri, D request) throws URISyntaxException;
}
