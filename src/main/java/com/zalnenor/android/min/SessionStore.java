/*
 * Keeps the current session's id, app id and expiry in memory, starting from a default Session,
 * and saves only the session id to shared preferences. get builds a Session from the in-memory
 * values plus that saved id, so a new store keeps only the id from earlier sessions.
 */
package com.zalnenor.android.min;

import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class SessionStore implements EventSink<Session>, ValueProvider<Session> {

  public SharedPreferences preferences;

  public final AtomicReference<String> sessionId;
  public final AtomicReference<String> appId;
  public final AtomicLong expiry;

  public SessionStore(SharedPreferences preferences) {
    this.preferences = preferences;
    final Session session = new Session();
    sessionId = new AtomicReference<>(session.getSessionId());
    appId = new AtomicReference<>(session.getAppId());
    expiry = new AtomicLong(session.getExpiry());
  }

  @Override
  public void send(Session session) {
    // Stores the session's id under "previousId": the next session names it as its parent; get()
    // returns it, with "" if none has been stored.
    preferences.edit().putString("previousId", session.sessionId).apply();
    // Updates the in-memory copy that get reads back.
    sessionId.set(session.sessionId);
    appId.set(session.appId);
    expiry.set(session.expiry);
  }

  @Override
  public Session get() {
    // Arguments are the current id, the saved previous id, the expiry and the app id, in that
    // order.
    return new Session(sessionId.get(), preferences.getString("previousId", ""), expiry.get(),
        appId.get());
  }
}
