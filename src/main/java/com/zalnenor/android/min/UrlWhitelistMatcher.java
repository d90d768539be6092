/*
 * Accepts a URL only if its string passes StringMatchers.containsAny against the tag config's VAST
 * request whitelist and containsNone against its blacklist.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.List;

public class UrlWhitelistMatcher {

    public boolean matches(Object url, Object nativeTag) {
        // Arguments must be a URI and a native tag response, or the casts throw; a null URI
        // returns false without reading the tag.
        URI uri = (URI) url;
        Tags$GetNativeTagResponse nativeTag_ = (Tags$GetNativeTagResponse) nativeTag;
        if (uri != null) {
            String str = uri.toString();
            Models$TagConfig tagConfig = nativeTag_.getTag().getConfig();
            List<String> whiteList = tagConfig.getVastRequestWhitelistList();
            List<String> blackList = tagConfig.getVastRequestBlacklistList();
            return StringMatchers.containsAny(str, whiteList) &&
                    StringMatchers.containsNone(str, blackList);
        } else {
            return false;
        }
    }

}
