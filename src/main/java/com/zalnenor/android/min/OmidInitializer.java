/*
 * Activates the OMID SDK and loads the partner service script one request at a time, handing the
 * outcome to every caller that asked in the meantime. Callers queue a callback with activate. The
 * first caller starts the work, and later ones only wait while activating is set. onResult clears
 * the flag and sends either the partner entry or an error to all queued callbacks. A result
 * already held by the script loader is reused when the uri's hash matches the stored one.
 */
package com.zalnenor.android.min;

import android.content.Context;

import com.iab.omid.library.feedad.Omid;
import com.iab.omid.library.feedad.adsession.Partner;

import java.net.URI;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Objects;

public class OmidInitializer {
    public static OmidInitializer instance;
    public final Deque<EventSink<Result<OmidPartnerEntry>>> pendingCallbacks = new ArrayDeque<>();
    public final OmidScriptLoader partnerCache = new OmidScriptLoader();
    public boolean activating;
    public static OmidInitializer getInstance() {
        // The shared instance is created on the first call and returned on every later one.
        if (instance == null) {
            instance = new OmidInitializer();
        }
        return instance;
    }

    // Queues the callback; only one activation runs at a time, a cached result for the same uri is reused
    public void activate(final Context context, final URI serviceScriptUri, final EventSink<Result<OmidPartnerEntry>> callback) {
        pendingCallbacks.add(callback);

        // This callback stays queued, and the activation already running will answer it along with
        // the others.
        if (activating) {
            return;
        }

        activating = true;

        final EventSink<Result<OmidPartnerEntry>> self = this::onResult;

        // A stored result is reused only when the uri's hashCode equals the stored hash. In that
        // case onResult runs synchronously, before activate returns.
        if (partnerCache.result != null && serviceScriptUri.hashCode() == partnerCache.uriHash) {
            self.send(partnerCache.result);
        } else {
            final Partner partner;
            try {
                Omid.activate(context.getApplicationContext());
                // The partner is created with a fixed name and version string.
                partner = Partner.createPartner("Feedad", "1.4.12");
            } catch (final IllegalArgumentException | IllegalStateException e) {
                // SDK activation failures go through onResult too, so the flag is cleared and
                // every queued callback receives the error.
                self.send(new Result<>(e));
                return;
            }
            partnerCache.loadScript(partner, serviceScriptUri, self);
        }
    }

    public final void onResult(final Result<OmidPartnerEntry> partnerEntryResult) {
        Objects.toString(partnerEntryResult);
        // The flag is cleared before the callbacks run, so the next activate starts a new attempt.
        activating = false;

        // check for an error result
        final Throwable error = partnerEntryResult.error;
        if (error != null) {
            fail(error);
        } else {
            // otherwise check value
            final OmidPartnerEntry partnerEntry = partnerEntryResult.value;
            if (partnerEntry == null) {
                fail(new IllegalStateException("OMID Sdk result is null"));
            } else {
                // add appends to the tail and pop takes from the head, so callbacks are answered
                // in the order they were queued.
                while (!pendingCallbacks.isEmpty()) {
                    final EventSink<Result<OmidPartnerEntry>> entry = pendingCallbacks.pop();
                    entry.send(new Result<>(partnerEntry));
                }
            }
        }
    }

    /**
     * Sends the same throwable to every queued callback and leaves the queue empty.
     */
    public final void fail(final Throwable e) {
        while (!pendingCallbacks.isEmpty()) {
            final EventSink<Result<OmidPartnerEntry>> entry = pendingCallbacks.pop();
            entry.send(new Result<>(e));
        }
    }
}
