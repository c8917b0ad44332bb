package module.common.http;

/**
 * One constant per server call, each with its path under the server's base URL.
 */
public enum HttpRequester {

	LOGIN("login"), GET_FLIGHTS("get_flights"), CHANGE_STATUS("change_status"), GET_AIRPORTS("get_airports"),
	GET_ADVERTISE("get_advertise"), SUBSCRIBE("subscribe"), ADD_REG_ID("register"), REMOVE_REG_ID("unregister");

	/**
	 * The system property that holds the server's base URL, ending in '/'. The server runs on this
	 * machine unless it is set.
	 */
	public static final String SERVER_URL = "galrivo.server";

	private final String path;

	HttpRequester(String path) {
		this.path = path;
	}

	public String getUrl() {
		return System.getProperty(SERVER_URL, "http://localhost:8080/") + path;
	}
}
