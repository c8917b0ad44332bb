package module.common.http;

import java.util.List;
import java.util.Map;

import module.common.bean.ResponseData;
import module.common.http.bean.HttpObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One server call: builds its request from the parameters, then performs it and parses the answer
 * into a bean or a list of beans.
 */
public interface HttpProcessor {

	HttpObject getHttp(Map<Request, String> mapParams);

	<T extends ResponseData> T parseObject(HttpObject object);

	<T extends ResponseData> T parseObject(JSONObject object) throws JSONException;

	<T extends ResponseData> List<T> parseList(HttpObject object);
}
