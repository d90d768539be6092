package com.zendelia.visx.sdk.remote_config;

import com.zendelia.visx.sdk.remote_config.model.ParametersItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the remote configuration: the parameters of each ad unit by scope ("placement",
 * "mediation", "logging").
 */
public final class RemoteConfigHandler {
    /**
     * Created by the first VisxAdSDKManager if it is still null, then shared by every ad unit.
     */
    public static RemoteConfigHandler instance = null;

    /**
     * Keyed by ad unit id, then by scope.
     */
    public final Map<String, Map<String, List<ParametersItem>>> adUnitParameters = new HashMap<>();

    /**
     * @return the ad unit's parameters in the scope, an empty list when it has none; never null
     */
    public List<ParametersItem> getParameters(final String adUnitId, final String scope) {
        final Map<String, List<ParametersItem>> scopes = adUnitParameters.get(adUnitId);
        final List<ParametersItem> parameters = scopes != null ? scopes.get(scope) : null;
        // A missing scope gets a new list each time, so adding to it leaves the configuration
        // unchanged.
        return parameters != null ? parameters : new ArrayList<>();
    }
}
