package module.common.bean;

import java.io.Serializable;

import module.common.http.Response;

/**
 * Base of every bean read from a server answer: the outcome of the call and the server's message.
 * Serializable, as a flight travels to the details screen inside an Intent.
 */
public class ResponseData implements Serializable {

	private static final long serialVersionUID = 1L;

	public Response.RESPONSE_RESULT result;
	public String resultMsg;

	public void release() {
		result = null;
		resultMsg = null;
	}

	public void callGC() {
		// The VM may ignore this request.
		System.gc();
	}
}
