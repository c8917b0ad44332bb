/*
 * Calls the app's factory singletons directly, with no activity, and checks the Response objects
 * and bean lists they build from the server's answers. The last test points the requester first at
 * a stopped server and then at one that answers HTML, and checks that both end as failed results
 * or empty lists rather than as exceptions.
 */
package module.common.http.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galrivo.ServerHost;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;

import module.common.http.HttpRequester;
import module.common.http.Response;
import module.flights.FlightBean;

import org.junit.Test;

/**
 * The server calls through the app's own factories against the replacement server.
 */
public class WebServiceTest extends ServerHost {

	private final SimpleObjectFactory objects = SimpleObjectFactory.getInstance();
	private final SimpleListFactory lists = SimpleListFactory.getInstance();

	@Test
	public void loginChecksEmailAndPassword() {
		// The email matches regardless of case, the password only exactly, and an unknown email
		// fails.
		assertEquals(Response.RESPONSE_RESULT.success, objects.Login("Partner@example.com", "partner123").result);
		assertEquals(Response.RESPONSE_RESULT.failed, objects.Login("partner@example.com", "Partner123").result);
		assertEquals(Response.RESPONSE_RESULT.failed, objects.Login("other@example.com", "partner123").result);
	}

	@Test
	public void flightsComePerAirportAndTypeInKeyOrderWithTheirStops() {
		assertEquals("Marseille Provence", lists.getAirport().get(1).airport_name);

		List<FlightBean> arrivals = lists.getFlightList("1", "Arrivals");
		assertEquals(2, arrivals.size());
		assertEquals("BL 204", arrivals.get(0).flight_number);
		// A direct flight has a null stopList, not an empty one.
		assertNull(arrivals.get(0).stopList);
		assertEquals("OA 731", arrivals.get(1).flight_number);
		assertEquals("Lyon", arrivals.get(1).stopList.get(0).stop_city);
		// Logo URLs come back absolute, under the server's URL.
		assertTrue(arrivals.get(1).airline_logo.startsWith(server.url()));

		List<FlightBean> departures = lists.getFlightList("2", "Departure");
		assertEquals(1, departures.size());
		assertEquals("Tunis", departures.get(0).arrivals_city);
		// An airport without flights gives an empty list, not null.
		assertTrue(lists.getFlightList("3", "Arrivals").isEmpty());
	}

	@Test
	public void statusChangeShowsInTheNextListAndAnUnknownFlightFails() {
		// The arguments are first status, second status, first time, second time, flight id and
		// day; the null second time comes back as an empty string. Flight 101 is the first arrival
		// of airport 1.
		assertEquals(Response.RESPONSE_RESULT.success,
				objects.changeStatus("prévu à", "annulé", "16:10", null, "101", "Monday").result);
		FlightBean changed = lists.getFlightList("1", "Arrivals").get(0);
		assertEquals("prévu à", changed.first_line_status);
		assertEquals("16:10", changed.firstline_time);
		assertEquals("annulé", changed.second_line_status);
		assertEquals("", changed.secondline_time);

		// An unknown flight id fails, with the server's message in resultMsg.
		assertEquals("Flight not found", objects.changeStatus("-", "-", null, null, "999", "Monday").resultMsg);
	}

	@Test
	public void subscriptionIsStoredAndAdsComeByType() {
		assertEquals("Subscribed successfully", objects.AddSubscribe("device-1", "102", "Monday").resultMsg);
		// The server keeps each subscription as a map of its form fields.
		Map<String, String> subscription = server.subscriptions().get(0);
		assertEquals("device-1", subscription.get("device_id"));
		assertEquals("102", subscription.get("flight_id"));
		assertEquals("Monday", subscription.get("day"));
		assertEquals(Response.RESPONSE_RESULT.failed, objects.AddSubscribe("device-1", "999", "Monday").result);

		assertEquals(server.url() + "img/ad_main.png", objects.getAdvertise("main").image);
		assertEquals(server.url() + "img/ad_footer.png", objects.getAdvertise("footer").image);
		// "main" and "footer" return their image URLs; "side" fails.
		assertEquals(Response.RESPONSE_RESULT.failed, objects.getAdvertise("side").result);
	}

	@Test
	public void serverDownOrANonJsonBodyEndsAsFailed() throws Exception {
		// With the server stopped, object calls end with "Service unavailable" and list calls
		// return empty lists instead of throwing.
		server.stop();
		assertEquals("Service unavailable", objects.Login("partner@example.com", "partner123").resultMsg);
		assertTrue(lists.getAirport().isEmpty());
		assertTrue(lists.getFlightList("1", "Arrivals").isEmpty());

		// Port 0 takes a free port; every path answers 200 with an HTML body, so the failure comes
		// from parsing the body, not from the HTTP status.
		HttpServer html = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		html.createContext("/", exchange -> {
			byte[] body = "<html>maintenance</html>".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		html.start();
		// The URL ends with a slash, like server.url(), because paths are appended straight onto
		// it.
		System.setProperty(HttpRequester.SERVER_URL, "http://localhost:" + html.getAddress().getPort() + "/");
		try {
			assertEquals(Response.RESPONSE_RESULT.failed, objects.Login("partner@example.com", "partner123").result);
			assertEquals(Response.RESPONSE_RESULT.failed, objects.getAdvertise("main").result);
			assertTrue(lists.getFlightList("1", "Arrivals").isEmpty());
		} finally {
			// Stopping in finally frees the port even when an assertion fails; the next test's
			// startServer sets the property again.
			html.stop(0);
		}
	}
}
