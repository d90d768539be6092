/*
 * Sends protobuf requests through ProtoRequest to the local server with a publisher token, and
 * checks that answers come back decoded and that failures surface as the right exceptions. The
 * server knows pub-1 with secret-1, so the right token makes a full round trip, a wrong secret is
 * answered 401 and an unknown request id 404. A response envelope built by hand, never signed with
 * the secret, fails in FavAuthInterceptor. Malformed client tokens are rejected when the holder is
 * built.
 */
package com.zalnenor.android.min;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.zalnenor.android.core.AdManager;
import com.zalnenor.proto.Auth$EncryptedResponseEnvelope;
import com.zalnenor.proto.Sessions$CreateNativeSessionRequest;
import com.zalnenor.proto.Sessions$CreateNativeSessionResponse;
import com.zalnenor.proto.Tags$GetNativeTagRequest;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

import standin.FeedAdServer;

/** The fav1 transport: signed and encrypted requests, verified and decrypted answers. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {
    FeedAdServer server;

    @Before
    public void startServer() throws Exception {
        server = new FeedAdServer();
        server.publishers.put("pub-1", "secret-1");
        // A static setting, so every request built after this goes to the local server.
        ApiUrlBuilder.apiBase = server.url("");
        AdManager.getInstance().clientToken = new ClientTokenHolder("pub-1:secret-1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    <T> ProtoRequest<T> request(String path, ThrowingFunction<byte[], T> decoder) {
        // Each call builds a fresh POST to the given API path; the decoder turns the decrypted
        // answer body into the response type.
        return new ProtoRequest<>(HttpMethod.POST, ApiUrlBuilder.buildApiUri(path), decoder);
    }

    @Test
    public void signedRoundTripThroughEncryptedGzipAnswer() throws Exception {
        // The server returns the bundle id as the session's app id, so reading com.demo back shows
        // the request arrived intact and the answer was decrypted and parsed.
        Sessions$CreateNativeSessionResponse response = request("/1/native/sessions", Sessions$CreateNativeSessionResponse::parseFrom)
                .send(Sessions$CreateNativeSessionRequest.newBuilder().setAppName("demo").setBundleId("com.demo").build()).value;
        assertEquals("com.demo", response.getSession().getAppId());
        assertEquals("demo", server.sessionRequests.get(0).getAppName());
        assertTrue(server.refused.isEmpty());
    }

    @Test
    public void wrongSecretIsRefusedAndUnknownPlacementIsAnErrorStatus() throws Exception {
        Tags$GetNativeTagRequest tagRequest = Tags$GetNativeTagRequest.newBuilder().setRequestId("unknown").build();
        // An unknown request id is answered 404, thrown as an HttpStatusException that carries the
        // status.
        HttpStatusException noFill = assertThrows(HttpStatusException.class,
                () -> request("/1/native/tags", Tags$GetNativeTagResponse::parseFrom).send(tagRequest));
        assertEquals(404, noFill.statusCode);

        // Same publisher, different secret: the server refuses the signature with 401.
        AdManager.getInstance().clientToken = new ClientTokenHolder("pub-1:wrong");
        HttpStatusException refused = assertThrows(HttpStatusException.class,
                () -> request("/1/native/tags", Tags$GetNativeTagResponse::parseFrom).send(tagRequest));
        assertEquals(401, refused.statusCode);
    }

    @Test
    public void answerWithATamperedSignatureIsRefused() throws Exception {
        Auth$EncryptedResponseEnvelope envelope = Auth$EncryptedResponseEnvelope.newBuilder()
                .setNonce(ByteString.copyFrom(new byte[16])).setPayload(ByteString.copyFrom(new byte[16]))
                .setSignature(ByteString.copyFrom(new byte[32])).build();
        Headers headers = new Headers();
        // Marks the body as a fav1 envelope, so the interceptor tries to verify it and fails with
        // an EncryptionException.
        headers.set("Content-Type", "application/x-fav1");
        HttpResponse response = new HttpResponse(200, envelope.toByteArray(), URI.create("/"), URI.create("/"), headers, null);
        assertThrows(EncryptionException.class,
                () -> new FavAuthInterceptor(AdManager.getInstance().clientToken).interceptResponse(response));
    }

    @Test
    public void badClientTokensAreRejected() {
        // Null, empty, no colon, and an empty part on either side of the colon all fail in the
        // constructor.
        for (String token : new String[] {null, "", "no-separator", ":secret", "pub:"}) {
            assertThrows(InvalidArgumentError.class, () -> new ClientTokenHolder(token));
        }
    }
}
