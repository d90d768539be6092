/*
 * Turns an enum value into a boolean using two constants.
 */
package com.zalnenor.android.min;

public class EnumPairResolver<E extends Enum> {
    public final E first;
    public final E second;

    public EnumPairResolver(E first, E second) {
        this.first = first;
        this.second = second;
    }

    /**
     * With first YES and second NO: YES gives true, NO gives false, MAYBE gives the fallback.
     */
    public boolean resolve(boolean fallback, E value) {
        if (first.equals(value)) {
            return true;
        } else if (second.equals(value)) {
            return false;
        }
        return fallback;
    }
}
