/*
 * Holds one stop of a flight; release clears every field and then calls the parent's release and
 * callGC.
 */
package module.flights;

import module.common.bean.ResponseData;

public class StopBean extends ResponseData {

	private static final long serialVersionUID = 1L;

	public String sid;
	public String stop_city;
	public String stop_city_lat;
	public String stop_departure_time;
	public String stop_city_long;
	public String stop_arrival_time;

	@Override
	public void release() {

		sid = null;
		stop_city = null;

		stop_city_lat = null;
		stop_departure_time = null;
		stop_city_long = null;
		stop_arrival_time = null;

		super.release();
		callGC();

	}
}
