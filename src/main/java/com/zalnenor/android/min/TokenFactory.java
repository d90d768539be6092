/*
 * Hands out cancellation tokens tagged with a generation from a shared counter. A token is active
 * only while its generation is the latest and its base token is active, so creating a token or
 * incrementing counter directly retires every older token.
 */
package com.zalnenor.android.min;

import java.util.concurrent.atomic.AtomicInteger;

public class TokenFactory {
  public final AtomicInteger counter = new AtomicInteger(0);

  public class Token extends CancellationToken {
    public int generation;

    public Token(int generation) {
      super(null);
      this.generation = generation;
    }

    @Override
    public boolean isActive() {
      return generation == TokenFactory.this.counter.get() && super.isActive();
    }
  }

  public synchronized CancellationToken createToken() {
    return new Token(counter.incrementAndGet());
  }

}
