package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

public class ResumeChecker {


    /**
     * True once offsetMs plus the tag's resume timeout lies before now; an offset of -1 or a
     * timeout of 0 or less never expires. Example: 1000 + 500 < 2000 gives true.
     */
    public static boolean isResumeExpired(long offsetMs, LoadedAd cachedAd) {
        Tags$GetNativeTagResponse resp = cachedAd.getTag();

        int resumeExpiration = resp.getTag().getResumeTimeout();

        return  offsetMs != -1 &&  resumeExpiration > 0 && (offsetMs + resumeExpiration < System.currentTimeMillis());
    }
}
