/*
 * Protobuf HTTP request that also decodes the response body with a supplied decoder and returns
 * the value together with the response.
 */
package com.zalnenor.android.min;

import com.google.protobuf.MessageLite;

import java.net.URI;

public class ProtoRequest<T> extends ProtobufRequest {

    public final ThrowingFunction<byte[], T> decoder;

    public ProtoRequest(HttpMethod method, URI uri, ThrowingFunction<byte[], T> decoder) {
        super(method, uri);
        this.decoder = Optionals.requireNonNull(decoder);
    }


    public Result<T> send(MessageLite request) throws HttpStatusException, ProtoMappingException {
        // A null request is sent without a body. HTTP errors from execute propagate unchanged,
        // while any throwable from the decoder becomes a ProtoMappingException.
        HttpResponse response = execute(request != null ? request.toByteArray() : null);
        try {
            T result = decoder.apply(response.body);
            return new Result<>(result, response);
        } catch (Throwable t) {
            throw new ProtoMappingException(t);
        }

    }

    public static final class Result<T> {
        public final T value;
        public final HttpResponse metadata;

        public Result(T value, HttpResponse metadata) {
            this.value = value;
            this.metadata = metadata;
        }

    }

}
