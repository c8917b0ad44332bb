/*
 * Builds the GET request for the subscribe call and reads its answer into a SubscribeBean that
 * holds only the server's result and message. getHttp only builds the URL, while parseObject
 * performs the request; the JSON and list parsers return null.
 */
package module.SubScribe;

import java.util.List;
import java.util.Map;

import module.common.bean.ResponseData;
import module.common.http.HttpOperation;
import module.common.http.HttpProcessor;
import module.common.http.HttpRequester;
import module.common.http.Request;
import module.common.http.bean.HttpObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subscribes a device to one flight on one day.
 */
public class SubScribeProcessor extends HttpOperation implements HttpProcessor {

	public enum SUBSCRIBE_REQ implements Request {
		/**
		 * Each constant's name is sent as its query parameter name, as in
		 * flight_id=102&day=Monday, and a null value is left out of the URL.
		 */
		device_id, flight_id, day;

		@Override
		public String getParameter() {
			return name();
		}
	}

	@Override
	public HttpObject getHttp(Map<Request, String> mapParams) {
		HttpObject object = new HttpObject();
		object.setInfo(HttpRequester.SUBSCRIBE);
		object.setUrl(generateUrlWithParams(HttpRequester.SUBSCRIBE, mapParams));
		return object;
	}

	@Override
	public SubscribeBean parseObject(HttpObject object) {
		SubscribeBean data = new SubscribeBean();
		requestResult(object, data);
		return data;
	}

	@Override
	public <T extends ResponseData> T parseObject(JSONObject object) throws JSONException {
		return null;
	}

	@Override
	public <T extends ResponseData> List<T> parseList(HttpObject object) {
		return null;
	}
}
