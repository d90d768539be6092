/*
 * A named pair of the fixed key OMIDPARTNER and a partner name-and-version string.
 */
package com.zalnenor.android.min;

public class OmidPartner extends NamedPair {
  public OmidPartner() {
    super("OMIDPARTNER", "Feedad/1.4.12");
  }
}
