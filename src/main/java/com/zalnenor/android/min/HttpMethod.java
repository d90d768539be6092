package com.zalnenor.android.min;

/**
 * HTTP verbs a request can be sent with.
 */
public enum HttpMethod {
  GET,
  POST
}
