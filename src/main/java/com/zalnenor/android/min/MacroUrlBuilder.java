/*
 * Expands a URL template in three passes. First, named placeholders from a tag config map are
 * applied. Next, each bracketed macro whose value is not null, such as [REASON], is replaced by
 * its URL-encoded value. Finally, any bracketed token still left gets a fallback chosen by ad
 * format. createForAd builds the macro list for tracking requests from an AdRequestContext, and
 * createForNative builds it for native VAST requests from a tag response and a privacy provider.
 * The result is trimmed, passed through the UrlEncodingRules replacements and parsed into a URI.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replaces url macros in VAST urls
 */
public class MacroUrlBuilder implements UriBuilder {
    public final Map<String, String> placeholders;
    public final UrlMacro[] macros;

    public static MacroUrlBuilder createForAd(
            final AdRequestContext adRequest,
            final ValueProvider<String> sessionIdProvider,
            final ValueProvider<String> advertisingIdProvider
    ) {
        // Without a native tag, no tracker placeholders are applied and only the macros run.
        Map<String, String> vastTrackerPlaceholders = Optionals.mapOrElse(
                adRequest.getNativeTag(),
                r -> r.getTag().getConfig().getVastTrackerPlaceholdersMap(),
                new HashMap<>()
        );

        return new MacroUrlBuilder(vastTrackerPlaceholders,
                new ErrorCodeParam(adRequest.getErrorCode()),
                new ContentPlayheadParam(adRequest.getContentPlayhead()),
                new CacheBustingGenerator(),
                new AssetUri(adRequest.getUri()),
                new DeviceParam(),
                new SessionIdParam(sessionIdProvider),
                new AdvertisingIdParam(advertisingIdProvider),
                new AdServingIdParam(adRequest.getAdServingId()),
                new BreakPositionParam(adRequest.getPlacementContext()),
                new UniversalAdIdentifier(adRequest.getUniversalAdIds()),
                new ReasonError(adRequest instanceof VerificationFailedEvent
                        ? ((VerificationFailedEvent) adRequest).verificationCount
                        : null),
                new GdprParam(Optionals.mapOrElse(
                        adRequest.getConsent(),
                        Describable::isEnabled, false
                )),
                new RegulationsGdpr(Optionals.mapOrElse(
                        adRequest.getConsent(),
                        Describable::isEnabled, false
                )),
                new GdprConsentParam(adRequest.getConsent() != null ? adRequest.getConsent().getLabel() : null)
        );
    }

    public static MacroUrlBuilder createForNative(
            final Tags$GetNativeTagResponse tagResponse,
            final ValueProvider<String> sessionIdProvider,
            final ValueProvider<String> advertisingIdProvider,
            final ValueProvider<Describable> privacySettingsProvider
    ) {
        // Unlike createForAd, the placeholders come from the VAST request map and OmidPartner is
        // added. The privacy provider is queried separately for each GDPR macro.
        return new MacroUrlBuilder(
                tagResponse.getTag().getConfig().getVastRequestPlaceholdersMap(),
                new CacheBustingGenerator(),
                new DeviceParam(),
                new SessionIdParam(sessionIdProvider),
                new AdvertisingIdParam(advertisingIdProvider),
                new BreakPositionParam(tagResponse.getTrackingConfig().getPlacementContext()),
                new GdprParam(Optionals.mapOrElse(
                        privacySettingsProvider.get(),
                        Describable::isEnabled, false
                )),
                new RegulationsGdpr(Optionals.mapOrElse(
                        privacySettingsProvider.get(),
                        Describable::isEnabled, false
                )),
                new GdprConsentParam(privacySettingsProvider.get() != null ? privacySettingsProvider.get().getLabel() : null),
                new OmidPartner()
        );
    }

    public MacroUrlBuilder(final Map<String, String> placeholders, final UrlMacro... macros) {
        this.placeholders = placeholders;
        this.macros = macros;
    }

    @Override
    public URI build(final String urlTemplate, final AdFormat adFormat)
            throws URISyntaxException {
        String url = PlaceholderFormatter.applyMacros(urlTemplate, placeholders);

        for (UrlMacro macro : macros) {
            // Macros with a null value are skipped here, so their brackets remain for the leftover
            // pass below.
            String macroValue = macro.getValue();
            if (macroValue != null) {
                // Matches the literal text "[NAME]" for the macro's name, and replaces every
                // occurrence.
                Pattern pattern = Pattern.compile("\\[" + macro.getName() + "]");
                Matcher matcher = pattern.matcher(url);
                String value;
                try {
                    // UTF-8 is a charset every Java platform must support. URLEncoder also
                    // percent-encodes '$' and '\\', so the encoded value can be passed to
                    // replaceAll without being read as a group reference.
                    value = URLEncoder.encode(macroValue, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    continue;
                }
                url = matcher.replaceAll(value);
            }
        }

        // The non-greedy match keeps adjacent tokens apart: "[A][B]" yields "[A]" and "[B]", not
        // one match spanning both.
        Pattern macroMatcher = Pattern.compile("(\\[.+?])");
        Matcher m = macroMatcher.matcher(url);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String key = m.group(1);
            String replacement = "";
            // Video keeps the token but encodes it, so "[FOO]" becomes "%5BFOO%5D". View puts "-1"
            // and Native puts "-2", and any other format removes the token.
            switch (adFormat) {
                case Video:
                    try {
                        replacement = URLEncoder.encode(key, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        replacement = "";
                    }
                    break;
                case View:
                    replacement = "-1";
                    break;
                case Native:
                    replacement = "-2";
                    break;
            }
            m.appendReplacement(sb, replacement);
        }
        // appendTail copies the text after the last match; without it the end of the URL would be
        // lost.
        m.appendTail(sb);
        url = sb.toString();
        url = url.trim();

        for (String[] pair : UrlEncodingRules.replacements) {
            url = url.replaceAll(pair[0], pair[1]);
        }

        // A template that reduces to nothing after trimming is rejected before URI parsing.
        if (url.length() == 0) {
            throw new URISyntaxException(url, "cannot be empty");
        }

        return new URI(url);
    }
}
