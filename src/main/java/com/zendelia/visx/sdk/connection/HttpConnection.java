/*
 * Sends a request on a shared background pool, writing an optional UTF-8 JSON body. It then reads
 * the whole answer body, taking it from the error stream for status 400 and above. The status and
 * the text go to the response handler.
 */
package com.zendelia.visx.sdk.connection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One asynchronous HTTP call: {@link #execute} runs it on a background thread and hands the
 * status and body of the answer, or the failure, to the response handler on that thread.
 */
public final class HttpConnection {

    public enum HttpMethod {
        POST
    }

    /**
     * Shared by every instance; a cached pool starts a new thread when none is idle, so calls do
     * not queue behind each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private final BaseNetworkManager.VISXAdUnitIDResponseHandler responseHandler;

    public HttpConnection(final BaseNetworkManager.VISXAdUnitIDResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    /**
     * @param body sent as JSON; null sends no body
     */
    public void execute(final HttpMethod method, final String url, final String body) {
        executor.execute(() -> request(method, url, body));
    }

    private void request(final HttpMethod method, final String url, final String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method.name());
            // Both timeouts are 10 seconds; a timeout is an IOException and so reaches onFailure.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            final int statusCode = connection.getResponseCode();
            // HttpURLConnection throws from getInputStream for 4xx and 5xx statuses, so those
            // bodies come from getErrorStream, which may be null when there is no body.
            final InputStream in = statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            final ByteArrayOutputStream response = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    final byte[] buffer = new byte[4096];
                    // Copies the body in 4096-byte chunks until the stream ends.
                    for (int n; (n = stream.read(buffer)) > 0; ) response.write(buffer, 0, n);
                }
            }
            responseHandler.onResponse(statusCode, response.toString("UTF-8"));
        } catch (IOException e) {
            // Any I/O failure ends here instead of in onResponse, including a malformed URL
            // (MalformedURLException is an IOException).
            responseHandler.onFailure(e);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
