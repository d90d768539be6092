package com.zalnenor.android.min;

import androidx.core.util.Pair;

import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Basic implementation of a request queue, using a basic Java queue and several atomic thread-safe values.
 *
 */
public class RequestQueue implements EventSink<AdRequestContext>, PairConsumer<AdRequestContext, EventSink<Boolean>> {
  public final ResultSupplier<Session> sessionSupplier;
  public final Config config;
  /**
   * Each entry pairs a request with an optional completion callback; null means no callback.
   */
  public final Queue<Pair<AdRequestContext, EventSink<Boolean>>> pending;
  /**
   * True while one request is in flight; requests are sent one at a time in queue order.
   */
  public final AtomicBoolean busy;
  public final UriMapper<String, AdRequestContext, HttpExecutor> uriMapper;
  public final Set<EventSink<AdRequestContext>> listeners;

  /**
   * Enqueues a new request for sending it asynchronously.
   *
   * @param adRequestContext the {@link AdRequestContext} to dispatch
   */
  public void enqueue(AdRequestContext adRequestContext) {
    accept(adRequestContext, null);
  }

  /**
   * Constructs an instance of {@link RequestQueue}.
   *
   * @param sessionSupplier a {@link ResultSupplier} of {@link Session}s that should be used for dispatching.
   */
  public RequestQueue(ResultSupplier<Session> sessionSupplier, Config config, UriMapper<String, AdRequestContext, HttpExecutor> uriMapper) {
    this.sessionSupplier = Optionals.requireNonNull(sessionSupplier);
    this.config = config;
    this.uriMapper = uriMapper;
    pending = new ConcurrentLinkedQueue<>();
    busy = new AtomicBoolean(false);
    listeners = new HashSet<>();
  }

  /**
   * Synchronized so that checking busy, polling and setting busy act as one step and two requests
   * never start together.
   */
  public synchronized void processNext() {
    if (!busy.get()) {
      Pair<AdRequestContext, EventSink<Boolean>> poll = pending.poll();
      if (poll != null) {
        busy.set(true);
        EventSink<Boolean> callback = poll.second;
        NativeEventSender sender = new NativeEventSender(sessionSupplier, config, uriMapper, wrapCallback(callback), this);
        sender.send(poll.first);
      }
    }
  }

  /**
   * Clears busy before calling back and moving on, so the next queued request can start.
   */
  private void finish(EventSink<Boolean> callback, Boolean event) {
    busy.set(false);
    if (callback != null) {
      callback.send(event);
    }
    processNext();
  }

  public EventSink<Boolean> wrapCallback(EventSink<Boolean> callback) {
    return (event) -> finish(callback, event);
  }

  @Override
  public void send(AdRequestContext event) {
    accept(event, null);
  }

  @Override
  public void accept(AdRequestContext adRequestContext, EventSink<Boolean> callback) {
    // Listeners are told after the request is queued and possibly started.
    pending.add(new Pair<>(adRequestContext, callback));
    processNext();
    for (EventSink<AdRequestContext> listener : listeners) {
      listener.send(adRequestContext);
    }
  }
}
