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

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the FeedAd ad server (not served here): a JDK HttpServer on 127.0.0.1 that speaks
 * the fav1 envelope. Each request's signature is checked with the publisher's client secret
 * (401 if it does not match); sessions, tags and events are decrypted, kept for the caller to read,
 * and answered from what they hold, encrypted and gzipped when asked. A placement it does not
 * know gets 404, no fill.
 *
 * It also serves what a tag points to, VAST documents and media made from what each request asks
 * for, and tracking pixels; every such request is kept in {@link #seen}. Unknown paths get 404.
 *   GET /vast/inline?...        an InLine VAST document; parameters (all optional):
 *       version=4.1             VAST version written into the document
 *       id=ad1                  ad id, AdServingId and UniversalAdId
 *       duration=10             seconds
 *       skipoffset=00:00:05     the Linear's skipoffset (absent: not skippable)
 *       media=video/mp4:640x360@500,image/png   media files: mime[:WxH][@kbit/s], comma separated
 *       click=https://...       the ClickThrough (default: /landing on this server)
 *       vendor=acme,ias         an AdVerification per vendor, with an omid script (empty: no vendor)
 *       truncate=N              cut the document after N bytes (a malformed document)
 *   GET /vast/wrapper?depth=N&...   a Wrapper pointing at depth N-1, the last one at /vast/inline
 *                                   with the same parameters; each level has its own trackers
 *   GET /vast/empty             a VAST document without an Ad (no fill)
 *   GET /media/NAME.EXT         media: generated PNG for png/jpg, an HTML page for html, bytes else
 *   GET /px/EVENT?...           tracking pixel, answered with 200; each carries the SDK's {@link #MACROS}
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
    /** A placement's own tag config (audio and background mode, the "more" button, ...), in place of {@link #tagConfig()}. */
    public final Map<String, Models$TagConfig> tagConfigs = new HashMap<>();
    /** Placements whose tags ask for sampled (verbose) reporting. */
    public final Set<String> sampledPlacements = new HashSet<>();
    /** The VAST path and query that a placement's tag points to. */
    public final Map<String, String> vastPaths = new HashMap<>();
    /** Every VAST, media and pixel request as "METHOD /path?query", in arrival order. */
    public final List<String> seen = new CopyOnWriteArrayList<>();

    private final AtomicInteger counter = new AtomicInteger();
    private final SecureRandom random = new SecureRandom();

    public FeedAdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/1/native/sessions", exchange -> handle(exchange, this::session));
        server.createContext("/1/native/tags", exchange -> handle(exchange, this::tag));
        server.createContext("/1/native/events", exchange -> handle(exchange, this::event));
        server.createContext("/omid/", this::omidScript);
        server.createContext("/", this::serveVast);
        server.start();
    }

    /** "http://127.0.0.1:port" + path */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The requests kept in {@link #seen} whose path starts with the prefix, e.g. "/px/". */
    public List<String> seen(final String prefix) {
        final List<String> result = new ArrayList<>();
        for (final String request : seen) {
            if (request.substring(request.indexOf(' ') + 1).startsWith(prefix)) {
                result.add(request);
            }
        }
        return result;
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
        // Sessions are made up on the spot: the id comes from a counter that tag ids share, so the
        // first session on a fresh server is "session-1" and a tag before it takes 1. The expiry
        // is now plus sessionLifetimeMillis, which is one hour unless a test changes it.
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
        // Fill depends only on membership in placements. A listed id always gets a tag and any
        // other id gets a 404, and nothing else in the request changes that outcome.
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
                        .setVastUrl(url(vastPaths.getOrDefault(placementId, "/vast/wrapper?depth=1&id=" + placementId)))
                        .setConfig(tagConfigs.getOrDefault(placementId, tagConfig().build()))
                        .setVerificationOmUrl(url("/omid/omsdk-v1.js"))
                        .addVerificationServices(VerificationService.VerificationServiceOpenMeasurement)
                        .addAllVerificationVendorWhitelist(verificationVendorWhitelist))
                .setPlacementGroupId(placementId)
                .setReportingShouldSample(sampledPlacements.contains(placementId))
                .setTagRequestId(request.getTagHash())
                .setMaxWrapperDepth(5)
                .setMaxBitrate(100000)
                .setTrackingConfig(TrackingConfig.newBuilder()
                        .setPlacementContext(request.getPlacementContext())
                        .setAutoplay(true))
                .build().toByteArray();
    }

    /** The tag config of a placement without its own in {@link #tagConfigs}. */
    public static Models$TagConfig.Builder tagConfig() {
        return Models$TagConfig.newBuilder()
                .setAutoplay(true)
                .setAudioMode(AudioMode.AudioModeMuted)
                .setBackgroundMode(BackgroundMode.BackgroundModePause)
                .setViewabilityAreaPercentage(50f)
                .setViewabilityTrackingAreaPercentage(50f)
                .setViewabilityDuration(1000)
                .setCountdown(true)
                .setClickout(true)
                .setMuteable(true);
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

    void serveVast(final HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        final String query = exchange.getRequestURI().getRawQuery();
        seen.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        final Map<String, String> params = parse(query);
        if (path.equals("/vast/inline")) {
            String document = inline(params);
            if (params.containsKey("truncate")) {
                document = document.substring(0, Math.min(document.length(), Integer.parseInt(params.get("truncate"))));
            }
            send(exchange, 200, "application/xml", document.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/vast/wrapper")) {
            send(exchange, 200, "application/xml", wrapper(params, query).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/vast/empty")) {
            send(exchange, 200, "application/xml", ("<VAST version=\"4.1\"><Error><![CDATA[" + url("")
                    + "/px/error?code=[ERRORCODE]]]></Error></VAST>").getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/media/")) {
            media(exchange, path);
        } else if (path.startsWith("/px/") || path.equals("/landing")) {
            send(exchange, 200, "text/plain", new byte[0]);
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The SDK's macros that every tracking pixel carries; the SDK fills them when it calls the pixel. */
    public static final String MACROS = "&session=[SESSIONID]&gdpr=[GDPR]&consent=[GDPRCONSENT]&regulations=[REGULATIONS]"
            + "&ifa=[ADVERTISING_ID]&adServingId=[ADSERVINGID]&universalAdId=[UNIVERSALADID]&breakPosition=[BREAKPOSITION]"
            + "&playhead=[CONTENTPLAYHEAD]&asset=[ASSETURI]&reason=[REASON]&ua=[DEVICEUA]&cb=[CACHEBUSTING]";

    private String pixel(final String event, final String ad) {
        return "<![CDATA[" + url("") + "/px/" + event + "?ad=" + ad + MACROS + "]]>";
    }

    private String trackingEvents(final String ad, final String... events) {
        final StringBuilder xml = new StringBuilder("<TrackingEvents>");
        for (final String event : events) {
            xml.append("<Tracking event=\"").append(event).append("\">").append(pixel(event, ad)).append("</Tracking>");
        }
        return xml.append("</TrackingEvents>").toString();
    }

    private String inline(final Map<String, String> params) {
        final String version = params.getOrDefault("version", "4.1");
        final String id = params.getOrDefault("id", "ad1");
        final int duration = Integer.parseInt(params.getOrDefault("duration", "10"));
        final String skip = params.containsKey("skipoffset") ? " skipoffset=\"" + params.get("skipoffset") + "\"" : "";
        final StringBuilder xml = new StringBuilder();
        xml.append("<VAST version=\"").append(version).append("\"><Ad id=\"").append(id).append("\"><InLine>")
                .append("<AdSystem>stand-in</AdSystem><AdTitle>").append(id).append("</AdTitle>")
                .append("<AdServingId>").append(id).append("</AdServingId>")
                .append("<Error>").append(pixel("error", id + "&code=[ERRORCODE]")).append("</Error>")
                .append("<Impression>").append(pixel("impression", id)).append("</Impression>")
                .append("<ViewableImpression><Viewable>").append(pixel("viewable", id))
                .append("</Viewable><NotViewable>").append(pixel("notViewable", id)).append("</NotViewable></ViewableImpression>");
        if (params.containsKey("vendor")) {
            String verifications = "<AdVerifications>";
            for (final String vendor : params.get("vendor").split(",", -1)) {
                verifications += "<Verification" + (vendor.isEmpty() ? "" : " vendor=\"" + vendor + "\"") + ">"
                        + "<JavaScriptResource apiFramework=\"omid\" browserOptional=\"true\"><![CDATA[" + url("") + "/omid/" + vendor + ".js]]></JavaScriptResource>"
                        + trackingEvents(id + "&vendor=" + vendor, "verificationNotExecuted")
                        + "<VerificationParameters><![CDATA[{\"vendor\":\"" + vendor + "\"}]]></VerificationParameters></Verification>";
            }
            verifications += "</AdVerifications>";
            // before VAST 4.1 the verifications travel in an extension
            xml.append(new java.math.BigDecimal(version).compareTo(new java.math.BigDecimal("4.1")) >= 0 ? verifications
                    : "<Extensions><Extension type=\"AdVerifications\">" + verifications + "</Extension></Extensions>");
        }
        xml.append("<Creatives><Creative><UniversalAdId idRegistry=\"stand-in\">").append(id).append("</UniversalAdId>")
                .append("<Linear").append(skip).append("><Duration>")
                .append(String.format("%02d:%02d:%02d", duration / 3600, duration / 60 % 60, duration % 60)).append("</Duration>")
                .append(trackingEvents(id, "creativeView", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete",
                        "mute", "unmute", "pause", "resume", "skip"))
                .append("<VideoClicks><ClickThrough><![CDATA[").append(params.getOrDefault("click", url("") + "/landing?ad=" + id))
                .append("]]></ClickThrough><ClickTracking>").append(pixel("click", id)).append("</ClickTracking></VideoClicks><MediaFiles>");
        int index = 0;
        for (final String media : params.getOrDefault("media", "video/mp4:640x360@500").split(",")) {
            final String mime = media.split("[:@]")[0];
            final String size = media.contains(":") ? media.replaceAll(".*:([0-9]+x[0-9]+).*", "$1") : "640x360";
            final String bitrate = media.contains("@") ? media.substring(media.indexOf('@') + 1) : "500";
            xml.append("<MediaFile delivery=\"progressive\" type=\"").append(mime)
                    .append("\" width=\"").append(size.split("x")[0]).append("\" height=\"").append(size.split("x")[1])
                    .append("\" bitrate=\"").append(bitrate).append("\"><![CDATA[").append(url("")).append("/media/")
                    .append(id).append('-').append(index++).append('.').append(mime.substring(mime.indexOf('/') + 1))
                    .append("]]></MediaFile>");
        }
        return xml.append("</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>").toString();
    }

    private String wrapper(final Map<String, String> params, final String query) {
        final int depth = Integer.parseInt(params.getOrDefault("depth", "1"));
        final String rest = query == null ? "" : query.replaceAll("(^|&)depth=[0-9]+", "");
        final String next = depth > 1 ? "/vast/wrapper?depth=" + (depth - 1) + (rest.isEmpty() ? "" : "&" + rest.replaceAll("^&", ""))
                : "/vast/inline" + (rest.isEmpty() ? "" : "?" + rest.replaceAll("^&", ""));
        final String id = "wrapper" + depth;
        return "<VAST version=\"" + params.getOrDefault("version", "4.1") + "\"><Ad id=\"" + id + "\"><Wrapper>"
                + "<AdSystem>stand-in</AdSystem><VASTAdTagURI><![CDATA[" + url("") + next + "]]></VASTAdTagURI>"
                + "<Error>" + pixel("error", id + "&code=[ERRORCODE]") + "</Error>"
                + "<Impression>" + pixel("impression", id) + "</Impression>"
                + "<Creatives><Creative><Linear>" + trackingEvents(id, "start", "complete")
                + "<VideoClicks><ClickTracking>" + pixel("click", id) + "</ClickTracking></VideoClicks>"
                + "</Linear></Creative></Creatives></Wrapper></Ad></VAST>";
    }

    void media(final HttpExchange exchange, final String path) throws IOException {
        final String ext = path.substring(path.lastIndexOf('.') + 1);
        if (ext.equals("png") || ext.equals("jpg") || ext.equals("jpeg")) {
            // Every png, jpg or jpeg request gets a fresh single-colour 32x18 image, whatever
            // width and height the VAST MediaFile named, which is 640x360 by default.
            final BufferedImage image = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 32; x++) {
                for (int y = 0; y < 18; y++) {
                    image.setRGB(x, y, 0x2E7D32);
                }
            }
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, ext.equals("png") ? "png" : "jpg", out);
            send(exchange, 200, "image/" + (ext.equals("png") ? "png" : "jpeg"), out.toByteArray());
        } else if (ext.equals("html")) {
            send(exchange, 200, "text/html", ("<html><body style=\"background:#2e7d32\"><a href=\"" + url("")
                    + "/landing\">" + path + "</a></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            // Any other extension, mp4 included, gets the text "media " plus the path under a
            // video/ type rather than encoded video, so a player cannot decode it as it would a
            // real ad server's media file.
            send(exchange, 200, "video/" + ext, ("media " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(final HttpExchange exchange, final int status, final String type, final byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(final String query) {
        final Map<String, String> params = new LinkedHashMap<>();
        if (query != null) {
            for (final String pair : query.split("&")) {
                final int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }
}
