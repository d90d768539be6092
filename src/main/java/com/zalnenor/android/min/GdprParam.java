/*
 * Named pair "GDPR" with value "1" for true, "0" for false.
 */
package com.zalnenor.android.min;

public class GdprParam extends NamedPair {
    public GdprParam(boolean flag) {
        super("GDPR", flag ? "1" : "0");
    }
}
