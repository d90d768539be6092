package com.zalnenor.android.min;

/**
 * A consent manager: the consent, the consent string, and listeners for changes of either.
 */
public interface ConsentManager {
  /**
   * The listener runs when the consent or the consent string changes.
   */
  void addListener(Runnable runnable);
  void removeListener(Runnable runnable);
  Describable getConsentString();
  TriState getConsent();
}
