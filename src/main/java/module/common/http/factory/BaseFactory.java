/*
 * The contract for running a server call through its processor to get a parsed bean, and for
 * releasing a processor afterwards.
 */
package module.common.http.factory;

import java.util.Map;

import module.common.bean.ResponseData;
import module.common.http.HttpProcessor;
import module.common.http.Request;

/**
 * Runs a server call through its processor.
 */
public interface BaseFactory {

	<T extends ResponseData> T getResponseObject(HttpProcessor processor, Map<Request, String> params);

	void releaseProcessor(HttpProcessor processor);
}
