/*
 * Carries one request from the processor that builds it to HttpOperation, which fills in the
 * status and the body; status stays 0 until then. release clears info, URL and body but keeps the
 * status.
 */
package module.common.http.bean;

import module.common.http.HttpRequester;

/**
 * One request to the server and, once performed, its HTTP status and body.
 */
public class HttpObject {

	private HttpRequester info;
	private String url;
	private int status;
	private String responseString;

	public void setInfo(HttpRequester info) {
		this.info = info;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getResponseString() {
		return responseString;
	}

	public void setResponseString(String responseString) {
		this.responseString = responseString;
	}

	public void release() {
		info = null;
		url = null;
		responseString = null;
	}
}
