/*
 * Immutable description of one media file rendition, with value equality over all eight fields so
 * equal renditions compare and hash alike.
 */
package com.zalnenor.android.min;

public class MediaFile {

  public final String url;
  public final String mimeType;
  public final int width;
  public final int height;
  public final int bitrate;
  public final boolean scalable;
  public final boolean maintainAspectRatio;
  public final boolean responsive;

  public MediaFile(String url, String mimeType, int width, int height, int bitrate, boolean scalable,
      boolean maintainAspectRatio, boolean responsive) {
    this.url = url;
    this.mimeType = mimeType;
    this.width = width;
    this.height = height;
    this.bitrate = bitrate;
    this.scalable = scalable;
    this.maintainAspectRatio = maintainAspectRatio;
    this.responsive = responsive;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    MediaFile mediaFile = (MediaFile) o;

    // Primitive fields are compared first; the two strings come last with null checks, so two null
    // URLs count as equal.
    if (width != mediaFile.width) {
      return false;
    }
    if (height != mediaFile.height) {
      return false;
    }
    if (bitrate != mediaFile.bitrate) {
      return false;
    }
    if (scalable != mediaFile.scalable) {
      return false;
    }
    if (maintainAspectRatio != mediaFile.maintainAspectRatio) {
      return false;
    }
    if (responsive != mediaFile.responsive) {
      return false;
    }
    if (url != null ? !url.equals(mediaFile.url) : mediaFile.url != null) {
      return false;
    }
    return mimeType != null ? mimeType.equals(mediaFile.mimeType) : mediaFile.mimeType == null;
  }

  @Override
  public int hashCode() {
    // Combines fields in declaration order with the factor 31, null strings counting as 0 and
    // booleans as 1 or 0. For example, a file whose only non-zero, non-null field is width 1
    // hashes to 31^5 = 28629151.
    int result = url != null ? url.hashCode() : 0;
    result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
    result = 31 * result + width;
    result = 31 * result + height;
    result = 31 * result + bitrate;
    result = 31 * result + (scalable ? 1 : 0);
    result = 31 * result + (maintainAspectRatio ? 1 : 0);
    result = 31 * result + (responsive ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the MIME type is quoted; the URL is printed bare, and a null prints as "null".
    return "MediaFile{" +
        "url=" + url +
        ", mimeType='" + mimeType + '\'' +
        ", width=" + width +
        ", height=" + height +
        ", bitrate=" + bitrate +
        ", scalable=" + scalable +
        ", maintainAspectRatio=" + maintainAspectRatio +
        ", responsive=" + responsive +
        '}';
  }

  public String getUrl() {
    return url;
  }
}
