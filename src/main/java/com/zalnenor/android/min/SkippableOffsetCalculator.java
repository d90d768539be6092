/*
 * Copies tag info into an ad payload and, for interstitial and standalone tags only, sets the skip
 * offset from the tag config's skippable mode. Offset mode parses the configured offset against
 * the ad duration. Unskippable mode, or an offset that cannot be parsed, gives -1. Any other mode
 * keeps the VAST skip offset. Other ad types get the payload without their skip offset being
 * touched.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.AdType;
import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

public class SkippableOffsetCalculator implements BiMapper {
    @Override
    public Object apply(Object a, Object b) {
        // Both arguments are cast without checks; passing other types throws ClassCastException.
        Tags$GetNativeTagResponse tagResponse = (Tags$GetNativeTagResponse) a;
        AdTagInfo builder = (AdTagInfo) b;

        final AdPayload.AdPayloadBuilder field = new AdPayload.AdPayloadBuilder(builder);

        // Only interstitial and standalone ad types have their skip offset adjusted.
        if (EnumUtils.containsEnum(tagResponse.getTag().getAdType(), new AdType[] { AdType.AdTypeInterstitial, AdType.AdTypeStandalone }))
        {
            long skipAfterDurationLong;
            // Other skippable modes fall back to the VAST skip offset.
            skipAfterDurationLong = builder.getSkipOffset();

            final Models$TagConfig config = tagResponse.getTag().getConfig();
            switch( config.getSkippableMode() )
            {
                case SkippableModeOffset:
                {
                    try
                    {
                        // The offset may be a time or a percentage of the duration; an unparsable
                        // value makes the ad unskippable.
                        skipAfterDurationLong = TimeUtils.parseTimeOrPercent(config.getSkippableOffset(), builder.getDuration());
                    }
                    catch( VastFormatException exception )
                    {
                        // -1 is also what unskippable mode sets, so a bad offset behaves the same
                        // as an unskippable ad.
                        skipAfterDurationLong = -1L;
                    }
                    break;
                }
                case SkippableModeUnskippable:
                {
                    skipAfterDurationLong = -1L;
                    break;
                }
            }

            // The offset is written to the builder only inside this branch.
            field.skipOffset = skipAfterDurationLong;
        }
        return field.build();
    }
}
