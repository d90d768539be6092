/*
 * Marker interface tying an ad message to protobuf's lite message-or-builder contract.
 */
package com.zalnenor.android.min;

import com.google.protobuf.MessageLiteOrBuilder;

public interface AdMessageOrBuilder extends MessageLiteOrBuilder {
}
