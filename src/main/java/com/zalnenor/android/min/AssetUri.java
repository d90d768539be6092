/*
 * Builds a macro pair named ASSETURI from a URI; a null URI yields "null".
 */
package com.zalnenor.android.min;

import java.net.URI;

public class AssetUri extends NamedPair {
    public AssetUri(URI uri) {
        super("ASSETURI", String.valueOf(uri));
    }
}
