/*
 * Stand-in for the servers that can't be had here: the vendor console (its check API and the paths
 * the ad SDK reports to) and the IP-lookup site. One HTTP server on 127.0.0.1; the JVM's proxy
 * setting (http.proxyHost=127.0.0.1, http.proxyPort=its port) points the code's own URLs at it.
 * It prints one line per request and keeps each request line for a test to read.
 */
package com.vendor.console;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConsoleServer {
	/** The region the IP lookup reports. */
	public volatile String region = "北京市 电信";
	/** A region the check API answers "off" for; null blocks none. */
	public volatile String blocked;
	/** The check API's "force" value; null leaves it out. */
	public volatile String force;
	/** The check API's status code. */
	public volatile int checkStatus = 200;
	/** Each request served, as "METHOD url". */
	public final List<String> requests = new CopyOnWriteArrayList<>();

	private final HttpServer server;

	public ConsoleServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::serve);
	}

	public ConsoleServer start() {
		server.start();
		return this;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Points the JVM's http:// requests at this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	public void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String url = exchange.getRequestURI().toString();
		String path = exchange.getRequestURI().getPath();
		String line = exchange.getRequestMethod() + " " + url;
		System.out.println("ConsoleServer " + line);
		requests.add(line);
		int status = 200;
		String body;
		if (path.endsWith("/getip.aspx")) {
			body = "[{ip:'127.0.0.1',address:'" + region + "'}]";
		} else if (path.endsWith("/api/check")) {
			String location = query(exchange, "locationInfo");
			boolean off = blocked != null && location != null && location.contains(blocked);
			body = "{\"ad\":\"" + (off ? "off" : "on") + "\"" + (force != null ? ",\"force\":\"" + force + "\"" : "") + "}";
			status = checkStatus;
		} else {
			body = "ok";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String query(HttpExchange exchange, String name) {
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw == null)
			return null;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name))
				return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
		}
		return null;
	}
}
