package com.zalnenor.android;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Put on an activity: while it is resumed, FeedAd plays no ads when preventPlayback is set.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FeedAdOptions {
    /**
     * Read by reflection when an activity resumes, hence runtime retention. When the option is
     * unset, playback goes on.
     */
    boolean preventPlayback() default false;
}
