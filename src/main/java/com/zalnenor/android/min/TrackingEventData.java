/*
 * A tracking item made of an event type, a URL and an optional extra string returned as its id.
 * Equality and hash cover all three fields, with extra allowed to be null, so equal items collapse
 * in hash-based sets.
 */
package com.zalnenor.android.min;

public class TrackingEventData implements TrackingItem {

  public final EventType event;
  public final String url;
  public final String extra;

  public TrackingEventData(final EventType event, final String url, final String extra) {
    this.event = event;
    this.url = url;
    this.extra = extra;
  }

  @Override
  public String getId() {
    return extra;
  }

  @Override
  public EventType getEventType() {
    return event;
  }

  @Override
  public String getUrl() {
    return url;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    TrackingEventData that = (TrackingEventData) o;

    if (event != that.event) return false;
    // url is dereferenced without a null check here and in hashCode, so it must be non-null.
    if (!url.equals(that.url)) return false;
    return extra != null ? extra.equals(that.extra) : that.extra == null;
  }

  @Override
  public int hashCode() {
    int result = event.hashCode();
    result = 31 * result + url.hashCode();
    result = 31 * result + (extra != null ? extra.hashCode() : 0);
    return result;
  }
}
