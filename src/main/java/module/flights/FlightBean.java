/*
 * A flight record held as public string fields plus a list of stops. The two flight list adapters
 * read these fields to build each row. release clears most of the fields, passes the call to the
 * parent ResponseData, and then requests a garbage collection.
 */
package module.flights;

import java.util.List;

import module.common.bean.ResponseData;

/**
 * Every value is kept as a String, including coordinates and times, so any numeric use needs
 * parsing by the caller.
 */
public class FlightBean extends ResponseData {

	private static final long serialVersionUID = 1L;

	public String id;
	public String phone;
	public String website;
	public String airline_id;
	public String airline_name;
	public String airline_logo;
	public String airport_name;
	public String departure_city;
	public String departure_time;
	public String departure_lat;
	public String departure_long;
	public String arrivals_city;
	public String arrivals_time;
	public String arrivals_lat;
	public String arrivals_long;
	public String frequency;
	/**
	 * The status and time pairs are shown together by the adapters; a time whose text is "null" is
	 * treated as absent.
	 */
	public String first_line_status;
	public String firstline_time;
	public String second_line_status;
	public String secondline_time;
	public String one_time_flight;
	public String weekly_flight;
	public String flight_number;
	public String sid;
	public String stop_city;
	public String stop_city_lat;
	public String stop_city_long;
	public String stop_departure_time;
	public String stop_arrival_time;
	public String flights_timing;
	public String day;
	/**
	 * The adapters read only the last element of this list as the "Via" stop.
	 */
	public List<StopBean> stopList;

	@Override
	public void release() {
		id = null;
		departure_time = null;
		arrivals_time = null;
		airline_id = null;
		airline_name = null;
		phone = null;
		website = null;
		airline_logo = null;
		departure_city = null;
		arrivals_city = null;
		flight_number = null;
		departure_long = null;
		arrivals_lat = null;
		arrivals_long = null;
		frequency = null;
		first_line_status = null;
		second_line_status = null;
		one_time_flight = null;
		weekly_flight = null;
		sid = null;
		stop_city = null;
		stop_city_lat = null;
		stop_city_long = null;
		stop_departure_time = null;
		stop_arrival_time = null;
		airport_name = null;
		departure_lat = null;
		flights_timing = null;
		day = null;
		firstline_time=null;
		secondline_time=null;
		// The parent's release runs after this class's fields are cleared, and the inherited
		// callGC runs last.
		super.release();
		callGC();

	}
}
