/*
 * STAND-IN for the sign-in (identity) service that 009's app import talks to: it serves only
 * "<base>/api/v1/providers" on 127.0.0.1. GET lists the providers posted so far as a JSON array
 * (each with its "_links.self.href"); POST keeps the posted provider and answers 201 with it and
 * its self link. Nothing else of that service is rebuilt.
 */
package standin.identity;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ProviderService {

	public static final String PATH = "/api/v1/providers";

	private final HttpServer server;
	private final List<JSONObject> providers = new ArrayList<JSONObject>();

	public ProviderService(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
	}

	/** The base URL to pass as authBaseURL. */
	public String getBaseURL() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public synchronized List<JSONObject> getProviders() {
		return new ArrayList<JSONObject>(providers);
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		if ("GET".equals(method)) {
			synchronized (this) {
				send(exchange, 200, new JSONArray(providers).toString());
			}
		} else if ("POST".equals(method)) {
			JSONObject provider = new JSONObject(IOUtils.toString(exchange.getRequestBody(), "UTF-8"));
			synchronized (this) {
				String self = getBaseURL() + PATH + "/" + provider.getString("name");
				provider.put("_links", new JSONObject().put("self", new JSONObject().put("href", self)));
				providers.add(provider);
				send(exchange, 201, provider.toString());
			}
		} else {
			send(exchange, 405, "{}");
		}
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** Runs the stand-in on the given port (default 9090) until the process is stopped. */
	public static void main(String[] args) throws IOException {
		ProviderService service = new ProviderService(args.length > 0 ? Integer.parseInt(args[0]) : 9090);
		System.out.println("identity provider stand-in at " + service.getBaseURL() + PATH);
	}
}
