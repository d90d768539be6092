/*
 * Parses and formats VAST-style time values and reads trimmed XML attributes. parseTime accepts
 * HH:MM:SS with an optional .mmm part and returns milliseconds. parseTimeOrPercent falls back to a
 * percentage of a known duration. formatTime does the reverse of parseTime and always prints
 * milliseconds.
 */
package com.zalnenor.android.min;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class TimeUtils {
    /**
     * Hours take exactly two digits; minutes and seconds run from 00 to 59.
     */
    public static final Pattern timePattern = Pattern.compile("(\\d{2}):([0-5][0-9]):([0-5][0-9])");
    public static final Pattern timeMillisPattern = Pattern.compile("(\\d{2}):([0-5][0-9]):([0-5][0-9])\\.([0-9]{3})");
    public static final Pattern percentPattern = Pattern.compile("(\\d{1,3})%");

    public static long parseTime(String timeString) throws VastFormatException {

        Matcher m = timePattern.matcher(timeString);
        if (!m.matches()) {
            // The plain pattern is tried first, and the millisecond form only when it fails.
            m = timeMillisPattern.matcher(timeString);
            if (!m.matches()) {
                throw new VastFormatException("invalid time format: " + timeString, null);
            }
        }

        long duration = 0;
        int hours = Integer.parseInt(m.group(1));
        int minutes = Integer.parseInt(m.group(2));
        int seconds = Integer.parseInt(m.group(3));

        // Example: "01:02:03.250" gives 3600000 + 120000 + 3000 + 250 = 3723250.
        duration += hours * 60 * 60 * 1000;
        duration += minutes * 60 * 1000;
        duration += seconds * 1000;
        // groupCount reports the matched pattern's group count, so only the millisecond pattern
        // adds group 4.
        if (m.groupCount() == 4) {
            duration += Integer.parseInt(m.group(4));
        }

        return duration;
    }

    public static long parseTimeOrPercent(String timeString, long duration) throws VastFormatException {

        try {
            return parseTime(timeString);
        } catch (VastFormatException e) {

            final Matcher m = percentPattern.matcher(timeString);
            // A one- to three-digit percentage scales the duration, so "25%" of 20000 gives 5000;
            // any non-positive duration throws the duration message, whatever the string.
            if (m.matches() && duration > 0) {
                final int percentValue = Integer.parseInt(m.group(1));
                return (long)(duration * (percentValue / 100.f));
            } else if (duration <= 0) {
                throw new VastFormatException("trying to decode a percentage time on an invalid duration", null);
            } else {
                throw new VastFormatException("invalid time format: " + timeString, null);
            }
        }
    }

    public static String formatTime(long duration) {
        // Minutes, seconds and milliseconds are each taken modulo their unit, so 3723250 formats
        // as "01:02:03.250".
        return String.format(Locale.getDefault(), "%02d:%02d:%02d.%03d",
                TimeUnit.MILLISECONDS.toHours(duration),
                TimeUnit.MILLISECONDS.toMinutes(duration) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(duration) % TimeUnit.MINUTES.toSeconds(1),
                TimeUnit.MILLISECONDS.toMillis(duration) % TimeUnit.SECONDS.toMillis(1)
        );
    }

    public static String getAttribute(NamedNodeMap attrs, String attrName) {
        Node attr = attrs.getNamedItem(attrName);
        if (attr == null) {
            return null;
        }
        String value = attr.getNodeValue();
        // A missing attribute yields null; a present value is trimmed.
        return value != null ? value.trim() : null;
    }

    public static boolean getBooleanAttribute(NamedNodeMap attrs, String attrName, boolean defaultValue) {
        final String value = getAttribute(attrs, attrName);
        // Boolean.parseBoolean ignores case and gives false for anything but "true"; the default
        // applies only when the attribute is absent.
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }
}
