package com.zendelia.visx.sdk.remote_config.model;

/**
 * One parameter of an ad unit's remote configuration. The SDK only counts them so far; no field
 * is read.
 */
public final class ParametersItem {
}
