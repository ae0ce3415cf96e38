/*
 * Stand-in for the daily-active server, which can't be had here: it listens on this machine at
 * DailyActivieHelper's default address, answers each activation report and prints what it got.
 * Run: java stubs/com/tino/daily_active/DailyActiveServer.java
 */
package com.tino.daily_active;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class DailyActiveServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8720), 0);
        server.createContext("/daily_active", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            StringBuilder printed = new StringBuilder("daily-active report:");
            for (String field : body.split("&")) {
                printed.append("\n  ").append(URLDecoder.decode(field, StandardCharsets.UTF_8));
            }
            System.out.println(printed);
            byte[] answer = "ok".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.out.println("daily-active server listening on http://localhost:8720/daily_active");
    }
}
