package com.galrivo;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import module.common.http.HttpRequester;
import module.common.http.Request;
import module.common.http.factory.SimpleObjectFactory;
import module.common.processor.GcmRegisterAddProcessor;

/**
 * Tells the push server of this device's registration id.
 */
public final class ServerUtilities
{

	/**
	 * Sends regId to the push server; oldregid, when known, is the id it replaces.
	 */
	public static void register(Context context, String regId, String oldregid)
	{
		Map<Request, String> mapParams = new HashMap<Request, String>();
		mapParams.put(GcmRegisterAddProcessor.REGISTER_REQ.regId, regId);
		mapParams.put(GcmRegisterAddProcessor.REGISTER_REQ.oldregid, oldregid);
		SimpleObjectFactory.getInstance().addRegId(mapParams);
	}

	/**
	 * Tells the push server to drop regId.
	 */
	public static void unregister(Context context, String regId)
	{
		Map<Request, String> mapParams = new HashMap<Request, String>();
		mapParams.put(GcmRegisterAddProcessor.REGISTER_REQ.regId, regId);
		SimpleObjectFactory.getInstance().getResponseObject(
				new GcmRegisterAddProcessor(HttpRequester.REMOVE_REG_ID), mapParams);
	}
}
