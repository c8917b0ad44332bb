package com.galrivo;

import java.io.File;
import java.util.function.BooleanSupplier;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import flightserver.FlightServer;
import module.common.http.HttpRequester;

/**
 * The host's part around the app under Robolectric: a fresh replacement server from stubs/ for
 * each test, the app pointed at it, and the main looper run while the app's tasks work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerHost
{

	protected FlightServer server;

	@Before
	public void startServer() throws Exception
	{
		server = new FlightServer(0, new File("stubs/server"));
		System.setProperty(HttpRequester.SERVER_URL, server.url());
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	/**
	 * Runs the main looper until condition holds; fails after 20 seconds.
	 */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 20000;
		while (true)
		{
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			if (condition.getAsBoolean())
			{
				return;
			}
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("timed out waiting for the app");
			}
			Thread.sleep(10);
		}
	}
}
