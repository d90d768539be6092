/*
 * Holds one media asset's description as final fields read through the AdMediaSettings getters:
 * URI, source URL, MIME type, pixel size, bitrate and three layout flags. Instances compare by
 * value, because equals and hashCode both cover all nine fields. Two assets built from the same
 * data therefore behave as the same key in hash maps and sets.
 */
package com.zalnenor.android.min;

import java.net.URI;

public class ImmutableAsset implements AdMediaSettings {

    /**
     * The URI returned by getUri. originalUrl keeps a separate source string, and equals compares
     * the two independently.
     */
    public final URI uri;
    public final String originalUrl;
    public final String mimeType;

    public final int width;
    public final int height;
    public final int bitrate;
    public final boolean scalable;

    public final boolean maintainAspectRatio;
    public final boolean responsive;

    public ImmutableAsset(URI uri,
                          String originalUrl,
                          String mimeType,
                          int width,
                          int height,
                          int bitrate,
                          boolean scalable,
                          boolean maintainAspectRatio,
                          boolean responsive) {
        // Arguments are stored as given. uri, originalUrl and mimeType must be non-null, because
        // equals and hashCode call methods on them and would throw NullPointerException.
        this.uri = uri;
        this.originalUrl = originalUrl;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.scalable = scalable;
        this.maintainAspectRatio = maintainAspectRatio;
        this.responsive = responsive;
    }

    @Override
    public String getOriginalUrl() {
        return originalUrl;
    }

    @Override
    public URI getUri() {
        return uri;
    }

    @Override
    public boolean isResponsive() {
        return responsive;
    }

    @Override
    public boolean isMaintainAspectRatio() {
        return maintainAspectRatio;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public boolean isScalable() {
        return scalable;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getBitrate() {
        return bitrate;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public String toString() {
        // Quotes around originalUrl and mimeType make empty or space-padded values visible in log
        // output.
        return "ImmutableAsset{" +
                "uri=" + uri +
                ", originalUrl='" + originalUrl + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", bitrate=" + bitrate +
                ", scalable=" + scalable +
                ", maintainAspectRatio=" + maintainAspectRatio +
                ", responsive=" + responsive +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class rather than using instanceof, so a subclass instance never
        // equals an ImmutableAsset, even when every field matches.
        if (o == null || ImmutableAsset.class != o.getClass()) return false;

        ImmutableAsset that = (ImmutableAsset) o;

        // The cheap primitive fields are compared first, so a mismatch exits before any object
        // equals call.
        if (width != that.width) return false;
        if (height != that.height) return false;
        if (bitrate != that.bitrate) return false;
        if (scalable != that.scalable) return false;
        if (maintainAspectRatio != that.maintainAspectRatio) return false;
        if (responsive != that.responsive) return false;
        if (!uri.equals(that.uri)) return false;
        if (!originalUrl.equals(that.originalUrl)) return false;
        return mimeType.equals(that.mimeType);
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over the same nine fields that equals compares, so equal objects
        // get equal hashes; each boolean adds 1 or 0. Example: changing only height from 360 to
        // 480 shifts the result by 120 × 31^4 = 110,822,520, taken modulo 2^32 because int
        // arithmetic wraps.
        int result = uri.hashCode();
        result = 31 * result + originalUrl.hashCode();
        result = 31 * result + mimeType.hashCode();
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + bitrate;
        result = 31 * result + (scalable ? 1 : 0);
        result = 31 * result + (maintainAspectRatio ? 1 : 0);
        result = 31 * result + (responsive ? 1 : 0);
        return result;
    }
}
