/*
 * Event describing a VAST tracker's HTTP response. It reuses the base event fields and adds the
 * tracker id, URL, source, headers, status and body. populateEvent writes all of these under the
 * type "verbose_vast_tracker_response".
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;
import com.google.protobuf.ByteString;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;

public class VerboseVastTrackerEvent extends BaseNativeEvent {
  public final String source;
  public final URI trackerUri;
  public final String trackerId;
  public final Headers headers;
  public final int responseCode;
  public final byte[] body;

  /**
   * adId becomes the base placement id, since it is the first base constructor argument.
   */
  public VerboseVastTrackerEvent(String adId, String sessionId, Tags$GetNativeTagResponse tag,
                          Headers headers, URI url, String source, String trackerId, byte[] body, int code) {
    // No media settings and zeros for contentPlayhead and adMode, so getUri() returns null and
    // getContentPlayhead() returns 0.
    super(adId, sessionId, tag, null, 0, 0);
    this.headers = headers;
    this.trackerUri = url;
    this.trackerId = trackerId;
    this.source = source;
    this.body = body;
    this.responseCode = code;
  }

  @Override
  public Collection<String> getTags() {
    return Collections.emptyList();
  }

  @Override
  public void populateEvent(Models$NativeEvent.Builder eventBuilder) {
    // Base fields are written first, and the lines below add the tracker details.
    super.populateEvent(eventBuilder);
    eventBuilder.setType("verbose_vast_tracker_response");
    eventBuilder.setTrackerId(trackerId);
    // trackerUri and body must not be null, since toString and ByteString.copyFrom dereference
    // them.
    eventBuilder.setUrl(trackerUri.toString());
    eventBuilder.setSource(source);
    eventBuilder.setHeaders(HeaderMapper.fromResponseHeaders(headers));
    eventBuilder.setStatusCode(responseCode);
    eventBuilder.setBody(ByteString.copyFrom(body));
  }
}
