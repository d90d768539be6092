/*
 * Lets a request be changed before sending and a response after it arrives; both hooks can fail
 * with EncryptionException.
 */
package com.zalnenor.android.min;

import java.io.IOException;

public interface RequestInterceptor {
  ResourceData interceptRequest(ResourceData request) throws EncryptionException;

  HttpResponse interceptResponse(HttpResponse response) throws EncryptionException, IOException;
}
