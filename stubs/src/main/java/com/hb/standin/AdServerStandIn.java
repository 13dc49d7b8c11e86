package com.hb.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the ad server that com.hb.net.AdServer talks to: an HTTP server on 127.0.0.1 that
 * answers each config request (POST /config) with the placement config it was started with, and
 * takes the event and impression reports (POST /event, /impression). Every answer is a JSON object
 * with "code": 0; a body that is no JSON object gets 400, another path 404. Point the SDK at it with
 * AdServer.setServerUrl(server.getUrl()).
 */
public class AdServerStandIn implements HttpHandler {
    private final HttpServer server;
    private final String placementConfig;
    private final Map<String, List<JSONObject>> taken = new HashMap<>();

    private AdServerStandIn(String placementConfig) throws IOException {
        this.placementConfig = placementConfig;
        for (String path : new String[]{"/config", "/event", "/impression"}) {
            taken.put(path, new ArrayList<JSONObject>());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /**
     * Starts a server on a free port of 127.0.0.1 that answers with this placement config, such as
     * {"plans": [{"platform": "mi", "placementId": "...", "params": {...}}, ...], "frequency": {...}};
     * with null its answers hold none.
     */
    public static AdServerStandIn start(String placementConfig) throws IOException {
        return new AdServerStandIn(placementConfig);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The bodies of the requests taken on this path (/config, /event or /impression), in order. */
    public synchronized List<JSONObject> getRequests(String path) {
        return new ArrayList<>(taken.get(path));
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = taken.containsKey(path) ? 200 : 404;
        JSONObject answer = new JSONObject();
        try {
            JSONObject body = new JSONObject(read(exchange.getRequestBody()));
            answer.put("code", 0);
            if ("/config".equals(path) && placementConfig != null) {
                answer.put("requestId", UUID.randomUUID().toString());
                answer.put("placementConfig", new JSONObject(placementConfig));
            }
            if (status == 200) {
                synchronized (this) {
                    taken.get(path).add(body);
                }
            }
        } catch (JSONException e) {
            status = 400;
        }
        byte[] out = answer.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString("UTF-8");
    }
}
