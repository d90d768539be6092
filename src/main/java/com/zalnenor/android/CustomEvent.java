package com.zalnenor.android;

import com.zalnenor.android.min.Optionals;

import java.util.Currency;

/**
 * A {@link CustomEvent} is a custom event with a label.
 *
 * Optionally, a currency code and an amount can be attached to the {@link CustomEvent}.
 */
public final class CustomEvent {
  final private String label;
  final private long revenue;
  private final String currency;

  /**
   * Construct a CustomEvent with an arbitrary label.
   */
  public CustomEvent(String label) {
    this.label = Optionals.requireNonNull(label);
    if (this.label.isEmpty()) {
      throw new IllegalArgumentException("label is empty");
    }
    // Length is counted in UTF-16 chars, so a label of 256 chars passes and 257 fails.
    if (this.label.length() > 256) {
      throw new IllegalArgumentException("label is longer than 256 characters");
    }

    // Zero revenue and null currency mark an event without an amount.
    this.revenue = 0;
    this.currency = null;
  }

  /**
   * Construct a CustomEvent with an amount and currency code.
   *
   * @param label {@link String} label
   * @param revenue an amount in the given currency
   * @param currency must be an ISO 4217 3-letter code, such as "USD" or "EUR"
   */
  public CustomEvent(String label, long revenue, String currency) {
    this.label = Optionals.requireNonNull(label);
    if (this.label.isEmpty()) {
      throw new IllegalArgumentException("label is empty");
    }
    if (this.label.length() > 256) {
      throw new IllegalArgumentException("label is longer than 256 characters");
    }

    this.revenue = revenue;
    // Currency.getInstance throws on a null or unknown code, so this constructor never yields a
    // null currency.
    this.currency = Currency.getInstance(currency).getCurrencyCode();
  }

  /**
   * @return an ISO 4217 3-letter currency code, such as "USD" or "EUR", or null if no currency was given.
   */
  public String getCurrency() {
    return currency;
  }

  /**
   * @return a {@link String} with the label associated to this event.
   */
  public String getLabel() {
    return label;
  }

  /**
   * @return a long containing the revenue amount in the currency given by {@link #getCurrency()}, or zero if unused.
   */
  public long getRevenue() {
    return revenue;
  }
}
