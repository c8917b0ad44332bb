/*
 * Fetches the flight list for the GET_FLIGHTS request and turns its JSON reply into FlightBean
 * objects. getHttp builds the request from a parameter map. parseList sends it, reads responseData
 * and hands each numbered entry to parseObject(JSONObject). That method copies known keys into a
 * FlightBean and, when a non-empty stop_data object exists, turns its numbered entries into
 * StopBean items via parseStopList and parseObjectItem. Both levels collect entries in a TreeMap
 * keyed by the integer value of their JSON key, so results come back in numeric order.
 */
package module.flights;

import android.util.Log;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import module.common.bean.ResponseData;
import module.common.constants.AppConstants;
import module.common.http.HttpOperation;
import module.common.http.HttpProcessor;
import module.common.http.HttpRequester;
import module.common.http.Request;
import module.common.http.Response;
import module.common.http.bean.HttpObject;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFlightsProcessor extends HttpOperation implements HttpProcessor {

	@Override
	public HttpObject getHttp(Map<Request, String> mapParams) {
		HttpObject object = new HttpObject();
		object.setInfo(HttpRequester.GET_FLIGHTS);
		object.setUrl(generateUrlWithParams(HttpRequester.GET_FLIGHTS,
				mapParams));
		return object;
	}

	@Override
	public <T extends ResponseData> T parseObject(HttpObject object) {

		return null;
	}

	@Override
	public List<FlightBean> parseList(HttpObject object) {

		// Sorting on Integer keys rather than strings puts key 10 after key 2, and it does not
		// depend on the iteration order of JSONObject keys.
		SortedMap<Integer, FlightBean> map = new TreeMap<Integer, FlightBean>();
		// data only receives the outcome of the status check; the flights themselves go into map.
		FlightBean data = new FlightBean();
		HttpObject httpResponse = request(object);

		checkHttpStatus(httpResponse, data);
		// On a failed status the map is still empty, so the caller gets an empty list rather than
		// null, and the body is never parsed.
		if (data.result == Response.RESPONSE_RESULT.failed) {
			return new LinkedList<FlightBean>(map.values());
		}
		JSONObject responseObj = null;
		try {
			responseObj = new JSONObject(httpResponse.getResponseString());
			// A reply without a responseData object throws here and ends in the catch, which
			// yields an empty list.
			JSONObject responseData = responseObj
					.getJSONObject(Response.STANDARD.responseData.name());
			FlightBean dataObject;
			Iterator<String> resIter = responseData.keys();

			JSONObject resItem = null;

			// Items are keyed by their 1-based position, sorted via the map
			if (responseData.has("1")) {

				// Without a key "1" the whole block is skipped even if other keys exist; keys "2"
				// and "3" alone yield an empty list.
				while (resIter.hasNext()) {
					String key = resIter.next();
					resItem = responseData.getJSONObject(key);
					dataObject = parseObject(resItem);

					// Integer.parseInt throws on a non-numeric key, which ends the loop in the
					// catch while entries already stored stay in the result. Keys "1" and "01"
					// both become 1, and the later one wins.
					map.put(Integer.parseInt(key), dataObject);
				}

			}

		} catch (Exception e) {
			// A parse failure is reported only through these shared AppConstants fields; the
			// method still returns whatever entries were parsed before it.
			AppConstants.net_error="1";
			AppConstants.net_error_msg="Internet Connection Erro";
		} finally {
			// Runs on every path through the try; the returned list is built from map, not from
			// these two objects.
			data.release();
			httpResponse.release();
		}
		return new LinkedList<FlightBean>(map.values());

	}

	/**
	 * Applies the same numbered-key scheme to a flight's stop_data object: stops are ordered by
	 * the integer value of their key, and without a key "1" the result is empty. A failure part
	 * way through returns the stops parsed before it.
	 */
	private LinkedList<StopBean> parseStopList(JSONObject responseData) {
		SortedMap<Integer, StopBean> map = new TreeMap<Integer, StopBean>();
		try {
			StopBean dataObject = null;
			Iterator<String> resIter = responseData.keys();

			JSONObject resItem = null;

			if (responseData.has("1")) {
				String key;
				while (resIter.hasNext()) {
					key = resIter.next();
					resItem = responseData.getJSONObject(key);
					dataObject = parseObjectItem(resItem);

					map.put(Integer.parseInt(key), dataObject);
				}
			}

		} catch (Exception e) {
			StopBean dataErr = new StopBean();
			dataErr.result = Response.RESPONSE_RESULT.failed;
		}

		return new LinkedList<StopBean>(map.values());

	}

	/**
	 * Copies each stop key that is present, so an absent key leaves its field null. The declared
	 * JSONException is caught in parseStopList.
	 */
	private StopBean parseObjectItem(JSONObject object) throws JSONException {
		StopBean data = new StopBean();
		if (object.has(GET_FLIGHTS_RES.sid.name())) {
			data.sid = get(GET_FLIGHTS_RES.sid.name(), object);
		}

		if (object.has(GET_FLIGHTS_RES.stop_city.name())) {
			data.stop_city = get(GET_FLIGHTS_RES.stop_city.name(), object);
		}

		if (object.has(GET_FLIGHTS_RES.stop_city_lat.name())) {
			data.stop_city_lat = get(GET_FLIGHTS_RES.stop_city_lat.name(),
					object);
		}

		if (object.has(GET_FLIGHTS_RES.stop_city_long.name())) {
			data.stop_city_long = get(GET_FLIGHTS_RES.stop_city_long.name(),
					object);
		}

		if (object.has(GET_FLIGHTS_RES.stop_departure_time.name())) {
			data.stop_departure_time = get(
					GET_FLIGHTS_RES.stop_departure_time.name(), object);
		}

		if (object.has(GET_FLIGHTS_RES.stop_arrival_time.name())) {
			data.stop_arrival_time = get(
					GET_FLIGHTS_RES.stop_arrival_time.name(), object);
		}

		return data;
	}

	/**
	 * Each flight field is read only when its key is present, so a missing key leaves that field
	 * at its default.
	 */
	@Override
	public FlightBean parseObject(JSONObject object) throws JSONException {
		FlightBean new_data = new FlightBean();
		if (object.has(GET_FLIGHTS_RES.id.name())) {
			new_data.id = get(GET_FLIGHTS_RES.id.name(), object);
		}

		if (object.has(GET_FLIGHTS_RES.departure_time.name())) {
			new_data.departure_time = get(
					GET_FLIGHTS_RES.departure_time.name(), object);
		}

		if (object.has(GET_FLIGHTS_RES.arrivals_time.name())) {
			new_data.arrivals_time = get(GET_FLIGHTS_RES.arrivals_time.name(),
					object);
		}

		if (object.has(GET_FLIGHTS_RES.airline_id.name())) {
			new_data.airline_id = get(GET_FLIGHTS_RES.airline_id.name(), object);
		}

		if (object.has(GET_FLIGHTS_RES.airline_name.name())) {
			new_data.airline_name = get(GET_FLIGHTS_RES.airline_name.name(),
					object);
			Log.e("LOG", "AIRLINE NAME: "
					+ get(GET_FLIGHTS_RES.airline_name.name(), object));
		}

		if (object.has(GET_FLIGHTS_RES.phone.name())) {
			new_data.phone = get(GET_FLIGHTS_RES.phone.name(), object);
		}

		if (object.has(GET_FLIGHTS_RES.website.name())) {
			new_data.website = get(GET_FLIGHTS_RES.website.name(), object);
		}

		if (object.has(GET_FLIGHTS_RES.airline_logo.name())) {
			new_data.airline_logo = get(GET_FLIGHTS_RES.airline_logo.name(),
					object);
		}

		if (object.has(GET_FLIGHTS_RES.departure_city.name())) {
			new_data.departure_city = get(GET_FLIGHTS_RES.departure_city.name(),
					object);
		}

		if (object.has(GET_FLIGHTS_RES.airport_name.name())) {
			new_data.airport_name = get(GET_FLIGHTS_RES.airport_name.name(),
					object);
		}

		if (object.has(GET_FLIGHTS_RES.arrivals_city.name())) {
			new_data.arrivals_city = get(GET_FLIGHTS_RES.arrivals_city.name(),
					object);
		}

		if (object.has(GET_FLIGHTS_RES.flight_number.name())) {
			new_data.flight_number = get(GET_FLIGHTS_RES.flight_number.name(),
					object);
		}

		if (object.has(GET_FLIGHTS_RES.departure_long.name())) {
			new_data.departure_long = get(GET_FLIGHTS_RES.departure_long.name(),
					object);
		}

		if (object.has(GET_FLIGHTS_RES.departure_lat.name())) {
			new_data.departure_lat = get(GET_FLIGHTS_RES.departure_lat.name(),
					object);
		}

		if (object.has(GET_FLIGHTS_RES.arrivals_lat.name())) {
			new_data.arrivals_lat = get(GET_FLIGHTS_RES.arrivals_lat.name(),
					object);
		}

		if (object.has(GET_FLIGHTS_RES.arrivals_long.name())) {
			new_data.arrivals_long = get(GET_FLIGHTS_RES.arrivals_long.name(),
					object);
		}

		if (object.has(GET_FLIGHTS_RES.frequency.name())) {
			new_data.frequency = get(GET_FLIGHTS_RES.frequency.name(), object);
		}

		if (object.has(GET_FLIGHTS_RES.first_line_status.name())) {
			new_data.first_line_status = get(
					GET_FLIGHTS_RES.first_line_status.name(), object);
		}

		if (object.has(GET_FLIGHTS_RES.second_line_status.name())) {
			new_data.second_line_status = get(
					GET_FLIGHTS_RES.second_line_status.name(), object);
		}

		if (object.has(GET_FLIGHTS_RES.one_time_flight.name())) {
			new_data.one_time_flight = get(
					GET_FLIGHTS_RES.one_time_flight.name(), object);
		}

		if (object.has(GET_FLIGHTS_RES.flights_timing.name())) {
			new_data.flights_timing = get(
					GET_FLIGHTS_RES.flights_timing.name(), object);
		}

		if (object.has(GET_FLIGHTS_RES.day.name())) {
			new_data.day = get(GET_FLIGHTS_RES.day.name(), object);
		}

		if (object.has(GET_FLIGHTS_RES.firstline_time.name())) {
			new_data.firstline_time = get(
					GET_FLIGHTS_RES.firstline_time.name(), object);
		}

		if (object.has(GET_FLIGHTS_RES.secondline_time.name())) {
			new_data.secondline_time = get(
					GET_FLIGHTS_RES.secondline_time.name(), object);
		}

		if (object.has(GET_FLIGHTS_RES.weekly_flight.name())) {
			new_data.weekly_flight = get(
					GET_FLIGHTS_RES.weekly_flight.name(), object);
		}

		JSONObject stop_Object = null;

		// optJSONObject gives null when stop_data is not a JSON object, such as an array or a
		// string, so such a value is skipped like a missing key.
		if (object.has("stop_data")) {
			stop_Object = object.optJSONObject("stop_data");
		}

		// An empty stop_data object is skipped as well, so stopList stays unset instead of
		// becoming an empty list.
		if (stop_Object != null && stop_Object.length() > 0) {
			new_data.stopList = parseStopList(stop_Object);
		}

		return new_data;
	}

	/**
	 * getParameter returns the constant name, so renaming airport_id or type changes the parameter
	 * key that is sent.
	 */
	public enum GET_FLIGHTS_REQ implements Request {
		airport_id, type;

		@Override
		public String getParameter() {
			return name();
		}
	}

	/**
	 * The constant names are used verbatim as JSON keys through name(), so renaming a constant
	 * changes which key is read.
	 */
	public enum GET_FLIGHTS_RES implements Response {
		id, departure_time, arrivals_time, airport_name, airline_id, firstline_time, secondline_time, flights_timing, airline_name, phone, website, day, airline_logo, departure_city, departure_lat, arrivals_city, flight_number, departure_long, arrivals_lat, arrivals_long, frequency, first_line_status, second_line_status, one_time_flight, weekly_flight, sid, stop_city, stop_city_lat, stop_city_long, stop_departure_time, stop_arrival_time
	}

}
