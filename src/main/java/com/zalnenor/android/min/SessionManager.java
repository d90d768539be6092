/*
 * Supplies the current session. It reuses the stored one until its expiry passes; otherwise it
 * requests a new session from the server, and map combines the response with the previously stored
 * session. Both get and map go through the shared session store, which also saves each new
 * session.
 */
package com.zalnenor.android.min;

import android.content.Context;

import com.zalnenor.proto.Sessions$CreateNativeSessionResponse;

public class SessionManager implements ResultSupplier<Session>,
    Mapper<Sessions$CreateNativeSessionResponse, Session> {

  public Config config;

  public ClientTokenHolder clientToken;

  public UserInfo deviceInfo;

  public final SessionStore sessionStore;

  public SessionManager(final Context context, final Config config,
      final ClientTokenHolder clientToken, final UserInfo deviceInfo) {
    this.config = Optionals.requireNonNull(config);
    this.clientToken = clientToken;
    this.deviceInfo = deviceInfo;
    this.sessionStore =
        new SessionStore(
            Optionals.requireNonNull(context).getApplicationContext().getSharedPreferences(
                "feedad_session_store", Context.MODE_PRIVATE));
  }

  @Override
  public Session map(final Sessions$CreateNativeSessionResponse in) {
    // The stored session is passed in as the previous one when the new session is built.
    Session previous = this.sessionStore.get();
    Session result = new Session(previous, in.getSession());
    this.sessionStore.send(result);
    return result;
  }

  @Override
  public synchronized Session get() throws HttpStatusException, ProtoMappingException {
    Session prefSession = this.sessionStore.get();

    CreateNativeSessionRequestProvider provider =
        new CreateNativeSessionRequestProvider(this.sessionStore, config, clientToken,
            deviceInfo);

    // A session whose expiry equals the current time already counts as expired. A failed request
    // propagates as HttpStatusException or ProtoMappingException.
    boolean expired = prefSession.expiry <= System.currentTimeMillis();

    return expired ? map(new CreateNativeSessionTask(provider).get()) : prefSession;
  }
}
