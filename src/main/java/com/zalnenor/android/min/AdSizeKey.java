/*
 * Immutable value key that combines media settings with a width, height and display density, so
 * equal combinations compare equal and hash alike. Two keys are equal only when all four parts
 * match.
 */
package com.zalnenor.android.min;

public class AdSizeKey {
    public final AdMediaSettings config;
    public final int width;
    public final int height;
    public final float density;

    public AdSizeKey(AdMediaSettings config, int width, int height, float density) {
        this.config = config;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && AdSizeKey.class == o.getClass()) {
            AdSizeKey other = (AdSizeKey) o;
            if (width != other.width) {
                return false;
            }
            if (height != other.height) {
                return false;
            }
            // Float.compare treats NaN as equal to itself and tells 0.0F from -0.0F, unlike ==, so
            // the comparison stays consistent for every float value.
            if (Float.compare(other.density, density) != 0) {
                return false;
            }
            return config.equals(other.config);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = ((config.hashCode() * 31 + width) * 31 + height) * 31;
        // Both 0.0F and -0.0F add 0 here because != treats them as equal; equal keys still hash
        // alike because equals is the stricter test.
        return result + (density != 0.0F ? Float.floatToIntBits(density) : 0);
    }
}
