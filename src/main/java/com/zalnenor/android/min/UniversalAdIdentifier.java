/*
 * URL macro UNIVERSALADID. Its value joins each tracker's registry and value with a space,
 * separated by commas in iteration order, and is null when there are no trackers.
 */
package com.zalnenor.android.min;

import java.util.Collection;
import java.util.Iterator;

public class UniversalAdIdentifier implements UrlMacro {

  public final Collection<Tracker> adIds;

  public UniversalAdIdentifier(Collection<Tracker> adIds) {
    this.adIds = adIds;
  }

  @Override
  public String getName() {
    return "UNIVERSALADID";
  }

  @Override
  public String getValue() {
    if (adIds.isEmpty()) {
      return null;
    } else {
      StringBuilder builder = new StringBuilder();
      Iterator<Tracker> iterator = adIds.iterator();
      while (iterator.hasNext()) {
        Tracker adId = iterator.next();
        // For example, trackers (r1, a) and (r2, b) give "r1 a,r2 b"; no escaping is applied.
        builder.append(String.format("%s %s", adId.registry, adId.value));
        if (iterator.hasNext()) {
          builder.append(",");
        }
      }
      return builder.toString();
    }
  }
}
