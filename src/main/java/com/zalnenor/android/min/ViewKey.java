/*
 * Value key made of a timestamp, width, height and orientation. Two keys are equal only when all
 * four fields match and both have exactly the same class; hashCode is consistent with that.
 */
package com.zalnenor.android.min;

public class ViewKey {
    public final long timestamp;
    public final int width;
    public final int height;
    public final int orientation;

    public ViewKey(final long timestamp, final int width, final int height, final int orientation) {
        this.timestamp = timestamp;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Because of the exact class comparison, a subclass instance never equals a plain ViewKey.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final ViewKey viewKey = (ViewKey) o;

        return timestamp == viewKey.timestamp
            && width == viewKey.width
            && height == viewKey.height
            && orientation == viewKey.orientation;
    }

    @Override
    public int hashCode() {
        // The 64-bit timestamp is folded to 32 bits by XOR-ing its halves, then each int is mixed
        // in with factor 31. For timestamp 1 and size 2x3 with orientation 0: 1, then 33, then
        // 1026, then 31806.
        int result = (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + orientation;
        return result;
    }
}
