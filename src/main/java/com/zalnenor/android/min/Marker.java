/*
 * Interface with no members, so implementing it adds no methods.
 */
package com.zalnenor.android.min;

public interface Marker {
}
