/*
 * Adds gzip negotiation to requests and inflates gzip response bodies. interceptRequest returns a
 * new ResourceData whose headers ask for gzip, creating Headers when none were set.
 * interceptResponse inflates the body only when Content-Encoding says gzip and otherwise returns
 * the response object as it came in.
 */
package com.zalnenor.android.min;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GzipInterceptor implements RequestInterceptor {

    @Override
    public ResourceData interceptRequest(ResourceData data) {
        Headers options = data.options;
        // With null options a new Headers is made; otherwise the given one is changed in place.
        if (options == null) {
            options = new Headers();
        }
        options.set("Accept-Encoding", "gzip");
        return new ResourceData(data.type, data.uri, data.data, options);
    }

    @Override
    public HttpResponse interceptResponse(HttpResponse response) throws IOException {
        // A missing header maps to "", and lowercasing lets "GZIP" or "Gzip" match too.
        String contentEncoding = Optionals.mapOrElse(response.responseHeaders.get("Content-Encoding"), String::toLowerCase, "");
        if ("gzip".equals(contentEncoding)) {


            // create objects to hold data
            ByteArrayInputStream bInput = null;
            GZIPInputStream gInput = null;

            int length = response.body.length;
            bInput = new ByteArrayInputStream (response.body);
            gInput = new GZIPInputStream (bInput);
            // stream to hold the data
            ByteArrayOutputStream bOutput = new ByteArrayOutputStream ();
            // data object for read
            byte [] buffer = new byte [1024];
            // read out the data and write it to the buffer
            while (true) {
                int bytes_read = gInput.read (buffer);
                // read gives -1 at end of stream; corrupt gzip data throws IOException out of this
                // method.
                if (bytes_read <= 0)
                    break;
                bOutput.write (buffer, 0, bytes_read);
            }
            // cleanup
            gInput.close();
            bOutput.close();
            return new HttpResponse(response.statusCode, bOutput.toByteArray(), response.url, response.requestUri, response.responseHeaders, response.requestHeaders);
        }
        return response;
    }
}
