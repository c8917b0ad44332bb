/*
 * Builds and runs the change-status HTTP call. getHttp puts HttpRequester.CHANGE_STATUS in the
 * HttpObject's info and builds its URL from that and the parameter map. parseObject(HttpObject)
 * sends the request, runs checkHttpStatus on the bean, then reads responseData.result and message
 * into a ChangeStatusBean. The list and JSONObject parsers return null.
 */
package module.changeStatus;

import java.util.List;
import java.util.Map;

import module.common.bean.ResponseData;
import module.common.http.HttpOperation;
import module.common.http.HttpProcessor;
import module.common.http.HttpRequester;
import module.common.http.Request;
import module.common.http.Response;
import module.common.http.bean.HttpObject;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeStatusProcessor extends HttpOperation implements HttpProcessor {

	// Parameters sent in the request
	public enum CHANGE_STATUS_REQ implements Request {
		/**
		 * Each constant's name() is sent as the parameter key, so renaming a constant changes the
		 * key sent to the server.
		 */
		first_line_status, second_line_status, firstline_time, secondline_time, flight_id, day;

		@Override
		public String getParameter() {
			return name();
		}
	}

	@Override
	public HttpObject getHttp(Map<Request, String> mapParams) {
		// Get Url
		HttpObject object = new HttpObject();
		object.setInfo(HttpRequester.CHANGE_STATUS);
		object.setUrl(generateUrlWithParams(HttpRequester.CHANGE_STATUS, mapParams));
		return object;
	}

	@Override
	public ChangeStatusBean parseObject(HttpObject object) {
		ChangeStatusBean data = new ChangeStatusBean();

		// Send Request
		HttpObject httpResponse = request(object);

		// Check response Wheather return Request Timeout or Service
		// Unavailable or Others
		checkHttpStatus(httpResponse, data);

		JSONObject responseObj;
		try {

			// Parsing Result
			responseObj = new JSONObject(httpResponse.getResponseString());
			JSONObject responseData = responseObj.getJSONObject(Response.STANDARD.responseData.name());

			// With no result key, data.result is left as it was after checkHttpStatus; any value
			// other than a case-insensitive "success" counts as failed.
			if (responseData.has("result")) {
				if (responseData.getString("result").equalsIgnoreCase("success")) {
					data.result = Response.RESPONSE_RESULT.success;
					data.resultMsg = responseData.getString("message");

				} else {
					data.result = Response.RESPONSE_RESULT.failed;
					data.resultMsg = responseData.getString("message");
				}
			}
		} catch (Exception e) {
			// Any parse error, such as a missing responseData or message, marks the call failed,
			// even if result was already set to success, and leaves resultMsg unset.
			data.result = Response.RESPONSE_RESULT.failed;
		} finally {
			httpResponse.release();
		}
		return data;
	}

	@Override
	public <T extends ResponseData> List<T> parseList(HttpObject object) {
		return null;
	}

	@Override
	public <T extends ResponseData> T parseObject(JSONObject object) throws JSONException {
		return null;
	}
}
