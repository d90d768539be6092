/*
 * Runs a subclass's load on an AsyncTask and delivers the outcome to listeners. The constructor
 * wraps this::load in a LoaderTask. Executing taskRunner with listeners calls load in the
 * background and stores either the value or the thrown Throwable in a Result. onPostExecute then
 * sends that Result to each listener on the main thread.
 */
package com.zalnenor.android.min;

import android.os.AsyncTask;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class AsyncLoader<T> {

    public static class LoadResult<T> {
        public final Result<T> result;
        /**
         * The listeners given to execute, carried from the background step to onPostExecute.
         */
        public final Collection<EventSink<Result<T>>> listeners;

        public LoadResult(Result<T> result, Collection<EventSink<Result<T>>> listeners) {
            this.result = result;
            this.listeners = listeners;
        }
    }

    public static class LoaderTask<T> extends AsyncTask<EventSink<Result<T>>, Integer, LoadResult<T>> {
        public final ResultSupplier<T> source;

        public LoaderTask(ResultSupplier<T> source) {
            this.source = source;
        }

        @Override
        public LoadResult<T> doInBackground(EventSink<Result<T>>... listeners) {
            LoadResult<T> result;
            List<EventSink<Result<T>>> listenerList = Arrays.asList(listeners);

            try {
                T input = source.get();
                result = new LoadResult<>(new Result<>(input), listenerList);
            } catch (Throwable throwable) {
                result = new LoadResult<>(new Result<T>(throwable), listenerList);
            }
            return result;
        }

        @Override
        public void onPostExecute(LoadResult<T> loadResult) {
            for (Iterator iterator = loadResult.listeners.iterator(); iterator.hasNext(); ) {
                EventSink sink = (EventSink)iterator.next();
                sink.send(loadResult.result);
            }
        }

    }

    /**
     * Single-use, since an AsyncTask may be executed only once.
     */
    public final LoaderTask<T> taskRunner;

    public abstract T load() throws HttpStatusException, UnsupportedEncodingException;

    public AsyncLoader() {
        // The method reference is invoked only when the task runs, after subclass construction has
        // finished.
        taskRunner = new LoaderTask<T>(this::load);
    }
}
