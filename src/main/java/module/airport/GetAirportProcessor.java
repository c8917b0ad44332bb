/*
 * Fetches the airport list with no parameters and turns the answer's numbered entries into
 * Airport_bean objects. parseList performs the request through requestResult, and
 * parseObject(JSONObject) reads each entry's id and airport_name. An answer without key "1" yields
 * an empty list, and a read error sets the shared AppConstants error flags.
 */
package module.airport;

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

/**
 * The airports of the header spinner, keyed "1", "2", ... in the answer as the flights are.
 */
public class GetAirportProcessor extends HttpOperation implements HttpProcessor {

	@Override
	public HttpObject getHttp(Map<Request, String> mapParams) {
		HttpObject object = new HttpObject();
		object.setInfo(HttpRequester.GET_AIRPORTS);
		object.setUrl(generateUrlWithParams(HttpRequester.GET_AIRPORTS, mapParams));
		return object;
	}

	@Override
	public <T extends ResponseData> T parseObject(HttpObject object) {
		return null;
	}

	/**
	 * Airports in the numeric order of their keys; empty when the call fails.
	 */
	@Override
	public List<Airport_bean> parseList(HttpObject object) {
		// A TreeMap orders by number, so keys "1", "2" and "10" come out as 1, 2, 10 rather than
		// in the string order 1, 10, 2.
		SortedMap<Integer, Airport_bean> map = new TreeMap<Integer, Airport_bean>();
		JSONObject responseData = requestResult(object, new Airport_bean());
		try {
			if (responseData != null && responseData.has("1")) {
				Iterator<String> resIter = responseData.keys();
				while (resIter.hasNext()) {
					String key = resIter.next();
					// A non-integer key, an entry that is not an object, or an entry lacking id or
					// airport_name throws into the catch. The list then keeps the airports read
					// before that point.
					map.put(Integer.parseInt(key), parseObject(responseData.getJSONObject(key)));
				}
			}
		} catch (Exception e) {
			AppConstants.net_error = "1";
			AppConstants.net_error_msg = "Internet Connection Erro";
		}
		return new LinkedList<Airport_bean>(map.values());
	}

	@Override
	public Airport_bean parseObject(JSONObject object) throws JSONException {
		Airport_bean data = new Airport_bean();
		data.id = get(GET_AIRPORT_RES.id.name(), object);
		data.airport_name = get(GET_AIRPORT_RES.airport_name.name(), object);
		return data;
	}

	public enum GET_AIRPORT_RES implements Response {
		id, airport_name
	}
}
