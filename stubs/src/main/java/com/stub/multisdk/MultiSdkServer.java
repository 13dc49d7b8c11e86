package com.stub.multisdk;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Map;

/**
 * Stand-in for the multi-SDK server that PayAnZhi.start posts to (http://multisdk.example:28077;
 * -Djdk.net.hosts.file points that name at 127.0.0.1). A request that names its SDK in
 * {"queryThirdSdkParams":{"thirdSdkName":...}} is answered {"code":1,"encrypt":{...}} with the
 * values given at start; any other gets {"code":0}.
 */
public class MultiSdkServer {
    private final HttpServer server;

    private MultiSdkServer(HttpServer server) {
        this.server = server;
    }

    public static MultiSdkServer start(int port, final Map<String, String> values) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            JSONObject answer = new JSONObject();
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                JSONObject params = new JSONObject(body.toString("UTF-8")).getJSONObject("queryThirdSdkParams");
                boolean named = params.optString("thirdSdkName").length() > 0;
                answer.put("code", named ? 1 : 0);
                if (named) {
                    answer.put("encrypt", new JSONObject(values));
                }
            } catch (Exception e) {
                try {
                    answer.put("code", 0);
                } catch (Exception ignored) {
                }
            }
            byte[] bytes = answer.toString().getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return new MultiSdkServer(server);
    }

    public void stop() {
        server.stop(0);
    }
}
