/*
 * Synchronous value source whose get may fail with HTTP, mapping or encoding exceptions.
 */
package com.zalnenor.android.min;

import java.io.UnsupportedEncodingException;

public interface ResultSupplier<T> {

    T get() throws HttpStatusException, ProtoMappingException, UnsupportedEncodingException;
}
