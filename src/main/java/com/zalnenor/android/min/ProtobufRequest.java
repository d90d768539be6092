package com.zalnenor.android.min;

import com.zalnenor.android.core.AdManager;

import java.net.URI;
import java.util.Arrays;

/**
 * A request to the ad server: the body is signed and encrypted in the fav1 envelope with the
 * client token, and gzip answers are inflated.
 */
public class ProtobufRequest extends HttpExecutor {

    /**
     * The client token is read from AdManager once, when this request is constructed, not when it
     * is sent.
     */
    public ProtobufRequest(HttpMethod method, URI uri) {
        super(method, uri, Arrays.asList(
                new FavAuthInterceptor(AdManager.getInstance().clientToken), new GzipInterceptor()));
    }
}
