/*
 * Delegating renderer: render, attachView and onReady go straight to the wrapped verification
 * sessions, in the order the caller makes them.
 */
package com.zalnenor.android.min;

import android.view.View;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * The verification sessions of one tag, as one renderer.
 */
public class ReportingAdRenderer implements AdRenderer {
    public final AdRenderer sessions;

    public ReportingAdRenderer(AdRenderer sessions, Tags$GetNativeTagResponse tag, EventSink<AdRequestContext> eventSink) {
        this.sessions = sessions;
    }

    @Override
    public void render(AdRequestContext event) {
        sessions.render(event);
    }

    @Override
    public void attachView(View adView) {
        sessions.attachView(adView);
    }

    @Override
    public void onReady() {
        // StandaloneAdViewFactory.release calls onReady to end the verification sessions.
        sessions.onReady();
    }
}
