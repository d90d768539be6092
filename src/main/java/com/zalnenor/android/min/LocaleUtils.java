/*
 * Turns a locale into a language or language_country code and looks that code up in a map of
 * localized strings, falling back to the language alone.
 */
package com.zalnenor.android.min;

import java.util.Locale;
import java.util.Map;

public class LocaleUtils {
  /**
   * A locale with no language gives "en" whatever its country is. For example, German in Austria
   * gives "de_AT", and German without a country gives "de".
   */
  public static String toLocaleCode(final Locale deviceLocale) {
    final String country = deviceLocale.getCountry();
    final String language = deviceLocale.getLanguage();
    final StringBuilder builder = new StringBuilder();
    if (language != null && language.length() > 0) {
      builder.append(language);
      if (country != null && country.length() > 0) {
        builder.append("_");
        builder.append(country);
      }
    } else {
      builder.append("en");
    }
    return builder.toString();
  }

  public static String localize(final Locale deviceLocale, final Map<String, String> locales) {
    final String localeCode = toLocaleCode(deviceLocale);
    final String candidate = locales.get(localeCode);
    // For example, if "de_AT" is missing, the lookup retries with "de" and returns null if that is
    // also absent.
    if (candidate == null) {
      return locales.get(localeCode.split("_")[0]);
    }
    return candidate;
  }
}
