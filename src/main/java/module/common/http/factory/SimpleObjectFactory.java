/*
 * A single shared factory that turns a request into a parsed response object. Each public call
 * method fills a map keyed by its processor's request constants and hands it, with a new
 * processor, to getResponseObject. That method runs the processor's getHttp and then parseObject
 * on the result. It then calls releaseProcessor, which only asks the JVM for a garbage collection.
 * No state is kept between calls except the singleton itself.
 */
package module.common.http.factory;

import java.util.HashMap;
import java.util.Map;

import module.SubScribe.SubScribeProcessor;
import module.SubScribe.SubscribeBean;
import module.advertisements.AdvertiseBean;
import module.advertisements.Advertisements_Processor;
import module.changeStatus.ChangeStatusBean;
import module.changeStatus.ChangeStatusProcessor;
import module.common.bean.ResponseData;
import module.common.bean.SimpleData;
import module.common.http.HttpProcessor;
import module.common.http.Request;
import module.common.http.bean.HttpObject;
import module.common.processor.GcmRegisterAddProcessor;
import module.login.LoginBean;
import module.login.LoginProcessor;

public class SimpleObjectFactory implements BaseFactory {

	/**
	 * Holds the instance that getInstance creates lazily; it stays null until the first call.
	 */
	private static SimpleObjectFactory factory;

	private SimpleObjectFactory() {
	}

	/**
	 * Builds the factory on the first call only; every later call returns that same object, since
	 * the constructor is private.
	 */
	public static SimpleObjectFactory getInstance() {
		if (factory == null) {
			factory = new SimpleObjectFactory();
		}
		return factory;
	}

	@Override
	public <T extends ResponseData> T getResponseObject(HttpProcessor processor, Map<Request, String> params) {
		// The HTTP step must come first, because parseObject takes its HttpObject as input.
		HttpObject object = processor.getHttp(params);
		T resData = processor.parseObject(object);
		// Runs after parsing, so the parsed result is already held in resData when the GC request
		// is made.
		releaseProcessor(processor);
		return resData;
	}

	@Override
	public void releaseProcessor(HttpProcessor processor) {
	      callGC();
	}



	/**
	 * Passes the caller's map straight through, so the caller must key it with the register
	 * processor's request constants.
	 */
	public SimpleData addRegId(Map<Request, String> mapParams) {
		return getResponseObject(new GcmRegisterAddProcessor(), mapParams);
	}

	public AdvertiseBean getAdvertise(String type) {

		Map<Request, String> mapParams = new HashMap<Request, String>();
		// The map holds a single entry, the advertisement type under the processor's type key.
		mapParams.put(Advertisements_Processor.GET_ADV_REQ.type, type);
		return getResponseObject(new Advertisements_Processor(), mapParams);
	}
	
	/**
	 * Puts device, flight and day under the subscribe request keys; a null argument is stored as a
	 * null value, since HashMap allows null values.
	 */
	public SubscribeBean AddSubscribe(String device_id, String flight_id,String day) {

		Map<Request, String> mapParams = new HashMap<Request, String>();
		mapParams.put(SubScribeProcessor.SUBSCRIBE_REQ.device_id, device_id);
		mapParams.put(SubScribeProcessor.SUBSCRIBE_REQ.flight_id, flight_id);
		mapParams.put(SubScribeProcessor.SUBSCRIBE_REQ.day, day);

		return getResponseObject(new SubScribeProcessor(), mapParams);
	}
	
	/**
	 * Sends the email and password as two map entries and returns the parsed LoginBean.
	 */
	public LoginBean Login(String email, String password) {

		Map<Request, String> mapParams = new HashMap<Request, String>();
		mapParams.put(LoginProcessor.LOGIN_REQ.email, email);
		mapParams.put(LoginProcessor.LOGIN_REQ.password, password);

		return getResponseObject(new LoginProcessor(), mapParams);
	}
	/**
	 * Sends both status lines, both line times, the flight id and the day as six map entries.
	 */
	public ChangeStatusBean changeStatus(String first_line_status,String second_line_status,String firstline_time,String secondline_time,String flight_id,String day) {

		Map<Request, String> mapParams = new HashMap<Request, String>();
		mapParams.put(ChangeStatusProcessor.CHANGE_STATUS_REQ.first_line_status, first_line_status);
		mapParams.put(ChangeStatusProcessor.CHANGE_STATUS_REQ.second_line_status, second_line_status);
		mapParams.put(ChangeStatusProcessor.CHANGE_STATUS_REQ.firstline_time, firstline_time);
		mapParams.put(ChangeStatusProcessor.CHANGE_STATUS_REQ.secondline_time, secondline_time);
		mapParams.put(ChangeStatusProcessor.CHANGE_STATUS_REQ.flight_id, flight_id);
		mapParams.put(ChangeStatusProcessor.CHANGE_STATUS_REQ.day, day);

		return getResponseObject(new ChangeStatusProcessor(), mapParams);
	}
	/**
	 * System.gc only suggests a collection; the JVM may ignore it.
	 */
	public void callGC() {
		System.gc();
	}
}
