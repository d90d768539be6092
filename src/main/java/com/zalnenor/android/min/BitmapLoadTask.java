/*
 * Loads an image off the UI thread. doInBackground fetches the first URI with a GET using the
 * stored headers and decodes the response body into a bitmap. onPostExecute then runs on the UI
 * thread and reports either the bitmap or an error. The error field carries a failure from the
 * background step to that callback.
 */
package com.zalnenor.android.min;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.net.URI;
import java.util.Map;

public class BitmapLoadTask extends AsyncTask<URI, Void, Bitmap> {
    public final Map<String, String> headers;
    public final EventSink<Bitmap> successCallback;
    public final EventSink<Exception> errorCallback;
    public Exception error;

    public BitmapLoadTask(EventSink<Bitmap> successCallback, EventSink<Exception> errorCallback, Map<String, String> headers) {
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
        this.headers = headers;
    }

    @Override
    public Bitmap doInBackground(final URI... uris) {
        // Only the first URI is used; any further URIs passed to execute are ignored.
        final HttpExecutor executor = HttpExecutor.create(HttpMethod.GET, uris[0], headers);
        try {
            final byte[] imageBytes = executor.execute(null).body;
            return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        } catch (Exception e) {
            // The exception is kept for onPostExecute, and null is returned so that step takes the
            // error branch.
            this.error = e;
            return null;
        }
    }

    @Override
    public void onPostExecute(final Bitmap bitmap) {
        if (bitmap == null) {
            // A null bitmap with no stored error means decodeByteArray could not decode the bytes,
            // so a generic exception is created for the error callback.
            if (error == null) {
                error = new Exception("could not decode bitmap");
            }
            errorCallback.send(error);
        } else {
            successCallback.send(bitmap);
        }
    }

}
