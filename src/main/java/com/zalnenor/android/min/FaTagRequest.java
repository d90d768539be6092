/*
 * Describes an outgoing request as a native event. It fills the builder with the base event
 * fields, then sets its own type, the request body, URL and headers, and it carries no tags.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;
import com.google.protobuf.ByteString;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;

public class FaTagRequest extends BaseNativeEvent {

  public final Headers headers;
  public final URI uri;
  public final byte[] body;

  public FaTagRequest(final String placementId, final String sessionId,
      final Tags$GetNativeTagResponse tag, final Headers headers,
      final URI uri, final byte[] body) {
    super(placementId, sessionId, tag, null, 0, 0);
    this.headers = headers;
    this.uri = uri;
    this.body = body;
  }

  @Override
  public void populateEvent(Models$NativeEvent.Builder event) {
    super.populateEvent(event);
    event.setType("verbose_fa_tag_request");
    // ByteString.copyFrom copies the bytes, so later changes to the array do not affect the event;
    // a null body throws here.
    event.setBody(ByteString.copyFrom(body));
    event.setUrl(uri.toString());
    event.setHeaders(HeaderMapper.fromResponseHeaders(headers));
  }

  @Override
  public Collection<String> getTags() {
    // An empty list, so this event is reported without tags.
    return Collections.emptyList();
  }
}
