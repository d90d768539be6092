package standin;

import com.google.protobuf.ByteString;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalnenor.android.min.HmacUtil;
import com.zalnenor.android.min.RequestSigner;
import com.zalnenor.proto.AdType;
import com.zalnenor.proto.Auth$AuthorizationHeader;
import com.zalnenor.proto.Auth$EncryptedRequestEnvelope;
import com.zalnenor.proto.Auth$EncryptedResponseEnvelope;
import com.zalnenor.proto.AudioMode;
import com.zalnenor.proto.BackgroundMode;
import com.zalnenor.proto.Events$CreateNativeEventRequest;
import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Models$Session;
import com.zalnenor.proto.Models$Tag;
import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.PlacementSource;
import com.zalnenor.proto.Sessions$CreateNativeSessionRequest;
import com.zalnenor.proto.Sessions$CreateNativeSessionResponse;
import com.zalnenor.proto.Tags$GetNativeTagRequest;
import com.zalnenor.proto.Tags$GetNativeTagResponse;
import com.zalnenor.proto.TrackingConfig;
import com.zalnenor.proto.VerificationService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the FeedAd ad server (not served here): a JDK HttpServer on 127.0.0.1 that speaks
 * the fav1 envelope. Each request's signature is checked with the publisher's client secret
 * (401 if it does not match); sessions, tags and events are decrypted, kept for the caller to read,
 * and answered from what they hold, encrypted and gzipped when asked. A placement it does not
 * know gets 404, no fill.
 */
public class FeedAdServer {

    public final HttpServer server;
    /** publisher id to client secret */
    public final Map<String, String> publishers = new HashMap<>();
    public final Set<String> placements = new HashSet<>();
    public long sessionLifetimeMillis = 60 * 60 * 1000;

    public final List<Sessions$CreateNativeSessionRequest> sessionRequests = new CopyOnWriteArrayList<>();
    public final List<Tags$GetNativeTagRequest> tagRequests = new CopyOnWriteArrayList<>();
    public final List<Models$NativeEvent> events = new CopyOnWriteArrayList<>();
    public final List<String> refused = new CopyOnWriteArrayList<>();
    /** vendors that tags let run verifications (none: any vendor) */
    public final Set<String> verificationVendorWhitelist = new HashSet<>();
    /** paths of the Open Measurement scripts asked for */
    public final List<String> omidScriptRequests = new CopyOnWriteArrayList<>();

    private final AtomicInteger counter = new AtomicInteger();
    private final SecureRandom random = new SecureRandom();

