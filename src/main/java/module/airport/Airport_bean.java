/*
 * An airport as the list call returns it: its id and name.
 */
package module.airport;

import module.common.bean.ResponseData;

public class Airport_bean extends ResponseData {

	private static final long serialVersionUID = 1L;

	public String id;
	public String airport_name;
}
