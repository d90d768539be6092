/*
 * Pairs a string label with an enabled flag and exposes both through Describable's getLabel and
 * isEnabled.
 */
package com.zalnenor.android.min;

public class TaggedValue implements Describable {

    public final String value;
    public final boolean enabled;

    public TaggedValue(String value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getLabel() {
        return value;
    }
}
