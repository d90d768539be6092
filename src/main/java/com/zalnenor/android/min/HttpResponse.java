/*
 * Holds the result of one HTTP exchange: status code, body bytes, the final and requested URIs,
 * and both header sets. Null header arguments are replaced with empty Headers, so both header
 * fields are never null.
 */
package com.zalnenor.android.min;

import java.net.URI;

public class HttpResponse {

  public final byte[] body;

  public final int statusCode;

  public final URI requestUri;
  /**
   * The URL the exchange ended on; after redirects it can differ from requestUri.
   */
  public final URI url;
  public final Headers requestHeaders;
  public final Headers responseHeaders;

  public HttpResponse(int statusCode, byte[] body, URI url, URI requestUri,
      Headers responseHeaders, Headers inputHeaders) {
    this.body = body;
    this.statusCode = statusCode;
    this.url = url;
    this.responseHeaders = responseHeaders == null ? new Headers() : responseHeaders;
    this.requestHeaders = inputHeaders == null ? new Headers() : inputHeaders;
    this.requestUri = requestUri;
  }
}
