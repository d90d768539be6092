package com.zalnenor.android;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that holds a FeedAd error code: 1 failure, 2 no fill, 3 verification, 4 media
 * uri, 5 network, 6 no connection, 7 invalid argument, 8 VAST parsing.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FeedAdErrorCode {
}
