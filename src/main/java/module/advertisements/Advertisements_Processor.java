/*
 * Builds the GET request for one ad type. parseObject performs that request and reads the answer
 * into an AdvertiseBean: the call's result and message, plus the image URL from responseData. The
 * JSON and list parsers return null.
 */
package module.advertisements;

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
 * The ad of one type ("main" or "footer") from the app's own server.
 */
public class Advertisements_Processor extends HttpOperation implements HttpProcessor {

	public enum GET_ADV_REQ implements Request {
		/**
		 * The name is the parameter, sent as type=main or type=footer.
		 */
		type;

		@Override
		public String getParameter() {
			return name();
		}
	}

	@Override
	public HttpObject getHttp(Map<Request, String> mapParams) {
		HttpObject object = new HttpObject();
		object.setInfo(HttpRequester.GET_ADVERTISE);
		object.setUrl(generateUrlWithParams(HttpRequester.GET_ADVERTISE, mapParams));
		return object;
	}

	@Override
	public AdvertiseBean parseObject(HttpObject object) {
		AdvertiseBean data = new AdvertiseBean();
		JSONObject responseData = requestResult(object, data);
		// This is null when the body was not a readable answer; image then stays null, which
		// AdvertiseTask treats as no ad.
		if (responseData != null) {
			data.image = responseData.optString("image", null);
		}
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
