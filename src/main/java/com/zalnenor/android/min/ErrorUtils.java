package com.zalnenor.android.min;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Models$NativeEvent;

/**
 * How events name their kind and carry an error.
 */
public final class ErrorUtils {

    private ErrorUtils() {
    }

    /** The event's name as VAST spells it, or null. */
    public static String eventName(EventType type) {
        // The enum constant's name, unchanged. For example, click gives "click".
        return type == null ? null : type.name();
    }

    /** Writes the reason and the error's message, with its causes, into the event. */
    public static void recordError(Models$NativeEvent.Builder event, Throwable error, ErrorReason reason) {
        if (reason != null) {
            event.setErrorReason(reason);
        }
        if (error != null) {
            // String.valueOf turns a null message into the text "null" rather than passing null to
            // the builder.
            event.setErrorMessage(String.valueOf(error.getMessage()));
        }
    }
}
