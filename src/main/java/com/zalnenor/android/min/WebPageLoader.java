/*
 * Fetches a page in the background with the given headers and hands its body to the ad web view as
 * data with a base URL. On a bad URL or an HTTP failure, doInBackground reports to the view's
 * error callback and returns null, and onPostExecute then does nothing. A status of 400 or more is
 * reported from onPostExecute instead. The MIME type and charset come from the Content-Type
 * header, with HTML in UTF-8 as the default.
 */
package com.zalnenor.android.min;

import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebPageLoader extends AsyncTask<String, Void, HttpResponse> {

    public final WebAdPresenter.AdWebView callback;
    public final Map<String, String>     headers;
    public final String                  baseUrl;
    public final String                  fallbackUrl;
    /**
     * Captures the text before the first semicolon: "text/html; charset=iso-8859-1" gives
     * "text/html", while a value with no semicolon falls back to "text/html".
     */
    public final Pattern                 contentTypePattern = Pattern.compile("^(.+?);");
    /**
     * Captures everything after charset= up to the end, for example "iso-8859-1" from the value
     * above.
     */
    public final Pattern                 charsetPattern = Pattern.compile("charset=(.+?)$");

    @Override
    public HttpResponse doInBackground(final String... params) {
        HttpResponse httpResponse = null;
        try {
            final URI uri = new URI(params[0]);
            httpResponse = HttpExecutor.create(HttpMethod.GET, uri, headers).execute(null);
        }
        catch (URISyntaxException | HttpStatusException e) {
            // Runs on the background thread; the null result then makes onPostExecute skip.
            callback.errorCallback.send(e);
        }
        return httpResponse;
    }

    @Override
    public void onPostExecute(final HttpResponse httpResponse) {
        if (httpResponse != null) {
            if (httpResponse.statusCode < 400) {
                final String responseString = new String(httpResponse.body);
                String contentType = httpResponse.responseHeaders.get("Content-Type");
                if (contentType == null) {
                    contentType = "text/html; charset=utf-8";
                }

                final Matcher contentTypeMatcher = contentTypePattern.matcher(contentType);
                final String mimeType = contentTypeMatcher.find() ? contentTypeMatcher.group(1) : "text/html";

                final Matcher charsetMatcher = charsetPattern.matcher(contentType);
                final String charset = charsetMatcher.find() ? charsetMatcher.group(1) : "utf-8";

                Uri baseUri;
                try {
                    baseUri = Uri.parse(baseUrl);
                }
                catch (final Exception e) {
                    // fall back to the second URL when the base URL can't be used
                    baseUri = Uri.parse(fallbackUrl);
                }

                // Only the scheme and host are kept, joined with "://"; the path, port and query
                // are dropped.
                final String baseUrl = baseUri.getScheme() + "://" + baseUri.getHost();
                callback.loadDataWithBaseURL(baseUrl, responseString, mimeType, charset, null);
            }
            else {
                callback.errorCallback.send(new HttpStatusException(httpResponse.statusCode,
                                                                    "http error",
                                                                    new IOException("invalid response code")));
            }
        }
    }

    public WebPageLoader(final WebAdPresenter.AdWebView callback,
                         final Map<String, String> headers,
                         final String baseUrl,
                         final String fallbackUrl) {

        this.callback = callback;
        this.headers = headers;
        this.baseUrl = baseUrl;
        this.fallbackUrl = fallbackUrl;
    }
}
