/*
 * Supplies the BREAKPOSITION URL macro, whose value is fixed once in the constructor from a
 * PlacementContext.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.PlacementContext;

public class BreakPositionParam implements UrlMacro {

    public final String value;

    public BreakPositionParam(PlacementContext breakPositionType) {
        // A null context, ordinal 0 or any ordinal above 4 keeps "0". Ordinals 1 to 4 give "4",
        // "1", "2" and "3"; for example, ordinal 3 gives "2". The mapping follows declaration
        // order, so reordering the enum constants changes the output.
        String value = "0";
        if (breakPositionType != null) {
            switch (breakPositionType.ordinal()) {
                case 1:
                    value = "4";
                    break;
                case 2:
                    value = "1";
                    break;
                case 3:
                    value = "2";
                    break;
                case 4:
                    value = "3";
                    break;
            }
        }
        this.value = value;
    }

    @Override
    public String getName() {
        return "BREAKPOSITION";
    }

    @Override
    public String getValue() {
        return value;
    }
}
