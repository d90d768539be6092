/*
 * Creates one ViewTreeWalker and a RootViewCollector built on that same instance, and exposes
 * both.
 */
package com.zalnenor.android.min;

public class ComponentHolder {
    public final ViewTreeWalker    eventRepository;
    public final RootViewCollector eventRecorder;

    public ComponentHolder() {
        this.eventRepository = new ViewTreeWalker();
        this.eventRecorder = new RootViewCollector(eventRepository);
    }
}
