package com.zalnenor.android.min;

import com.zalnenor.proto.UnknownMacros;

/**
 * What becomes of the macros in a URL that no value fills (see MacroUrlBuilder): kept URL-encoded
 * for Video, -1 for View, -2 for Native; ENCODE, the format of events without a tag, and any
 * other removes them. The tag's config says which one its URLs use.
 */
public enum AdFormat {
    ENCODE,
    Video,
    View,
    Native;

    /**
     * Each of the three listed settings maps to its format. Any other setting falls to ENCODE,
     * which removes unfilled macros. A null argument throws NullPointerException from the switch.
     */
    public static AdFormat forUnknownMacros(UnknownMacros unknownMacros) {
        switch (unknownMacros) {
            case UnknownMacrosEncode:
                return Video;
            case UnknownMacrosView:
                return View;
            case UnknownMacrosNative:
                return Native;
            default:
                return ENCODE;
        }
    }
}
