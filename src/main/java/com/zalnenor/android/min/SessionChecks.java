/*
 * Static precondition checks that throw IllegalArgumentException for null or empty arguments and
 * IllegalStateException when an ad session's state queries fail.
 */
package com.zalnenor.android.min;

import android.text.TextUtils;

public class SessionChecks {
    public static void requireActiveSession(com.iab.omid.library.feedad.adsession.a_2 session) {
        // j() is checked before g(), so a session failing both checks reports "not started".
        if (!session.j()) {
            throw new IllegalStateException("AdSession is not started");
        } else if (session.g()) {
            throw new IllegalStateException("AdSession is finished");
        }
    }

    public static void requireNonNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void requireNonEmpty(String string, String message) {
        // TextUtils.isEmpty counts both null and "" as empty, so either one throws.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void requireNotFinished(com.iab.omid.library.feedad.adsession.a_2 session) {
        if (session.g()) {
            throw new IllegalStateException("AdSession is finished");
        }
    }

    public static void requireImpressionAllowed(com.iab.omid.library.feedad.adsession.a_2 session) {
        // Throws whenever h() returns false, before any impression is sent.
        if (!session.h()) {
            throw new IllegalStateException("Impression event is not expected from the Native AdSession");
        }
    }
}
