// Stand-in for the Rubicon bid endpoint (an outside ad server): a JDK HttpServer on 127.0.0.1 (ephemeral port) that
// answers the OpenRTB bid requests POSTed to /bidder from what it holds: a bid with the zone's price and a creative
// made from the request for a zone it serves, status code 10 (no ads) for any other zone, 401 without basic auth,
// 400 for a body that is no bid request, and 404 for any other path.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RubiconBidder {
    public static final String PATH = "/bidder";

    private final Map<String, Double> pricesByZone;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /** @param pricesByZone the zones it bids on, each with its price (CPM) */
    public RubiconBidder(Map<String, Double> pricesByZone) {
        this.pricesByZone = pricesByZone;
    }

    public RubiconBidder start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(PATH, this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address that the AATKit setting points at, e.g. http://127.0.0.1:41234 */
    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The bodies of the bid requests it got, in order. */
    public List<String> getRequests() {
        return requests;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        // Any Basic credentials pass here; the real endpoint checks them.
        if (!"POST".equals(exchange.getRequestMethod()) || auth == null || !auth.startsWith("Basic ")) {
            send(exchange, 401, "");
            return;
        }
        requests.add(body);
        JSONObject answer = new JSONObject();
        try {
            JSONObject request = new JSONObject(body);
            // Only the first impression is bid on, though OpenRTB lets a request hold several and
            // a response bid on each.
            JSONObject imp = request.getJSONArray("imp").getJSONObject(0);
            String zone = imp.getJSONObject("ext").getJSONObject("rp").getString("zone_id");
            Double price = pricesByZone.get(zone);
            if (price == null) {
                answer.put("statuscode", 10);
            } else {
                String app = request.getJSONObject("app").optString("bundle");
                Object target = imp.getJSONObject("ext").getJSONObject("rp").opt("target");
                String adm = "<html><body><a href=\"https://advertiser.example/click?zone=" + zone + "\">Ad for zone "
                        + zone + " in " + app + (target == null ? "" : ", targeting " + target) + "</a></body></html>";
                JSONObject bid = new JSONObject().put("id", request.optString("id")).put("impid", imp.getString("id"))
                        .put("price", price).put("adm", adm);
                answer.put("statuscode", 0)
                        .put("seatbid", new JSONArray().put(new JSONObject().put("bid", new JSONArray().put(bid))));
            }
        } catch (JSONException e) {
            send(exchange, 400, "");
            return;
        }
        send(exchange, 200, answer.toString());
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
