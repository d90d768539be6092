/*
 * Pair named REGULATIONS, valued gdpr with consent and empty without.
 */
package com.zalnenor.android.min;

public class RegulationsGdpr extends NamedPair {

  public RegulationsGdpr(boolean consent) {
    super("REGULATIONS", consent ? "gdpr" : "");
  }
}