    public FeedAdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/1/native/sessions", exchange -> handle(exchange, this::session));
        server.createContext("/1/native/tags", exchange -> handle(exchange, this::tag));
        server.createContext("/1/native/events", exchange -> handle(exchange, this::event));
        server.createContext("/omid/", this::omidScript);
        server.start();
    }

    /** "http://127.0.0.1:port" + path */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    interface Endpoint {
        /** the answer's protobuf bytes, or null for a 404 */
        byte[] answer(String publisherId, byte[] request) throws IOException;
    }

    byte[] session(String publisherId, byte[] body) throws IOException {
        Sessions$CreateNativeSessionRequest request = Sessions$CreateNativeSessionRequest.parseFrom(body);
        sessionRequests.add(request);
        String appId = request.getBundleId().isEmpty() ? publisherId + "-app" : request.getBundleId();
        return Sessions$CreateNativeSessionResponse.newBuilder()
                .setSession(Models$Session.newBuilder()
                        .setId("session-" + counter.incrementAndGet())
                        .setAppId(appId)
                        .setExpiry(System.currentTimeMillis() + sessionLifetimeMillis))
                .build().toByteArray();
    }

    byte[] tag(String publisherId, byte[] body) throws IOException {
        Tags$GetNativeTagRequest request = Tags$GetNativeTagRequest.parseFrom(body);
        tagRequests.add(request);
        // the SDK sends the placement id in request_id and its own request id in tag_hash
        String placementId = request.getRequestId();
        if (!placements.contains(placementId)) {
            return null;
        }
        AdType adType = request.getPlacementSource() == PlacementSource.PlacementSourceInterstitial
                ? AdType.AdTypeInterstitial
                : request.getPlacementSource() == PlacementSource.PlacementSourceStandalone
                        ? AdType.AdTypeStandalone : AdType.AdTypeNative;
        return Tags$GetNativeTagResponse.newBuilder()
                .setTag(Models$Tag.newBuilder()
                        .setId(placementId + "-tag-" + counter.incrementAndGet())
                        .setAdType(adType)
                        .setVastUrl(url("/vast?placement=" + placementId))
                        .setConfig(Models$TagConfig.newBuilder()
                                .setAutoplay(true)
                                .setAudioMode(AudioMode.AudioModeMuted)
                                .setBackgroundMode(BackgroundMode.BackgroundModePause)
                                .setViewabilityAreaPercentage(0.5f)
                                .setViewabilityTrackingAreaPercentage(0.5f)
                                .setViewabilityDuration(1000)
                                .setCountdown(true)
                                .setClickout(true)
                                .setMuteable(true))
                        .setVerificationOmUrl(url("/omid/omsdk-v1.js"))
                        .addVerificationServices(VerificationService.VerificationServiceOpenMeasurement)
                        .addAllVerificationVendorWhitelist(verificationVendorWhitelist))
                .setPlacementGroupId(placementId)
                .setTagRequestId(request.getTagHash())
                .setMaxWrapperDepth(5)
                .setMaxBitrate(100000)
                .setTrackingConfig(TrackingConfig.newBuilder()
                        .setPlacementContext(request.getPlacementContext())
                        .setAutoplay(true))
                .build().toByteArray();
    }

    byte[] event(String publisherId, byte[] body) throws IOException {
        events.add(Events$CreateNativeEventRequest.parseFrom(body).getEvent());
        return new byte[0];
    }

    /** The Open Measurement script (OmidScriptLoader): a .js path gets a script naming it. */
    void omidScript(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            omidScriptRequests.add(path);
            if (!path.endsWith(".js")) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] script = ("// Open Measurement SDK script stand-in\nvar omidScript = \"" + path + "\";\n").getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/javascript");
            exchange.sendResponseHeaders(200, script.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(script);
            }
        } finally {
            exchange.close();
        }
    }

    void handle(HttpExchange exchange, Endpoint endpoint) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("fav1 ")) {
                refuse(exchange, "no fav1 authorization");
                return;
            }
            Auth$AuthorizationHeader header = Auth$AuthorizationHeader.parseFrom(Base64.getDecoder().decode(auth.substring(5)));
            String secret = publishers.get(header.getPublisherId());
            if (secret == null) {
                refuse(exchange, "unknown publisher " + header.getPublisherId());
                return;
            }
            byte[] key = new RequestSigner(secret, header.getNonce(), header.getTimestamp()).signature;
            String query = exchange.getRequestURI().getRawQuery();
            String message = String.join("\n", header.getPublisherId(), exchange.getRequestMethod(),
                    Base64.getEncoder().encodeToString(body), "application/x-fav1",
                    exchange.getRequestURI().getRawPath() + (query == null || query.isEmpty() ? "" : "?" + query));
            if (!MessageDigest.isEqual(HmacUtil.hmacSha256(key, message.getBytes("UTF-8")), header.getSignature().toByteArray())) {
                refuse(exchange, "bad signature from " + header.getPublisherId());
                return;
            }
            byte[] payload = new byte[0];
            if (body.length > 0) {
                Auth$EncryptedRequestEnvelope envelope = Auth$EncryptedRequestEnvelope.parseFrom(body);
                payload = aes(Cipher.DECRYPT_MODE, key, envelope.getNonce().toByteArray(), envelope.getPayload().toByteArray());
            }
            byte[] answer = endpoint.answer(header.getPublisherId(), payload);
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            if (answer.length > 0) {
                answer = encrypt(secret, answer);
                exchange.getResponseHeaders().set("Content-Type", "application/x-fav1");
            }
            String encoding = exchange.getRequestHeaders().getFirst("Accept-Encoding");
            if (encoding != null && encoding.contains("gzip")) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                    gzip.write(answer);
                }
                answer = zipped.toByteArray();
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
            if (answer.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
        } catch (Exception e) {
            refuse(exchange, e.toString());
        } finally {
            exchange.close();
        }
    }

    /** The answer in the fav1 response envelope: fresh nonce and time, HMAC over the ciphertext. */
    byte[] encrypt(String secret, byte[] answer) throws Exception {
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        long timestamp = System.currentTimeMillis();
        byte[] key = new RequestSigner(secret, ByteString.copyFrom(nonce), timestamp).signature;
        byte[] cipherText = aes(Cipher.ENCRYPT_MODE, key, nonce, answer);
        return Auth$EncryptedResponseEnvelope.newBuilder()
                .setNonce(ByteString.copyFrom(nonce))
                .setPayload(ByteString.copyFrom(cipherText))
                .setTimestamp(timestamp)
                .setSignature(ByteString.copyFrom(HmacUtil.hmacSha256(key, cipherText)))
                .build().toByteArray();
    }

    static byte[] aes(int mode, byte[] key, byte[] iv, byte[] data) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    void refuse(HttpExchange exchange, String why) throws IOException {
        refused.add(exchange.getRequestURI().getPath() + ": " + why);
        exchange.sendResponseHeaders(401, -1);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
