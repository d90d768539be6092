package com.zalnenor.android.min;

import android.os.AsyncTask;

/**
 * Background task of the measurement internals: works on a session holder in the background and
 * hands its string result to {@link #onPostExecute(String)} on the main thread.
 */
public abstract class OmidTask extends AsyncTask<Object, Void, Object> {

    /**
     * What a task works on.
     */
    public interface OmidSessionHolder {}

    public final OmidSessionHolder holder;

    public OmidTask(OmidSessionHolder holder) {
        this.holder = holder;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The result must be a String or null, or this cast throws ClassCastException.
        onPostExecute((String) result);
    }

    /**
     * Does nothing by default; subclasses override it.
     */
    public void onPostExecute(String result) {
    }
}
