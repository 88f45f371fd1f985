/*
 * Stand-in for the app's server that PostRequestTask posts to; it is not part of the SDK. Bound to
 * 127.0.0.1, it keeps each POSTed body with its path and answers with a receipt that gives the
 * number of bytes received. Run by itself: java stubs/com/melvivia/flosdk/stubs/AppServer.java [port]
 */
package com.melvivia.flosdk.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppServer {

    /** Each request received, as its path followed by a newline and its body. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    /** Status of every answer; 200 unless changed. */
    public volatile int status = 200;
    private final HttpServer server;

    /** Starts serving at once; port 0 takes any free port. */
    public AppServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            String entry = exchange.getRequestURI().getPath() + "\n" + body.toString("UTF-8");
            received.add(entry);
            System.out.println("server received " + entry);
            byte[] receipt = ("received " + body.size() + " bytes").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, receipt.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(receipt);
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AppServer appServer = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("listening on " + appServer.url("/"));
    }
}
