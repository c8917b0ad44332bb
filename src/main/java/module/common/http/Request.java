package module.common.http;

/**
 * One request parameter of a server call.
 */
public interface Request {

	/**
	 * The name the parameter is sent under.
	 */
	String getParameter();
}
