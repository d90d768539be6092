/*
 * A tree of cancel flags in which a token is active only while neither it nor any ancestor has
 * been cancelled, so cancelling a parent stops each child made from it.
 */
package com.zalnenor.android.min;

/**
 * Active until it or its parent is cancelled.
 */
public class CancellationToken {
    public final CancellationToken parent;
    /**
     * Volatile so a cancel on one thread is seen by checks on another.
     */
    public volatile boolean cancelled;

    public CancellationToken(final CancellationToken parent) {
        this.parent = parent;
    }

    public boolean isActive() {
        // The parent chain is walked on every call, so a later cancel of any ancestor shows at
        // once.
        return !cancelled && (parent == null || parent.isActive());
    }

    public void cancel() {
        cancelled = true;
    }

    public CancellationToken createChild() {
        return new CancellationToken(this);
    }

    public void runIfActive(final Runnable action) {
        if (isActive()) {
            action.run();
        }
    }
}
