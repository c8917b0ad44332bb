/*
 * Drives the flight list activity under Robolectric against the per-test server and checks what
 * its rows show. Most tests start through startWithArrivals, which keeps the ActivityController in
 * a field and waits for the first airport's two arrivals before asserting. Row checks read the
 * TextViews of visible list children through the text and color helpers, and compare colors with
 * resolved resources rather than raw values. The two adapters are also driven directly, to check
 * that a reused row view keeps nothing from the flight it showed before.
 */
package com.galrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import module.common.constants.AppConstants;
import module.common.http.factory.SimpleObjectFactory;
import module.flights.FlightBean;
import module.flights.Flight_Adapter;
import module.flights.Flight_adapter_departure;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class FlightListTest extends ServerHost
{

	/**
	 * Kept from startWithArrivals so listReloadsOnResumeAfterAStatusChange can pause and resume
	 * the same activity.
	 */
	private ActivityController<Activity_ListFlites> controller;

	private Activity_ListFlites startWithArrivals() throws InterruptedException
	{
		// setup() runs create, start and resume, but the rows appear only after the main looper
		// has run, so the wait that follows idles the looper until both arrival rows exist.
		controller = Robolectric.buildActivity(Activity_ListFlites.class).setup();
		final Activity_ListFlites list = controller.get();
		waitUntil(() -> list.lv_Arrivals_flights.getChildCount() == 2);
		return list;
	}

	/**
	 * getChildAt counts only the on-screen children, so row must be laid out and lower than the
	 * list's child count.
	 */
	private static String text(ListView list, int row, int id)
	{
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	private static int color(ListView list, int row, int id)
	{
		return ((TextView) list.getChildAt(row).findViewById(id)).getCurrentTextColor();
	}

	/**
	 * Resolves a color resource to its int so it can be compared with getCurrentTextColor.
	 */
	private static int color(int id)
	{
		return RuntimeEnvironment.getApplication().getResources().getColor(id);
	}

	@Test
	public void startLoadsAirportsFooterAdAndTheFirstAirportsArrivals() throws Exception
	{
		final Activity_ListFlites list = startWithArrivals();
		assertEquals("Nice Côte d'Azur", list.txt_heading.getText().toString());
		assertEquals(3, list.spinner.getCount());

		ListView rows = list.lv_Arrivals_flights;
		assertEquals("14:05", text(rows, 0, R.id.txt_time));
		// A direct flight shows its city, then its flight number on the next line; a flight with a
		// stop (row 1) adds " Via" and the stop city between them, giving three lines.
		assertEquals("Paris\nBL 204", text(rows, 0, R.id.txt_via));
		assertEquals(color(R.color.status_green), color(rows, 0, R.id.txt_status_one));
		assertEquals("Casablanca Via\nLyon\nOA 731", text(rows, 1, R.id.txt_via));
		assertEquals("prévu à 15:40", text(rows, 1, R.id.txt_status_one));
		assertEquals(color(R.color.red), color(rows, 1, R.id.txt_status_one));
		assertEquals("en approche", text(rows, 1, R.id.txt_status_two));

		final ImageView logo = (ImageView) rows.getChildAt(0).findViewById(R.id.image_flight);
		// The logo and the footer ad load from the server after the rows exist, so both are waited
		// for rather than asserted at once.
		waitUntil(() -> logo.getDrawable() != null && list.adv_image.getDrawable() != null);

		// Clicking row 1 must open the details screen for that flight, flagged "arrive", with its
		// FlightBean as a serializable extra.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		Intent details = shadowOf(list).getNextStartedActivity();
		assertEquals(Activity_FlightDetails.class.getName(), details.getComponent().getClassName());
		assertEquals("arrive", details.getStringExtra("type"));
		assertEquals("102", ((FlightBean) details.getSerializableExtra("data")).id);
	}

	@Test
	public void offlineStartAsksForAConnection()
	{
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the activity shows the toast, and the spinner is never given an
		// adapter.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Activity_ListFlites list = Robolectric.setupActivity(Activity_ListFlites.class);
		assertEquals("Please check internet connection!!", ShadowToast.getTextOfLatestToast());
		assertNull(list.spinner.getAdapter());
	}

	@Test
	public void tabsAndAirportsReloadTheList() throws Exception
	{
		final Activity_ListFlites list = startWithArrivals();

		// Switching to departures hides the arrivals list; both lists exist, and only the chosen
		// tab's list is visible.
		list.rel_Departure.performClick();
		waitUntil(() -> list.lv_Departure_flights.getChildCount() == 2);
		ListView rows = list.lv_Departure_flights;
		assertEquals(View.GONE, list.lv_Arrivals_flights.getVisibility());
		assertEquals("Montréal Via\nParis\nOA 880", text(rows, 0, R.id.txt_via));
		assertEquals(color(R.color.red), color(rows, 0, R.id.txt_status_one));
		assertEquals("Paris\nBL 205", text(rows, 1, R.id.txt_via));
		assertEquals(color(R.color.status_green), color(rows, 1, R.id.txt_status_two));

		// The wait checks the flight number as well as the count, so only the second airport's
		// departures satisfy it.
		list.spinner.setSelection(1);
		waitUntil(() -> list.dept_Adapter.getCount() == 1
				&& "OA 512".equals(((FlightBean) list.dept_Adapter.getItem(0)).flight_number));
		assertEquals("Marseille Provence", list.txt_heading.getText().toString());

		// Going back to arrivals keeps the chosen airport: the arrivals loaded are the second
		// airport's, led by BL 310.
		list.rel_Arrivals.performClick();
		waitUntil(() -> list.lv_Arrivals_flights.getAdapter() != null
				&& "BL 310".equals(((FlightBean) list.lv_Arrivals_flights.getAdapter().getItem(0)).flight_number));

		// The third airport has no flights, so a toast follows and both lists lose their adapters
		// instead of keeping the previous airport's rows.
		list.spinner.setSelection(2);
		waitUntil(() -> "Flights not available".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(list.lv_Arrivals_flights.getAdapter());
		assertNull(list.lv_Departure_flights.getAdapter());
	}

	@Test
	public void aRecycledRowShowsOnlyItsOwnFlight() throws Exception
	{
		FlightBean cancelled = new FlightBean();
		cancelled.first_line_status = "annulé";
		cancelled.second_line_status = "prévu à l'heure";
		// Both times are set so that either adapter, arrivals or departures, finds a time to show.
		cancelled.arrivals_time = cancelled.departure_time = "14:05";
		cancelled.airline_logo = server.url() + "img/logo_blue.png";
		FlightBean bare = new FlightBean();
		// The second flight has an empty first status and every other field null, so binding it
		// must clear what the first flight left in the row.
		bare.first_line_status = "";
		List<FlightBean> flights = Arrays.asList(cancelled, bare);
		Context context = RuntimeEnvironment.getApplication();
		for (BaseAdapter adapter : new BaseAdapter[] { new Flight_Adapter(context, flights), new Flight_adapter_departure(context, flights) })
		{
			// Binding position 0 without a convertView inflates a new row; the wait lets its logo
			// arrive before the same row is reused.
			View row = adapter.getView(0, null, null);
			final ImageView logo = (ImageView) row.findViewById(R.id.image_flight);
			waitUntil(() -> logo.getDrawable() != null);
			// Passing row as convertView copies how the list recycles it; the status lines must
			// then be empty in text_dark, and the logo must be cleared.
			adapter.getView(1, row, null);
			for (int id : new int[] { R.id.txt_status_one, R.id.txt_status_two })
			{
				TextView status = (TextView) row.findViewById(id);
				assertEquals("", status.getText().toString());
				assertEquals(color(R.color.text_dark), status.getCurrentTextColor());
			}
			assertNull(logo.getDrawable());
		}
	}

	@Test
	public void listReloadsOnResumeAfterAStatusChange() throws Exception
	{
		final Activity_ListFlites list = startWithArrivals();
		// Cancels flight 101, the first arrival of the first airport, on the server directly,
		// outside the activity.
		SimpleObjectFactory.getInstance().changeStatus("annulé", "-", null, null, "101", "Monday");
		// The flag is set before resuming; the test expects the list to reload and the flag to
		// read false afterwards.
		AppConstants.Resume_flag = true;
		controller.pause().resume();
		waitUntil(() -> list.lv_Arrivals_flights.getChildCount() == 2
				&& "annulé".equals(text(list.lv_Arrivals_flights, 0, R.id.txt_status_one)));
		assertEquals(color(R.color.red), color(list.lv_Arrivals_flights, 0, R.id.txt_status_one));
		assertFalse(AppConstants.Resume_flag);
	}
}
