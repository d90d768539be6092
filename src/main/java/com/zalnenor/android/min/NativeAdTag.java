/*
 * Immutable holder tying a native tag response to its placement and ad unit IDs, its tag settings,
 * an AdSizeKey and optional error info, all exposed through the AdTag getters. Equality and
 * hashing cover all six fields.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

public class NativeAdTag implements AdTag {

  public final String placementId;
  public final String adUnitId;
  public final Tags$GetNativeTagResponse response;
  public final AdTagInfo settings;
  public final AdSizeKey tracker;
  public final Describable errorInfo;

  /**
   * Stores the arguments as given, without copying or checking them.
   */
  public NativeAdTag(String placementId, String adUnitId, Tags$GetNativeTagResponse response,
      AdTagInfo settings,
      AdSizeKey tracker, Describable errorInfo) {
    this.placementId = placementId;
    this.adUnitId = adUnitId;
    this.response = response;
    this.settings = settings;
    this.tracker = tracker;
    this.errorInfo = errorInfo;
  }

  @Override
  public Describable getErrorInfo() {
    return errorInfo;
  }

  @Override
  public String getPlacementId() {
    return placementId;
  }

  @Override
  public String getAdUnitId() {
    return adUnitId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    NativeAdTag that = (NativeAdTag) o;

    // placementId is dereferenced without a null check, so equals and hashCode require it to be
    // non-null; every other field may be null, and two nulls match.
    if (!placementId.equals(that.placementId)) {
      return false;
    }
    if (adUnitId != null ? !adUnitId.equals(that.adUnitId) : that.adUnitId != null) {
      return false;
    }
    if (response != null ? !response.equals(that.response) : that.response != null) {
      return false;
    }
    if (settings != null ? !settings.equals(that.settings) : that.settings != null) {
      return false;
    }
    if (tracker != null ? !tracker.equals(that.tracker) : that.tracker != null) {
      return false;
    }
    return errorInfo != null ? errorInfo.equals(that.errorInfo) : that.errorInfo == null;
  }

  @Override
  public Tags$GetNativeTagResponse getResponse() {
    return response;
  }

  @Override
  public AdTagInfo getSettings() {
    return settings;
  }

  @Override
  public AdSizeKey getTracker() {
    return tracker;
  }

  @Override
  public int hashCode() {
    // Uses the same six fields as equals with the factor 31, null fields counting as 0, so equal
    // tags hash alike.
    int result = placementId.hashCode();
    result = 31 * result + (adUnitId != null ? adUnitId.hashCode() : 0);
    result = 31 * result + (response != null ? response.hashCode() : 0);
    result = 31 * result + (settings != null ? settings.hashCode() : 0);
    result = 31 * result + (tracker != null ? tracker.hashCode() : 0);
    result = 31 * result + (errorInfo != null ? errorInfo.hashCode() : 0);
    return result;
  }

}
