/*
 * Replacement for the app's web service, which can't be had: a small HTTP server on this machine
 * that speaks the protocol the app's processors parse and does the work from data.json beside it.
 * Every answer is {"responseData": {...}}, with "result" and "message", or with a list keyed
 * "1", "2", ...; images are served from img/.
 */
package flightserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlightServer {

	private final HttpServer http;
	private final File dir;
	private final JSONObject data;
	private final Set<String> regIds = new LinkedHashSet<String>();
	private final List<Map<String, String>> subscriptions = new ArrayList<Map<String, String>>();

	/**
	 * Starts serving the data of dir (data.json and img/) on port; port 0 takes a free one.
	 */
	public FlightServer(int port, File dir) throws IOException, JSONException {
		this.dir = dir;
		data = new JSONObject(new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8));
		http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/**
	 * The base URL the app's HttpRequester takes, ending in '/'.
	 */
	public String url() {
		return "http://localhost:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized Set<String> regIds() {
		return new LinkedHashSet<String>(regIds);
	}

	public synchronized List<Map<String, String>> subscriptions() {
		return new ArrayList<Map<String, String>>(subscriptions);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		try {
			if (path.startsWith("img/")) {
				File image = new File(dir, path);
				if (!image.isFile()) {
					send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "image/png", new byte[0]);
				} else {
					send(exchange, HttpURLConnection.HTTP_OK, "image/png", Files.readAllBytes(image.toPath()));
				}
				return;
			}
			JSONObject answer = answer(path, query(exchange), "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
			if (answer == null) {
				send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, HttpURLConnection.HTTP_OK, "application/json",
						new JSONObject().put("responseData", answer).toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (JSONException e) {
			send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * The responseData of one call, or null for an unknown path. base is prefixed to image paths.
	 */
	private JSONObject answer(String path, Map<String, String> params, String base) throws JSONException {
		switch (path) {
		case "login":
			for (JSONObject partner : list("partners")) {
				if (partner.getString("email").equalsIgnoreCase(params.get("email"))
						&& partner.getString("password").equals(params.get("password"))) {
					return result(true, "Login successfully").put("PartnerName", partner.getString("PartnerName"));
				}
			}
			return result(false, "Username or password is not correct!");
		case "get_airports":
			return keyed(list("airports"));
		case "get_flights": {
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject flight : list("flights")) {
				if (flight.getString("airport_id").equals(params.get("airport_id"))
						&& flight.getString("type").equalsIgnoreCase(params.get("type"))) {
					JSONObject row = new JSONObject(flight.toString());
					row.put("airline_logo", base + flight.getString("airline_logo"));
					List<JSONObject> stops = new ArrayList<JSONObject>();
					JSONArray stopData = flight.getJSONArray("stop_data");
					for (int i = 0; i < stopData.length(); i++) {
						stops.add(stopData.getJSONObject(i));
					}
					row.put("stop_data", keyed(stops));
					found.add(row);
				}
			}
			return found.isEmpty() ? result(false, "Flights not available") : keyed(found);
		}
		case "change_status": {
			JSONObject flight = flight(params.get("flight_id"));
			if (flight == null) {
				return result(false, "Flight not found");
			}
			for (String key : new String[] { "first_line_status", "second_line_status", "firstline_time", "secondline_time" }) {
				flight.put(key, params.containsKey(key) ? params.get(key) : "");
			}
			return result(true, "Status changed successfully");
		}
		case "subscribe":
			if (flight(params.get("flight_id")) == null) {
				return result(false, "Flight not found");
			}
			subscriptions.add(params);
			return result(true, "Subscribed successfully");
		case "register":
			regIds.remove(params.get("oldregid"));
			regIds.add(params.get("regId"));
			return result(true, "Registered");
		case "unregister":
			return result(regIds.remove(params.get("regId")), "Unregistered");
		case "get_advertise": {
			JSONObject ads = data.getJSONObject("ads");
			String type = params.get("type");
			return type != null && ads.has(type) ? result(true, "").put("image", base + ads.getString(type))
					: result(false, "No advertisement");
		}
		default:
			return null;
		}
	}

	private JSONObject flight(String id) throws JSONException {
		for (JSONObject flight : list("flights")) {
			if (flight.getString("id").equals(id)) {
				return flight;
			}
		}
		return null;
	}

	private List<JSONObject> list(String name) throws JSONException {
		JSONArray array = data.getJSONArray(name);
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	private static JSONObject keyed(List<JSONObject> items) throws JSONException {
		JSONObject keyed = new JSONObject();
		for (int i = 0; i < items.size(); i++) {
			keyed.put(String.valueOf(i + 1), items.get(i));
		}
		return keyed;
	}

	private static JSONObject result(boolean success, String message) throws JSONException {
		return new JSONObject().put("result", success ? "success" : "failed").put("message", message);
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> params = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return params;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/**
	 * Serves stubs/server on the port given, 8080 by default, until stopped.
	 */
	public static void main(String[] args) throws Exception {
		FlightServer server = new FlightServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, new File("stubs/server"));
		System.out.println("Replacement server on " + server.url());
	}
}
