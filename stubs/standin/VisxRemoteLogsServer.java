package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the VISX remote logging service (remote-logs.example): a JDK HttpServer on
 * 127.0.0.1 with an ephemeral port. POST /remote-logging/remote-error takes an error report and
 * POST /remote-logging/remote-log a log entry; each is kept when its JSON holds a message
 * (answer 200 {"received":n}), else refused (400). Point the SDK at it with
 * RemoteLoggingAPI.baseUrl = server.baseUrl().
 */
public final class VisxRemoteLogsServer implements AutoCloseable {
    /** One received request: the path and the JSON body. */
    public static final class Received {
        public final String path;
        public final JSONObject body;

        Received(String path, JSONObject body) {
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return path + " " + body;
        }
    }

    private final HttpServer server;
    private final List<Received> received = new ArrayList<>();

    public VisxRemoteLogsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/remote-logging/remote-error", this::handle);
        server.createContext("/remote-logging/remote-log", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status;
        String answer;
        try {
            JSONObject body = new JSONObject(text);
            if (!"POST".equals(exchange.getRequestMethod()) || !body.has("message")) throw new JSONException("no message");
            synchronized (this) {
                received.add(new Received(exchange.getRequestURI().getPath(), body));
                notifyAll();
                answer = "{\"received\":" + received.size() + "}";
            }
            status = 200;
        } catch (JSONException e) {
            status = 400;
            answer = "{\"error\":\"" + e.getMessage() + "\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Waits up to timeoutMs until at least count requests have arrived; returns those received. */
    public synchronized List<Received> await(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (received.size() < count && System.currentTimeMillis() < end) wait(Math.max(1, end - System.currentTimeMillis()));
        return new ArrayList<>(received);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
