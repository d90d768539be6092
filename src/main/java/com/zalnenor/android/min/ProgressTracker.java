/*
 * Turns an ad's progress-related tracking events into batches sent to a sink as playback passes
 * their offsets. The constructor gives each tracked event a millisecond offset: the quartile
 * events use a fixed percentage of the duration, and other events parse their id as a time or
 * percent. It then groups the events into buckets by offset and type, adds an entry for every
 * quartile type, and sorts the buckets by offset. Each progress update sends, in order, every
 * bucket at or before the current position and then removes it, so each bucket goes out once.
 */
package com.zalnenor.android.min;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProgressTracker implements SizeObserver {

  public final long durationMs;
  public final EventSink<EventBatch> listener;
  /**
   * Sorted by ascending offset; flushUntil removes buckets from the front, so the list shrinks as
   * playback advances.
   */
  public final List<OffsetBucket> pendingBuckets;
  /**
   * Only these types are kept. progress and timeSpentViewing have no fixed percentage, so they get
   * an offset only from their id.
   */
  public static final List<EventType> TRACKED_EVENTS = Arrays.asList(EventType.start,
      EventType.firstQuartile, EventType.midpoint, EventType.thirdQuartile, EventType.complete,
      EventType.progress, EventType.timeSpentViewing);
  /**
   * Percentages of the duration for the fixed-position events.
   */
  public static final Map<EventType, Long> EVENT_OFFSETS;

  static {
    EVENT_OFFSETS = new HashMap<>();
    EVENT_OFFSETS.put(EventType.start, 0L);
    EVENT_OFFSETS.put(EventType.firstQuartile, 25L);
    EVENT_OFFSETS.put(EventType.midpoint, 50L);
    EVENT_OFFSETS.put(EventType.thirdQuartile, 75L);
    EVENT_OFFSETS.put(EventType.complete, 100L);
  }

  /**
   * All tracking items that share one offset, grouped by event type.
   */
  public static class OffsetBucket {
    public final long offset;
    public final Map<EventType, List<TrackingItem>> eventsByType;

    public OffsetBucket(long offset) {
      this.offset = offset;
      this.eventsByType = new HashMap<>();
    }
  }

  public static class TimedEvent {
    public final long offset;
    public final TrackingItem event;

    public TimedEvent(final long offset, final TrackingItem event) {
      this.offset = offset;
      this.event = event;
    }
  }

  /**
   * One delivery to the sink: the event type, its offset, the ad duration and the items of that
   * type.
   */
  public static class EventBatch {
    public final EventType event;
    public final long offset;
    public final long duration;
    public final List<TrackingItem> events;

    public EventBatch(EventType event, long offset, long duration, List<TrackingItem> events) {
      this.event = event;
      this.offset = offset;
      this.duration = duration;
      this.events = events;
    }
  }

  /**
   * For quartile types the offset is duration × percent / 100, computed in float; for example,
   * 30000 ms at 75 gives 22500. Other types parse their id, and a null id or a parse failure
   * leaves -1, which the constructor filters out.
   */
  private TimedEvent toTimedEvent(TrackingItem event) {

    long mappedOffset = -1L;

    if (EVENT_OFFSETS.keySet().contains(event.getEventType())) {
      mappedOffset =
          (long) (durationMs * (EVENT_OFFSETS.get(event.getEventType()).longValue() / 100.0f));
    } else {
      if (event.getId() != null) {
        try {
          mappedOffset = TimeUtils.parseTimeOrPercent(event.getId(), durationMs);
        } catch (VastFormatException e) {
          // Invalid offset value
        }
      }
    }
    return new TimedEvent(mappedOffset, event);
  }

  @Override
  public void onUpdate(Object state) {
    // The update's width is taken as the current playback position.
    int progressStart = (((SizeHolder.Size) state).width);
    this.flushUntil(progressStart);
  }

  @Override public void reset() {
    // Sends every remaining bucket up to the full duration at once.
    this.flushUntil((int) durationMs);
  }

  public ProgressTracker(AdTagInfo tagInfo, EventSink<EventBatch> sink) {
    durationMs = tagInfo.getDuration();
    listener = sink;
    Map<Long, OffsetBucket> pendingItems = Query.flatten(tagInfo.getTrackingEvents())
        .filter(event -> TRACKED_EVENTS.contains(event.getEventType()))
        .map(this::toTimedEvent)
        .filter(event -> event.offset >= 0)
        .fold((offsetBucketMap, timedEvent) -> {
          // Creates the bucket and the list for a type on first use, so items with the same offset
          // and type share one list.
          OffsetBucket bucket = offsetBucketMap.get(timedEvent.offset);
          if (bucket == null) {
            bucket = new OffsetBucket(timedEvent.offset);
            offsetBucketMap.put(timedEvent.offset, bucket);
          }
          List<TrackingItem> bucketEntries = bucket.eventsByType.get(timedEvent.event.getEventType());
          if (bucketEntries == null) {
            bucketEntries = new ArrayList<>();
            bucket.eventsByType.put(timedEvent.event.getEventType(), bucketEntries);
          }
          bucketEntries.add(timedEvent.event);
          return offsetBucketMap;
        }, new HashMap<>());
    // Gives each quartile type an entry at its offset even when it has no tracking items, so a
    // batch with an empty list is still sent for it. The offset is computed as in toTimedEvent, so
    // it lands in the same bucket.
    for (final Map.Entry<EventType, Long> entry : EVENT_OFFSETS.entrySet()) {
      final long offset = (long) (durationMs * (entry.getValue() / 100.0f));
      final EventType type = entry.getKey();
      OffsetBucket bucket = pendingItems.get(offset);
      if (bucket == null) {
        bucket = new OffsetBucket(offset);
        pendingItems.put(offset, bucket);
      }
      if (!bucket.eventsByType.containsKey(type)) {
        bucket.eventsByType.put(type, new ArrayList());
      }
    }
    // Sorting by offset lets flushUntil stop at the first bucket past the position.
    pendingBuckets = Query.wrap(new ArrayList<>(pendingItems.values()))
        .sortedBy((first, second) -> Long.valueOf(first.offset).compareTo(second.offset))
        .toList();
  }

  /**
   * Buckets at or before offset are sent, one batch per type, and then removed. For example, with
   * buckets at 0, 7500 and 15000, flushUntil(8000) sends the first two and keeps 15000, and an
   * equal offset counts as reached.
   */
  public void flushUntil(int offset) {
    Iterator<OffsetBucket> iter = pendingBuckets.iterator();
    while (iter.hasNext()) {
      OffsetBucket bucket = iter.next();
      if (bucket.offset > offset) {
        break;
      }
      for (Map.Entry<EventType, List<TrackingItem>> entry : bucket.eventsByType.entrySet()) {
        listener.send(new EventBatch(entry.getKey(), bucket.offset, durationMs, entry.getValue()));
      }
      iter.remove();
    }
  }
}
