/*
 * Sends the LOGIN request and reduces its JSON reply to a LoginBean that carries a success or
 * failed result and the server's message, with parameter keys taken from LOGIN_REQ.
 */
package module.login;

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

public class LoginProcessor extends HttpOperation implements HttpProcessor {

	@Override
	public HttpObject getHttp(Map<Request, String> mapParams) {
		HttpObject object = new HttpObject();
		object.setInfo(HttpRequester.LOGIN);
		object.setUrl(generateUrlWithParams(HttpRequester.LOGIN,
				mapParams));
		return object;
	}

	/**
	 * A failed HTTP status does not stop parsing here, so a readable body can still set the
	 * result. Any exception, such as malformed JSON or a missing message key, marks it failed.
	 */
	@Override
	public LoginBean parseObject(HttpObject object) {
		LoginBean data = new LoginBean();
		HttpObject httpResponse = request(object);

		checkHttpStatus(httpResponse, data);

		JSONObject responseObj = null;
		try {
			responseObj = new JSONObject(httpResponse.getResponseString());
			JSONObject responseData = responseObj
					.getJSONObject(Response.STANDARD.responseData.name());

			// Without a result key, data.result keeps the value it had after checkHttpStatus.
			if (responseData.has("result")) {
				// The comparison ignores case, so "SUCCESS" also counts; any other value counts as
				// failed.
				if(responseData.getString("result").equalsIgnoreCase("success"))
				{
					data.result = Response.RESPONSE_RESULT.success;
					data.resultMsg=responseData.getString("message");
				}
				else {
				data.result = Response.RESPONSE_RESULT.failed;
				data.resultMsg=responseData.getString("message");}
			}

		} catch (Exception e) {
			data.result = Response.RESPONSE_RESULT.failed;
			
		} finally {
			// Only the response is released, because data is returned to the caller.
			httpResponse.release();
		}
		return data;

	}

	@Override
	public <T extends ResponseData> T parseObject(JSONObject object)
			throws JSONException {

		return null;
	}

	@Override
	public <T extends ResponseData> List<T> parseList(HttpObject object) {

		return null;
	}

	public enum LOGIN_REQ implements Request {
		email, password;

		@Override
		public String getParameter() {
			return name();
		}
	}

}
