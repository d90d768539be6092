/*
 * Supplies the value of the REASON macro from an error code. Codes 1, 2 and 3 become their decimal
 * strings, while null or any other code yields null.
 */
package com.zalnenor.android.min;

/**
 * Provides the value of the REASON macro.
 */
public class ReasonError extends NamedPair {
    public ReasonError(final Integer errorCode) {
        super("REASON", ReasonError.toReasonString(errorCode));
    }

    public static String toReasonString(final Integer errorCode) {
        if (errorCode != null) {
            // For example, 2 gives "2", while 4 or 0 falls to the default case and gives null.
            switch (errorCode) {
                case 2:
                    return "" + errorCode;

                case 1:
                    return "" + errorCode;

                case 3:
                    return "" + errorCode;

                default:
                    // omit the reason otherwise
                    break;
            }
        }

        return null;
    }
}
