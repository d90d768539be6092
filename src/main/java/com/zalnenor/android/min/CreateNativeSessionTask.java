/*
 * Creates a native ad session by POSTing the request from requestProvider to the
 * "/1/native/sessions" API uri and parsing the reply as a protobuf CreateNativeSessionResponse.
 * apply does the same parsing as a standalone function over an InputStream and wraps IO failures
 * in ProtoMappingException.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Sessions$CreateNativeSessionRequest;
import com.zalnenor.proto.Sessions$CreateNativeSessionResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

public class CreateNativeSessionTask implements ResultSupplier<Sessions$CreateNativeSessionResponse>, ThrowingFunction
{
    public final URI sessionsUri = ApiUrlBuilder.buildApiUri( "/1/native/sessions" );
    
    public ValueProvider<Sessions$CreateNativeSessionRequest> requestProvider;
    
    @Override
    public Object apply( Object object ) throws ProtoMappingException
    {
        // The argument must be an InputStream; any other type fails the cast with a
        // ClassCastException before parsing starts.
        InputStream input = (InputStream) object;

        try
        {
            return Sessions$CreateNativeSessionResponse.parseFrom( input );
        }
        catch( IOException exception )
        {
            throw new ProtoMappingException( exception );
        }
    }

    public CreateNativeSessionTask( ValueProvider<Sessions$CreateNativeSessionRequest> provider )
    {
        this.requestProvider = Optionals.requireNonNull(provider);
    }

    @Override
    public Sessions$CreateNativeSessionResponse get() throws HttpStatusException, ProtoMappingException
    {
        ProtoRequest<Sessions$CreateNativeSessionResponse> request = new ProtoRequest<>( 
                                                    HttpMethod.POST, this.sessionsUri, 
                                                    Sessions$CreateNativeSessionResponse::parseFrom 
                                                    );

        // The request body is taken from the provider on every call, so each get sends the
        // provider's current value. Only the parsed response value is returned.
        return request.send( requestProvider.get() ).value;
    }
}
