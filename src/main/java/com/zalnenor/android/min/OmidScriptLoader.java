/*
 * Downloads an OMID script over HTTP and wraps it with its partner as an OmidPartnerEntry.
 * loadScript starts a FetchScriptTask on the loader's task runner. When the task completes, its
 * callback runs onScriptLoaded, which records the outcome in result and uriHash before passing
 * result to the listener. After a success, uriHash identifies the URI whose script is held.
 */
package com.zalnenor.android.min;

import com.iab.omid.library.feedad.adsession.Partner;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.Collections;

public class OmidScriptLoader {
    /**
     * Latest outcome of a load. It is null until the first load completes, and each completion
     * replaces it.
     */
    public Result<OmidPartnerEntry> result = null;
    /**
     * Hash of the URI whose script result holds, or 0 when no script is held.
     */
    public int uriHash = 0;

    private void onScriptLoaded(final URI uri, final Partner partner, final EventSink<Result<OmidPartnerEntry>> listener, final Result<String> scriptResult) {
        final String script = scriptResult.value;
        if (script != null) {
            result = new Result<>(new OmidPartnerEntry(script, partner));
            uriHash = uri.hashCode();
        } else {
            // A failure matches no URI, so the next activation loads its script again.
            uriHash = 0;
            // A script result with neither a value nor an error is still reported as a failure,
            // using an IllegalStateException.
            final Throwable exception = scriptResult.error;
            if (exception != null) {
                result = new Result<>(exception);
            } else {
                result = new Result<>(new IllegalStateException("OMID SDK AsyncResult content is null"));
            }
        }
        listener.send(result);
    }

    public final void loadScript(final Partner partner, final URI uri, final EventSink<Result<OmidPartnerEntry>> listener) {
        final AsyncLoader loader = new FetchScriptTask(uri);
        final EventSink<Result<String>> callback = scriptResult -> onScriptLoaded(uri, partner, listener, scriptResult);
        loader.taskRunner.execute(new EventSink[]{callback});
    }

    public static class FetchScriptTask extends AsyncLoader {
        public final URI url;

        public FetchScriptTask(final URI url) {
            this.url = url;
        }

        @Override
        public Object load() throws HttpStatusException, UnsupportedEncodingException {
            // The GET runs with a GzipInterceptor. Any status other than 200 throws; for example,
            // a 404 becomes "OMID JS response code 404". A 200 body is decoded as UTF-8.
            final HttpResponse response = new HttpExecutor(HttpMethod.GET, url, Collections.singletonList(new GzipInterceptor())).execute(null);

            if (response.statusCode != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("OMID JS response code " + response.statusCode);
            }

            return new String(response.body, "utf-8");
        }
    }
}
