/*
 * Runs one blocking HTTP request through a list of interceptors. Each request interceptor rewrites
 * the request in list order, then the connection sends the result and reads the whole body. The
 * response interceptors then run in reverse order, so the first interceptor sees the response
 * last. Failures surface as HttpStatusException, with the server's status when it can be read and
 * -1 otherwise, and any opened connection is disconnected in the finally block.
 */
package com.zalnenor.android.min;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HttpExecutor {

  public final HttpMethod method;
  public final URI uri;
  public final List<RequestInterceptor> middlewares;

  public HttpExecutor(HttpMethod method, URI uri,
      List<RequestInterceptor> middlewares) {
    this.method = Optionals.requireNonNull(method);
    this.uri = Optionals.requireNonNull(uri);
    this.middlewares = Optionals.requireNonNull(middlewares);
  }

  public static HttpExecutor create(HttpMethod method, URI uri,
      Map<String, String> customHeaders) {
    // Without custom headers only the gzip interceptor runs; with them the header interceptor
    // comes first, so it adds headers before gzip handling and sees the response after it.
    final List<RequestInterceptor> middlewares =
        customHeaders == null ? Collections.<RequestInterceptor>singletonList(
            new GzipInterceptor()) : Arrays.asList(
            new HeaderInterceptor(customHeaders), new GzipInterceptor());
    return new HttpExecutor(method, uri, middlewares);
  }

  public HttpResponse execute(final byte[] inputData) throws HttpStatusException {
    HttpURLConnection connection = null;
    // The response body is read in chunks of 512 KiB.
    final int read = 512 * 1024;
    try {
      ResourceData inputRequest = new ResourceData(method, uri, inputData, null);
      HttpResponse response = null;

      // Each interceptor receives the previous one's output. A failure in any of them stops the
      // request before a connection is opened and is reported with status -1 and the interceptor's
      // class name.
      for (RequestInterceptor middleware : middlewares) {
        try {
          inputRequest = middleware.interceptRequest(inputRequest);
        } catch (final Exception e) {
          throw new HttpStatusException(-1,
              "error in request middleware: " + middleware.getClass().getSimpleName(),
              new IOException(e));
        }
      }

      final String url = String.format(Locale.ENGLISH, "[%s] %s", inputRequest.type.name(),
          inputRequest.uri.toString());

      // Output is enabled only for a non-empty body, so a null or zero-length body sends no
      // request body.
      final boolean hasContent = inputRequest.data != null && inputRequest.data.length > 0;

      connection = (HttpURLConnection) inputRequest.uri.toURL().openConnection();
      connection.setRequestMethod(inputRequest.type.name());

      connection.setInstanceFollowRedirects(true);
      connection.setDoInput(true);
      connection.setDoOutput(hasContent);

      // setRequestProperty replaces an existing value for the same key, so when a key has several
      // values the last one is the value sent.
      if (inputRequest.options != null) {
        for (Map.Entry<String, List<String>> entry : inputRequest.options.get().entrySet()) {
          for (final String value : entry.getValue()) {
            connection.setRequestProperty(entry.getKey(), value);
          }
        }
      }

      // The request headers are captured before connect(), because HttpURLConnection refuses to
      // return request properties once connected.
      Headers inputHeaders = new Headers(connection.getRequestProperties());
      connection.connect();
      if (hasContent) {
        connection.getOutputStream().write(inputRequest.data);
      }

      // For error statuses (400 and above) getInputStream throws, which leads to the IOException
      // handler below; that handler reports the server's status code and message.
      final InputStream inputStream = connection.getInputStream();
      final byte[] buffer = new byte[read];
      int len;
      final ByteArrayOutputStream out = new ByteArrayOutputStream();
      while ((len = inputStream.read(buffer, 0, read)) != -1) {
        out.write(buffer, 0, len);
      }
      out.flush();
      inputStream.close();
      // Records both the URL the connection ended on after any redirects and the URI that was
      // requested.
      response =
          new HttpResponse(connection.getResponseCode(), out.toByteArray(),
              connection.getURL().toURI(), inputRequest.uri,
              new Headers(connection.getHeaderFields()), inputHeaders);

      // Walks the list backwards, so the interceptor that touched the request last handles the
      // response first.
      int position = middlewares.size() - 1;
      while (position >= 0) {
        final RequestInterceptor middleware = middlewares.get(position);
        try {
          response = middleware.interceptResponse(response);
          // The position moves only after a success; any exception leaves the loop through
          // HttpStatusException.
          position--;
        } catch (final Exception e) {
          throw new HttpStatusException(-1,
              "error in response middleware: " + middleware.getClass().getSimpleName(),
              new IOException(e));
        }
      }

      return response;
    } catch (IOException e) {
      int code = -1;
      String message = "";
      try {
        if (connection != null) {
          final int responseCode = connection.getResponseCode();
          message = connection.getResponseMessage();
          code = responseCode;
        }
      } catch (IOException ignored) {
      }
      throw new HttpStatusException(code, message, e);
    } catch (URISyntaxException e) {
      int code = -1;
      String message = "";
      try {
        final int responseCode = connection.getResponseCode();
        message = connection.getResponseMessage();
        code = responseCode;
      } catch (IOException ignored) {
      }
      throw new HttpStatusException(code, message, new MalformedURLException(e.getMessage()));
    } finally {
      // Runs on success and on every failure path alike.
      if (connection != null) {
        connection.disconnect();
      }
    }
  }
}
