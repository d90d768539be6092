/*
 * Pairs a name with an Open Measurement SDK Partner object, both held in final fields.
 */
package com.zalnenor.android.min;

import com.iab.omid.library.feedad.adsession.Partner;

public class OmidPartnerEntry {
  public final String name;
  public final Partner partner;

  public OmidPartnerEntry(final String name, final Partner partner) {
    this.name = name;
    this.partner = partner;
  }
}
