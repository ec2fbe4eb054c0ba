// Stand-in for the BR7 robot's HTTP API (not the product): GET / answers 200, and GET /connect and
// GET /setprofile answer the JSON that DeviceApi reads, built from the request, or an error reply
// when a value is missing or is not one the applet sends. It prints each request it takes.
// Run: java -cp target/wifi-applet-1.0.0.jar stubs/Br7Device.java <port>   (listens on 127.0.0.1 only)
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class Br7Device implements HttpHandler {
	private static final List<String> AUTHS = Arrays.asList("OPEN", "WPA", "WPA2");
	private static final List<String> ENCRYPTS = Arrays.asList("NONE", "WEP", "AES", "TKIP");

	public final HttpServer server;
	public final List<String> requests = new CopyOnWriteArrayList<>();

	public Br7Device(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		System.out.println("BR7 API on " + new Br7Device(Integer.parseInt(args[0])).url());
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String request = exchange.getRequestURI().toString();
		System.out.println("BR7 " + exchange.getRequestMethod() + " " + request);
		requests.add(request);
		Map<String, String> values = parse(exchange.getRequestURI().getRawQuery());
		String path = exchange.getRequestURI().getPath();
		String body;
		if ("/".equals(path)) {
			body = "BR7";
		} else if ("/connect".equals(path)) {
			body = reply(connectError(values), new JSONObject().put("ssid", values.get("ssid")).put("state", "Connecting"));
		} else if ("/setprofile".equals(path)) {
			body = reply(isEmpty(values.get("name")) ? "name is missing" : null, new JSONObject().put("name", values.get("name")));
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String connectError(Map<String, String> values) {
		if (isEmpty(values.get("ssid"))) {
			return "ssid is missing";
		} else if (!AUTHS.contains(values.get("auth"))) {
			return "auth is not one of " + AUTHS;
		} else if (!ENCRYPTS.contains(values.get("encrypt"))) {
			return "encrypt is not one of " + ENCRYPTS;
		} else if (!"OPEN".equals(values.get("auth")) && isEmpty(values.get("password"))) {
			return "password is missing";
		}
		return null;
	}

	private static String reply(String error, JSONObject result) {
		if (error != null) {
			return new JSONObject().put("status", "error").put("err", error).toString();
		}
		return new JSONObject().put("status", "ok").put("result", result).toString();
	}

	private static Map<String, String> parse(String query) throws IOException {
		Map<String, String> values = new HashMap<>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int i = pair.indexOf('=');
			values.put(i < 0 ? pair : pair.substring(0, i), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
		return values;
	}

	private static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}
}
