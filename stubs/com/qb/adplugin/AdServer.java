package com.qb.adplugin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the ad server at BuildConfig.HOST_IP: a small HTTP server on 127.0.0.1 that serves
 * the remote plugin's version (GET plugin/version) and file (GET plugin/file, a zip). Point the SDK
 * at it with System.setProperty(PluginResources.HOST_PROPERTY, server.address()).
 */
public final class AdServer {

    private final HttpServer server;
    private final AtomicInteger downloads = new AtomicInteger();
    private volatile String version;

    public AdServer(String version) throws IOException {
        this.version = version;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/plugin/version", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, AdServer.this.version.getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/plugin/file", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                downloads.incrementAndGet();
                reply(exchange, pluginFile());
            }
        });
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /** How many times the plugin file was downloaded. */
    public int downloads() {
        return downloads.get();
    }

    public void stop() {
        server.stop(0);
    }

    private byte[] pluginFile() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("plugin.properties"));
        zip.write(("sdk=" + PluginSDK.class.getName() + "\nversion=" + version + "\n").getBytes(StandardCharsets.UTF_8));
        zip.close();
        return bytes.toByteArray();
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
