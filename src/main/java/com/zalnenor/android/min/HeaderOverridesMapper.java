/*
 * Copies a tag response's header overrides into a new HashMap, so edits to the result do not touch
 * the proto's map.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.HashMap;
import java.util.Map;

public class HeaderOverridesMapper implements Mapper<Tags$GetNativeTagResponse, Map<String, String>> {

    @Override
    public Map<String, String> map(final Tags$GetNativeTagResponse tag) {
        return new HashMap<>(tag.getTag().getConfig().getHeaderOverridesMap());
    }
}
