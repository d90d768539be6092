package com.zalnenor.android.min;

import com.zalnenor.proto.VerificationService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sorts the VAST verifications by the service that runs their scripts.
 */
public final class Verifications {

    /**
     * @return the first script that Open Measurement runs (apiFramework "omid"), or null
     */
    public static TrackingGroup.TrackingEntry findResource(List<TrackingGroup.TrackingEntry> resources) {
        for (TrackingGroup.TrackingEntry resource : resources) {
            // The apiFramework match ignores case; an entry without a url is skipped so a later
            // one may match.
            if ("omid".equalsIgnoreCase(resource.apiFramework) && resource.url != null) {
                return resource;
            }
        }
        return null;
    }

    /**
     * Groups the verifications by service, in their order: those with an Open Measurement script
     * under VerificationServiceOpenMeasurement, the others under VerificationServiceUnknown.
     */
    public static Map<VerificationService, Collection<TrackingGroup>> groupByService(List<TrackingGroup> verifications) {
        // LinkedHashMap keeps services in the order first met, and each group keeps the input
        // order.
        Map<VerificationService, Collection<TrackingGroup>> groups = new LinkedHashMap<>();
        for (TrackingGroup verification : verifications) {
            // A verification goes in exactly one group; with no omid entry that has a url,
            // including an empty trackers list, it counts as unknown.
            VerificationService service = findResource(verification.trackers) != null
                    ? VerificationService.VerificationServiceOpenMeasurement
                    : VerificationService.VerificationServiceUnknown;
            Collection<TrackingGroup> group = groups.get(service);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(service, group);
            }
            group.add(verification);
        }
        return groups;
    }
}
