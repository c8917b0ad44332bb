/*
 * Builds a GET request to the register or unregister path, chosen at construction, with the
 * registration ids as parameters. parseObject performs the request and returns a SimpleData
 * holding only the call's result and message. The JSON and list parsers return null.
 */
package module.common.processor;

import java.util.List;
import java.util.Map;

import module.common.bean.ResponseData;
import module.common.bean.SimpleData;
import module.common.http.HttpOperation;
import module.common.http.HttpProcessor;
import module.common.http.HttpRequester;
import module.common.http.Request;
import module.common.http.bean.HttpObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a device's push registration id to the push server, or, built with REMOVE_REG_ID, tells
 * it to drop the id.
 */
public class GcmRegisterAddProcessor extends HttpOperation implements HttpProcessor {

	public enum REGISTER_REQ implements Request {
		/**
		 * A null oldregid, as when no earlier id is known, is left out of the URL rather than sent
		 * empty.
		 */
		regId, oldregid;

		@Override
		public String getParameter() {
			return name();
		}
	}

	private final HttpRequester requester;

	public GcmRegisterAddProcessor() {
		// The default path is the register call.
		this(HttpRequester.ADD_REG_ID);
	}

	public GcmRegisterAddProcessor(HttpRequester requester) {
		this.requester = requester;
	}

	@Override
	public HttpObject getHttp(Map<Request, String> mapParams) {
		HttpObject object = new HttpObject();
		object.setInfo(requester);
		object.setUrl(generateUrlWithParams(requester, mapParams));
		return object;
	}

	@Override
	public SimpleData parseObject(HttpObject object) {
		SimpleData data = new SimpleData();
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
