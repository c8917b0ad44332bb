package module.common.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import module.common.bean.ResponseData;
import module.common.http.bean.HttpObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Performs the server calls over HTTP GET: the parameters go in the query string and the answer
 * is a JSON body.
 */
public class HttpOperation {

	/**
	 * Connect and read timeout of one request, in milliseconds.
	 */
	private static final int TIMEOUT = 20000;

	/**
	 * The call's URL with each parameter that has a value, URL-encoded.
	 */
	public String generateUrlWithParams(HttpRequester requester, Map<Request, String> mapParams) {
		StringBuilder url = new StringBuilder(requester.getUrl());
		char separator = '?';
		try {
			for (Map.Entry<Request, String> param : mapParams.entrySet()) {
				if (param.getValue() != null) {
					url.append(separator).append(param.getKey().getParameter()).append('=')
							.append(URLEncoder.encode(param.getValue(), "UTF-8"));
					separator = '&';
				}
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return url.toString();
	}

	/**
	 * Performs the request and records its status and body in the object. A timeout is recorded as
	 * 408 and a server that can't be reached as 503; neither throws.
	 */
	public HttpObject request(HttpObject object) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(object.getUrl()).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			object.setStatus(connection.getResponseCode());
			InputStream in = object.getStatus() < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream()
					: connection.getErrorStream();
			if (in != null) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int length;
				while ((length = in.read(buffer)) != -1) {
					body.write(buffer, 0, length);
				}
				in.close();
				object.setResponseString(body.toString("UTF-8"));
			}
		} catch (SocketTimeoutException e) {
			object.setStatus(HttpURLConnection.HTTP_CLIENT_TIMEOUT);
		} catch (IOException e) {
			object.setStatus(HttpURLConnection.HTTP_UNAVAILABLE);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return object;
	}

	/**
	 * Sets data.result to success for status 200. A timeout, an unavailable service or any other
	 * status is failed, with a message that says which.
	 */
	public void checkHttpStatus(HttpObject object, ResponseData data) {
		switch (object.getStatus()) {
		case HttpURLConnection.HTTP_OK:
			data.result = Response.RESPONSE_RESULT.success;
			return;
		case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
			data.resultMsg = "Request timeout";
			break;
		case HttpURLConnection.HTTP_UNAVAILABLE:
			data.resultMsg = "Service unavailable";
			break;
		default:
			data.resultMsg = "Server error " + object.getStatus();
		}
		data.result = Response.RESPONSE_RESULT.failed;
	}

	/**
	 * The value under key as a string; a JSON null reads as "null".
	 */
	public String get(String key, JSONObject object) throws JSONException {
		return object.getString(key);
	}

	/**
	 * Performs the request and reads the answer's "result" and "message" into data, as the login
	 * and status calls do. Returns the answer's responseData object, or null when the body is not
	 * such an answer, in which case data is failed.
	 */
	protected JSONObject requestResult(HttpObject object, ResponseData data) {
		HttpObject httpResponse = request(object);
		checkHttpStatus(httpResponse, data);
		try {
			JSONObject responseData = new JSONObject(httpResponse.getResponseString())
					.getJSONObject(Response.STANDARD.responseData.name());
			if (responseData.has("result")) {
				data.result = responseData.getString("result").equalsIgnoreCase("success")
						? Response.RESPONSE_RESULT.success : Response.RESPONSE_RESULT.failed;
				data.resultMsg = responseData.optString("message", null);
			}
			return responseData;
		} catch (Exception e) {
			data.result = Response.RESPONSE_RESULT.failed;
			return null;
		} finally {
			httpResponse.release();
		}
	}
}
