/*
 * Starts a JDK HttpServer on a free loopback port for each test and checks that NetUtil's post,
 * get and postCommon pass the response body to their callback. /echo answers with the request
 * method and body, and /created answers with status 201. Callbacks add to a blocking queue, and
 * next waits for each result in turn.
 */
package com.util;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NetUtilTest {
    private HttpServer server;
    private String base;
    /**
     * Capacity 4 is more than any test fills; add would throw if the queue were full.
     */
    private final BlockingQueue<String> results = new ArrayBlockingQueue<>(4);

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back into base after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Reads until read returns -1 at end of stream; a GET sends no body, so its answer is
            // "GET " with a trailing space.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            // The length given to sendResponseHeaders has to match the number of bytes written.
            byte[] answer = (exchange.getRequestMethod() + " " + body).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.createContext("/created", exchange -> {
            byte[] answer = "made".getBytes("UTF-8");
            exchange.sendResponseHeaders(201, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    private String next() throws InterruptedException {
        // Returns null after ten seconds, so a callback that never fires fails the assertion
        // instead of hanging.
        return results.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void postAndGetHandTheBodyToTheCallback() throws Exception {
        NetUtil.post(base + "/echo", "{\"a\":1}", false, results::add);
        assertEquals("POST {\"a\":1}", next());
        NetUtil.get(base + "/echo", results::add);
        assertEquals("GET ", next());
    }

    @Test
    public void aNon200AnswerGivesEmptyText() throws Exception {
        NetUtil.postCommon(base + "/created", "{}", results::add);
        // 201 is not 200, so the callback receives "" instead of "made".
        assertEquals("", next());
        NetUtil.get(base + "/created", results::add);
        assertEquals("", next());
    }
}
