/*
 * A lazily created single instance that builds the parameters of each list call and hands them to
 * getResponseList. That method builds the request with getHttp and lets parseList perform and
 * parse it.
 */
package module.common.http.factory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.airport.Airport_bean;
import module.airport.GetAirportProcessor;
import module.common.bean.ResponseData;
import module.common.http.HttpProcessor;
import module.common.http.Request;
import module.flights.FlightBean;
import module.flights.GetFlightsProcessor;

/**
 * Builds the parameter map for each server call that answers a list, and runs it through its
 * processor's parseList.
 */
public class SimpleListFactory {

	private static SimpleListFactory factory;

	private SimpleListFactory() {
	}

	public static SimpleListFactory getInstance() {
		if (factory == null) {
			factory = new SimpleListFactory();
		}
		return factory;
	}

	public <T extends ResponseData> List<T> getResponseList(HttpProcessor processor, Map<Request, String> params) {
		// No request is made until parseList runs.
		return processor.parseList(processor.getHttp(params));
	}

	public List<Airport_bean> getAirport() {
		// The airport call takes no parameters, so its URL is the bare path.
		return getResponseList(new GetAirportProcessor(), new HashMap<Request, String>());
	}

	/**
	 * type is "Arrivals" or "Departure".
	 */
	public List<FlightBean> getFlightList(String airport_id, String type) {

		Map<Request, String> mapParams = new HashMap<Request, String>();
		// A null airport_id or type is left out of the URL rather than sent empty.
		mapParams.put(GetFlightsProcessor.GET_FLIGHTS_REQ.airport_id, airport_id);
		mapParams.put(GetFlightsProcessor.GET_FLIGHTS_REQ.type, type);

		return getResponseList(new GetFlightsProcessor(), mapParams);
	}
}
