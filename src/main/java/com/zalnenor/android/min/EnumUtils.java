/*
 * Reports whether an enum value appears among the varargs, compared by reference.
 */
package com.zalnenor.android.min;

import java.util.Arrays;

public class EnumUtils
{
    @SafeVarargs
    public static <T extends Enum> boolean containsEnum(T value, T ... list) {
        return Query.wrap(Arrays.asList(list))
                .anyMatch(item -> value == item);
    }
}
