/*
 * Drives the flight details screen under Robolectric against the server reached through the
 * inherited server field and waitUntil. Each test fetches flights of airport 1 through the list
 * call. It passes one of them as the Serializable "data" extra, with "type" set to "arrive" or
 * "dept". Partner tests first store User=Partner in the "Login" preferences that the screen opens
 * through MainActivity. Results that arrive later, such as ads, toasts and the time picker, are
 * awaited with waitUntil instead of being asserted at once.
 */
package com.galrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import java.util.Map;

import module.common.constants.AppConstants;
import module.common.http.factory.SimpleListFactory;
import module.flights.FlightBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FlightDetailsTest extends ServerHost
{

	/**
	 * Opens the details of one flight of airport 1 as the flight list does.
	 */
	private Activity_FlightDetails open(String listType, int row, String type, String id)
	{
		// Each call fetches afresh, so changes saved on the server show in the returned beans.
		FlightBean flight = SimpleListFactory.getInstance().getFlightList("1", listType).get(row);
		// A given id replaces the flight's own, so a test can target an id whose save fails.
		flight.id = id != null ? id : flight.id;
		return open(flight, type);
	}

	private Activity_FlightDetails open(FlightBean flight, String type)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_FlightDetails.class)
				.putExtra("data", flight).putExtra("type", type);
		// setup takes the activity through create, start and resume, so the header, the spinners
		// and the ad tasks are already in place.
		return Robolectric.buildActivity(Activity_FlightDetails.class, intent).setup().get();
	}

	private static void loginAsPartner()
	{
		// commit writes synchronously, so the screen built next already sees the partner login.
		RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).edit().putString("User", "Partner").commit();
	}

	private static int color(int id)
	{
		return RuntimeEnvironment.getApplication().getResources().getColor(id);
	}

	@Test
	public void arrivalWithAStopShowsItsDetailsRouteAndAds() throws Exception
	{
		final Activity_FlightDetails details = open("Arrivals", 1, "arrive", null);
		assertEquals("Nice Côte d'Azur", details.txt_heading.getText().toString());
		assertEquals("Provenance", details.label_deatination.getText().toString());
		assertEquals("Casablanca", details.txt_destination.getText().toString());
		assertEquals("Lyon", details.txt_via.getText().toString());
		assertEquals("OA 731", details.txt_vol.getText().toString());
		assertEquals("15H20", details.txt_hour.getText().toString());
		// The status is shown as its word and its time joined by a space, here "prévu à" and
		// "15:40".
		assertEquals("prévu à 15:40", details.txt_status_1.getText().toString());
		assertEquals(color(R.color.red), details.txt_status_1.getCurrentTextColor());
		assertEquals("en approche", details.txt_status_2.getText().toString());
		// Without a partner login the save button is hidden.
		assertEquals(View.INVISIBLE, details.btn_save.getVisibility());

		GoogleMap map = ((MapFragment) details.getFragmentManager().findFragmentById(R.id.map)).getMap();
		// There is one polyline of two points, and the camera targets the first of them.
		assertEquals(1, map.getPolylines().size());
		assertEquals(33.3675, map.getPolylines().get(0).getPoints().get(0).latitude, 1e-9);
		assertEquals(7.2159, map.getPolylines().get(0).getPoints().get(1).longitude, 1e-9);
		assertEquals(2, map.getMarkers().size());
		assertEquals("Nice", map.getMarkers().get(0).getTitle());
		assertEquals(R.drawable.b, map.getMarkers().get(0).getIcon().resourceId);
		assertEquals("Casablanca", map.getMarkers().get(1).getTitle());
		assertEquals(33.3675, map.getCameraTarget().latitude, 1e-9);

		// Both ad tasks run: the dialog's ad fills dialog_adv_image and shows the dialog, and the
		// other ad fills adv_image. Picasso sets the drawables after the dialog shows, so the wait
		// covers both drawables.
		waitUntil(() -> details.dialog.isShowing() && details.dialog_adv_image.getDrawable() != null
				&& details.adv_image.getDrawable() != null);
		details.dialog_cross.performClick();
		assertFalse(details.dialog.isShowing());
	}

	@Test
	public void departureShowsItsDestinationAndDepartureHour()
	{
		Activity_FlightDetails details = open("Departure", 1, "dept", null);
		assertEquals("Destination", details.label_deatination.getText().toString());
		assertEquals("Paris", details.txt_destination.getText().toString());
		assertEquals("-", details.txt_via.getText().toString());
		assertEquals("15H00", details.txt_hour.getText().toString());
		assertEquals(View.GONE, details.lin_arrival.getVisibility());
		assertEquals("embarquement en cours", details.txt_status_1.getText().toString());
		assertEquals(color(R.color.status_green), details.txt_status_2.getCurrentTextColor());
	}

	@Test
	public void aFlightWithAnEmptyOrMissingStatusShowsDashes()
	{
		loginAsPartner();
		// The same arrival flight is opened as both types, because each type has its own
		// first-line spinner.
		for (String type : new String[] { "arrive", "dept" })
		{
			FlightBean flight = SimpleListFactory.getInstance().getFlightList("1", "Arrivals").get(1);
			// An empty status and a null status must both read as a dash.
			flight.first_line_status = "";
			flight.second_line_status = null;
			Activity_FlightDetails details = open(flight, type);
			assertEquals("-", details.txt_status_1.getText().toString());
			assertEquals("-", details.txt_status_2.getText().toString());
			assertEquals("-", (type.equals("dept") ? details.spinner_status_line1_dept : details.spinner_status_line1).getSelectedItem());
		}
	}

	@Test
	public void backClosesTheScreenAndCancelsTheAdTasks() throws Exception
	{
		Activity_FlightDetails details = open("Arrivals", 0, "arrive", null);
		details.image_back.performClick();
		// Besides finishing, back cancels both ad tasks.
		assertTrue(details.isFinishing());
		assertTrue(details.advTask.isCancelled());
		assertTrue(details.advTask2.isCancelled());
		// gives a cancelled ad the time it would take to show
		Thread.sleep(300);
		waitUntil(() -> true);
		// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so AdvertiseTask never
		// reaches dialog.show.
		assertFalse(details.dialog.isShowing());
	}

	@Test
	public void subscribeSendsDeviceFlightAndDay() throws Exception
	{
		Activity_FlightDetails details = open("Arrivals", 1, "arrive", null);
		// Starts SubscribeTask, whose toast carries the server's message.
		details.txt_subscribe.performClick();
		waitUntil(() -> "Subscribed successfully".equals(ShadowToast.getTextOfLatestToast()));
		// These are the parameters of the first subscribe request the test server received, by
		// name.
		Map<String, String> subscription = server.subscriptions().get(0);
		assertEquals(Settings.Secure.getString(details.getContentResolver(), Settings.Secure.ANDROID_ID),
				subscription.get("device_id"));
		assertEquals("102", subscription.get("flight_id"));
		assertEquals("Monday", subscription.get("day"));
	}

	@Test
	public void loginOpensThePartnerLogin()
	{
		Activity_FlightDetails details = open("Arrivals", 0, "arrive", null);
		details.txt_login.performClick();
		assertEquals(Activity_PartnerLogin.class.getName(),
				shadowOf(details).getNextStartedActivity().getComponent().getClassName());
		assertTrue(details.isFinishing());
	}

	@Test
	public void partnerSetsATimedStatusThroughThePickerAndSaves() throws Exception
	{
		loginAsPartner();
		final Activity_FlightDetails details = open("Arrivals", 1, "arrive", null);
		assertEquals(View.VISIBLE, details.spinner_status_line1.getVisibility());
		assertEquals(View.GONE, details.txt_status_1.getVisibility());
		// The stored status "prévu à 15:40" is split: the word selects the spinner item and the
		// time fills txt_time1.
		assertEquals("prévu à", details.spinner_status_line1.getSelectedItem());
		assertEquals("15:40", details.txt_time1.getText().toString());
		assertEquals("en approche", details.spinner_status_line2.getSelectedItem());
		// Waits until dialog_flag is 1 before changing a selection.
		waitUntil(() -> details.dialog_flag == 1);

		// Item 4 is a timed status, so selecting it opens a time picker; the saved value below
		// shows that it is "atteri à".
		details.spinner_status_line2.setSelection(4);
		waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof TimePickerDialog));
		TimePickerDialog picker = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs())
		{
			picker = dialog instanceof TimePickerDialog ? (TimePickerDialog) dialog : picker;
		}
		picker.updateTime(16, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Minutes are zero-padded, so 16 and 5 give "16:05".
		assertEquals("16:05", details.txt_time2.getText().toString());

		// A successful save toasts, closes the screen and sets Resume_flag so that the flight list
		// reloads.
		details.btn_save.performClick();
		waitUntil(() -> "Status changed successfully".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(details.isFinishing());
		assertTrue(AppConstants.Resume_flag);
		// The flight is fetched again to check that the server stored both lines, each split into
		// status and time.
		FlightBean saved = SimpleListFactory.getInstance().getFlightList("1", "Arrivals").get(1);
		assertEquals("prévu à", saved.first_line_status);
		assertEquals("15:40", saved.firstline_time);
		assertEquals("atteri à", saved.second_line_status);
		assertEquals("16:05", saved.secondline_time);
	}

	@Test
	public void partnerDepartureSpinnersArePresetAndAFailedSaveToasts() throws Exception
	{
		loginAsPartner();
		// With flight id 999 the save fails, so the screen toasts the generic message and stays
		// open.
		Activity_FlightDetails details = open("Departure", 1, "dept", "999");
		assertEquals(View.VISIBLE, details.spinner_status_line1_dept.getVisibility());
		assertEquals("embarquement en cours", details.spinner_status_line1_dept.getSelectedItem());
		assertEquals("prévu à l'heure", details.spinner_status_line2_dept.getSelectedItem());

		details.btn_save.performClick();
		waitUntil(() -> "Something went wrong! Please try again".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(details.isFinishing());
	}

	@Test
	public void logoutClearsTheLoginAndShowsTheStatusesAgain()
	{
		loginAsPartner();
		Activity_FlightDetails details = open("Arrivals", 0, "arrive", null);
		// Logout removes the login from the preferences, toasts, and switches the screen back to
		// its non-partner state.
		details.txt_logout.performClick();
		assertFalse(details.sharedpreferences.contains("User"));
		assertEquals("Logout successfully!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, details.txt_status_1.getVisibility());
		assertEquals(View.INVISIBLE, details.spinner_status_line1.getVisibility());
		assertEquals(View.INVISIBLE, details.btn_save.getVisibility());
		assertEquals(View.VISIBLE, details.txt_login.getVisibility());
	}
}
