package com.zalnenor.android.min;

import android.view.View;

import java.util.Collection;

/**
 * Forwards each callback to every listener in collection order.
 */
public class ListenerBroadcaster implements AdRenderer {
    public final Collection<AdRenderer> listeners;

    public ListenerBroadcaster(Collection<AdRenderer> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onReady() {
        for (final AdRenderer next : listeners) {
            try {
                next.onReady();
            }
            catch (final Throwable th) {
                // a failing listener must not keep the others from being notified
            }
        }
    }

    @Override
    public void attachView(final View view) {
        for (final AdRenderer next : listeners) {
            try {
                next.attachView(view);
            }
            catch (final Throwable th) {
                // a failing listener must not keep the others from being notified
            }
        }
    }

    @Override
    public void render(final AdRequestContext requestContext) {
        for (final AdRenderer next : listeners) {
            try {
                next.render(requestContext);
            }
            catch (final Throwable th) {
                // a failing listener must not keep the others from being notified
            }
        }
    }
}
