/*
 * Displays one flight passed in through the launching Intent, either as a departure or as an
 * arrival. It shows the flight's city, stop, flight number, scheduled hour, two status lines, the
 * airline logo and a map joining the two airports. onCreate reads the flight and a "type" extra,
 * fills the views, and preselects the status spinners from the stored status strings. A user
 * stored as "partner" in preferences gets editable spinners and a save button: choosing a status
 * that carries a time opens a time picker, whose result lands in the matching time field, and
 * saving sends both status lines and times through ChangeStatusTask. Advertisements load into a
 * dialog and a footer image only when a connection is reported, and the subscribe action registers
 * the device for the flight.
 */
package com.galrivo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import module.SubScribe.SubscribeTask;
import module.advertisements.AdvertiseTask;
import module.changeStatus.ChangeStatusBean;
import module.common.bean.ResponseData;
import module.common.constants.AppConstants;
import module.common.dialog.CustomProgressDialog;
import module.common.http.Response;
import module.common.http.factory.SimpleObjectFactory;
import module.common.task.BaseTask;
import module.flights.FlightBean;
import module.flights.StopBean;

/**
 * Inherits the wrapper container, header views, preferences and footer ad image from MainActivity,
 * places its own layout inside the wrapper, and listens to all four status spinners itself.
 */
public class Activity_FlightDetails extends MainActivity implements AdapterView.OnItemSelectedListener
{
	TextView txt_destination;
	TextView txt_via;
	TextView txt_vol;
	TextView txt_hour;
	TextView txt_status_1;
	TextView txt_status_2;
	Button btn_save;

	LayoutInflater inflater;
	RelativeLayout rel_flightDetails;
	/**
	 * The flight being shown, taken from the "data" extra; every displayed value and the status
	 * update read from it.
	 */
	FlightBean flight_data;
	/**
	 * Ends up holding the last stop of flight_data.stopList, whose city is shown as the via city.
	 */
	StopBean via_city;
	int o = 0;
	LinearLayout lin_arrival;
	View v_arrival;
	String[] ss;
	ImageView image_logo;
	float f;
	TextView txt_arrivalcity;
	String url;
	String flight_id;
	String device_id;
	String member;
	TextView txt_login;
	TextView txt_logout;

	Spinner spinner_status_line1;
	Spinner spinner_status_line2;

	Spinner spinner_status_line1_dept;
	Spinner spinner_status_line2_dept;
	TextView label_deatination;
	TextView label_hour;

	/**
	 * Current time of day at start, later the last picked time; it seeds the time picker and fills
	 * the time fields before a pick is made.
	 */
	private int hour;
	private int minute;
	/**
	 * Either "dept" or "arrive" from the Intent; it chooses the labels, which spinner pair is
	 * shown and which status list the saved values come from.
	 */
	String type;
	/**
	 * Id passed to showDialog so that onCreateDialog builds the time picker.
	 */
	static final int TIME_DIALOG_ID = 1111;
	TextView txt_time1;
	TextView txt_time2;
	/**
	 * Status texts and times sent by ChangeStatusTask, set in the save handler just before the
	 * task starts.
	 */
	String first_line_status;
	String second_line_status;
	String first_time1;
	String second_time2;
	String s1, s2, s3;
	String firstline_time;
	String secondline_time;
	List<Address> addresses;
	Geocoder geocoder;
	String addressText;
	ArrayList<Location> ll;
	Fragment map;
	LatLng arrival_latLng;
	LatLng departure_latlang;
	Polyline pl;
	MarkerOptions markerOptions;
	MarkerOptions markerOptions2;
	/**
	 * Records which spinner last reported a selection: 1 and 2 are the arrival lines, 3 and 4 the
	 * departure lines. The time picker callback writes only into the time field of that spinner.
	 */
	int spnflg = 0;
	/**
	 * Spinner indexes found by matching status_line1 and status_line2 against the status lists.
	 */
	int line1_position = 0, line2_position = 0;
	private GoogleMap googleMap;
	ArrayList<Object> markers;
	ArrayList<Object> markers2;
	ArrayList<Object> addressname;
	ArrayList<Object> addressname2;
	/**
	 * Advertisement dialog filled by the "main" AdvertiseTask; it is dismissed on back and by its
	 * close button.
	 */
	Dialog dialog;
	ConnectionDetector cd;
	AdvertiseTask advTask;
	AdvertiseTask advTask2;
	ImageView dialog_adv_image;
	ImageView dialog_cross;
	/**
	 * Stays 0 until spinner_status_line2_dept reports a selection. While it is 0, selections skip
	 * the time handling, so the spinners' initial selections do not open a time picker.
	 */
	int dialog_flag = 0;
	Dialog dialog_LOGIN;
	Button btn_login;
	String partner_LOGIN;

	/**
	 * Raw status strings from flight_data, used to preselect the spinners; they stay empty when
	 * the flight has no status.
	 */
	String status_line1 = "";
	String status_line2 = "";

	Context context;

	/**
	 * Result of the last status change, written by ChangeStatusTask in doInBackground and read in
	 * onPostExecute.
	 */
	ChangeStatusBean status_Bean;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		inflater = getLayoutInflater();
		// The details layout is inflated and placed inside the inherited wrapper container, so the
		// parent activity's header and footer stay around it.
		rel_flightDetails = (RelativeLayout) inflater.inflate(R.layout.flight_details, null);
		wrapper.addView(rel_flightDetails);
		// The picker starts at the current time; for example, 14:07 gives hour 14 and minute 7.
		final Calendar c = Calendar.getInstance();
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);

		// Spinner positions equal the indexes in these arrays, and the code below selects by
		// index: 2 is "prévu à" in both lists, 4 is "atteri à" for arrivals and 5 is "décollé à"
		// for departures.
		String[] arrival =
		{ "-", "prévu à l'heure", "prévu à", "en approche", "atteri à", "annulé" };
		String[] departure_status =
		{ "-", "prévu à l'heure", "prévu à", "enregistrement en cours", "embarquement en cours", "décollé à", "annulé" };

		cd = new ConnectionDetector(this);

		txt_destination = (TextView) findViewById(R.id.txt_city);
		txt_via = (TextView) findViewById(R.id.txt_via);
		txt_vol = (TextView) findViewById(R.id.txt_vol);
		txt_hour = (TextView) findViewById(R.id.txt_hour);
		txt_status_1 = (TextView) findViewById(R.id.txt_status_line1);
		txt_status_2 = (TextView) findViewById(R.id.txt_status_line2);
		image_logo = (ImageView) findViewById(R.id.image_vol);
		txt_arrivalcity = (TextView) findViewById(R.id.txt_arr_city);
		lin_arrival = (LinearLayout) findViewById(R.id.lin_arrivals);
		v_arrival = findViewById(R.id.v9);
		txt_login = (TextView) findViewById(R.id.txt_login);
		txt_logout = (TextView) findViewById(R.id.txt_logout);
		spinner_status_line1 = (Spinner) findViewById(R.id.spinner_status_line1);
		spinner_status_line2 = (Spinner) findViewById(R.id.spinner_status_line2);

		spinner_status_line1_dept = (Spinner) findViewById(R.id.spinner_status_line1_dept);
		spinner_status_line2_dept = (Spinner) findViewById(R.id.spinner_status_line2_dept);

		btn_save = (Button) findViewById(R.id.btn_save);

		label_deatination = (TextView) findViewById(R.id.txt_dst_label);
		label_hour = (TextView) findViewById(R.id.txt_hour_label);

		txt_time1 = (TextView) findViewById(R.id.txt_status_line1_time);
		txt_time2 = (TextView) findViewById(R.id.txt_status_line2_time);

		// Header controls from the parent activity: the back arrow and subscribe action are shown
		// and the parent's spinner is hidden.
		txt_heading.setVisibility(View.VISIBLE);
		iv_downarrow.setVisibility(View.INVISIBLE);
		image_back.setVisibility(View.VISIBLE);
		spinner.setVisibility(View.GONE);
		txt_subscribe.setVisibility(View.VISIBLE);
		relative_main.setVisibility(View.VISIBLE);

		// Both arrival lines share one adapter over the same list, and both departure lines share
		// another.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrival);
		spinner_status_line1.setAdapter(adapter);
		spinner_status_line2.setAdapter(adapter);

		ArrayAdapter<String> adapter_dept = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, departure_status);
		spinner_status_line1_dept.setAdapter(adapter_dept);
		spinner_status_line2_dept.setAdapter(adapter_dept);

		// All four spinners report to onItemSelected, which tells them apart by view id.
		spinner_status_line1.setOnItemSelectedListener(this);
		spinner_status_line2.setOnItemSelectedListener(this);

		spinner_status_line1_dept.setOnItemSelectedListener(this);
		spinner_status_line2_dept.setOnItemSelectedListener(this);

		// The device's ANDROID_ID identifies this device when subscribing to the flight.
		device_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

		dialog = new Dialog(this);
		dialog_LOGIN = new Dialog(this);
		// A transparent window background leaves only the dialog layouts themselves visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog_LOGIN.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The login dialog cannot be cancelled with the back key.
		dialog_LOGIN.setCancelable(false);
		dialog.setContentView(R.layout.dialog_advert);
		dialog_LOGIN.setContentView(R.layout.activity_login);
		// The advertisement image and close button are looked up inside the dialog's own layout,
		// not the activity layout.
		dialog_adv_image = (ImageView) dialog.findViewById(R.id.adv_dialog_image);
		dialog_cross = (ImageView) dialog.findViewById(R.id.image_close);
		btn_login = (Button) dialog_LOGIN.findViewById(R.id.btn_login);
		adv_image.setVisibility(View.VISIBLE);
		markerOptions2 = new MarkerOptions();
		markerOptions = new MarkerOptions();
		ll = new ArrayList<Location>();

		// The "main" ad goes into the dialog and the "footer" ad into the inherited adv_image;
		// when offline, neither task is created and both fields stay null.
		if (cd.isConnectingToInternet())
		{
			advTask = new AdvertiseTask(this, "main", dialog_adv_image, dialog);
			advTask.execute();
			advTask2 = new AdvertiseTask(this, "footer", adv_image);
			advTask2.execute();
		}
		else
		{
			Toast.makeText(this, "Please check internet connection!!", Toast.LENGTH_LONG).show();
		}
		// ***********click on back button*********//
		image_back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{

				// Closes the screen, then dismisses the ad dialog and cancels any ad task that may
				// still be loading.
				finish();
				if (dialog != null)
				{
					dialog.dismiss();
					// the ad tasks are only started when online
					if (advTask != null)
					{
						advTask.cancel(true);
					}
					if (advTask2 != null)
					{
						advTask2.cancel(true);
					}
				}

			}
		});

		if (sharedpreferences != null)
		{
			// Holds an empty string when no "User" entry exists; only the value "partner", in any
			// letter case, unlocks editing below.
			partner_LOGIN = sharedpreferences.getString("User", "");
		}
		txt_login.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Opens the partner login screen and closes this one, so coming back means a new
				// details screen is started.
				startActivity(new Intent(Activity_FlightDetails.this, Activity_PartnerLogin.class));
				finish();

			}
		});

		txt_logout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Clearing and committing removes every stored login value. The screen then
				// switches back to the read-only status texts and hides the editing controls.
				editor_Login.clear();
				editor_Login.commit();
				Toast.makeText(Activity_FlightDetails.this, "Logout successfully!", Toast.LENGTH_SHORT).show();

				spinner_status_line1.setVisibility(View.INVISIBLE);
				spinner_status_line2.setVisibility(View.INVISIBLE);

				spinner_status_line1_dept.setVisibility(View.INVISIBLE);
				spinner_status_line2_dept.setVisibility(View.INVISIBLE);

				txt_login.setVisibility(View.VISIBLE);
				txt_logout.setVisibility(View.INVISIBLE);
				txt_status_1.setVisibility(View.VISIBLE);
				txt_status_2.setVisibility(View.VISIBLE);

				btn_save.setVisibility(View.INVISIBLE);
				txt_time1.setVisibility(View.GONE);
				txt_time2.setVisibility(View.GONE);
			}
		});

		dialog_cross.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});

		flight_data = new FlightBean();
		via_city = new StopBean();
		Intent i = getIntent();
		// The FlightBean created above is replaced by the serialized "data" extra, and the display
		// block below runs only when that value is not null.
		flight_data = (FlightBean) i.getExtras().getSerializable("data");
		// Any type other than "dept" gets the arrival labels and the arrival city view, while the
		// rest of the code compares against "arrive".
		if (i.hasExtra("type"))
		{
			type = i.getExtras().getString("type");
			if (type.equalsIgnoreCase("dept"))
			{
				lin_arrival.setVisibility(View.GONE);
				v_arrival.setVisibility(View.GONE);
				label_deatination.setText("Destination");
				label_hour.setText("Heure de départ : ");
			}
			else
			{
				txt_arrivalcity.setVisibility(View.VISIBLE);
				label_deatination.setText("Provenance");
				label_hour.setText("Heure d\'arrive : ");
			}
		}

		btn_save.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Reads the spinners of the current mode into the fields that ChangeStatusTask
				// sends. A time is captured only for statuses that carry one; for other statuses
				// the time field keeps whatever value it had before, or null if it was never set.
				if (cd.isConnectingToInternet())
				{
					if (type.equalsIgnoreCase("arrive"))
					{
						// matches with this pattern acts as an exact, case-sensitive comparison,
						// because the text holds no regex metacharacters.
						if (spinner_status_line1.getSelectedItem().toString().matches("prévu à") || spinner_status_line1.getSelectedItem().toString().equalsIgnoreCase("atteri à"))
						{
							first_time1 = txt_time1.getText().toString();
							first_line_status = spinner_status_line1.getSelectedItem().toString();
						}
						else
						{
							first_line_status = spinner_status_line1.getSelectedItem().toString();
						}
					}
					// This second-line arrival check runs in both modes; in "dept" mode the block
					// below then overwrites second_line_status.
					if (spinner_status_line2.getSelectedItem().toString().equalsIgnoreCase("prévu à") || spinner_status_line2.getSelectedItem().toString().equalsIgnoreCase("atteri à"))
					{
						second_time2 = txt_time2.getText().toString();
						second_line_status = spinner_status_line2.getSelectedItem().toString();
					}
					else
					{
						second_line_status = spinner_status_line2.getSelectedItem().toString();
					}
					if (type.equalsIgnoreCase("dept"))
					{
						if (spinner_status_line1_dept.getSelectedItem().toString().equalsIgnoreCase("prévu à") || spinner_status_line1_dept.getSelectedItem().toString().equalsIgnoreCase("décollé à"))
						{
							first_time1 = txt_time1.getText().toString();
							first_line_status = spinner_status_line1_dept.getSelectedItem().toString();
						}
						else
						{
							first_line_status = spinner_status_line1_dept.getSelectedItem().toString();
						}
						if (spinner_status_line2_dept.getSelectedItem().toString().equalsIgnoreCase("prévu à") || spinner_status_line2_dept.getSelectedItem().toString().equalsIgnoreCase("décollé à"))
						{
							second_time2 = txt_time2.getText().toString();
							second_line_status = spinner_status_line2_dept.getSelectedItem().toString();
						}
						else
						{
							second_line_status = spinner_status_line2_dept.getSelectedItem().toString();
						}
					}

					AppConstants.Resume_flag = true;

					// The task reads the fields assigned above, so they must be set before execute
					// is called.
					ChangeStatusTask status_Task = new ChangeStatusTask(Activity_FlightDetails.this);
					status_Task.execute();
				}
				else
				{
					Toast.makeText(Activity_FlightDetails.this, "Please check internet connection!!", Toast.LENGTH_LONG).show();
				}
			}
		});

		// A partner viewing a departure sees the departure spinners, time fields, save and logout,
		// and the read-only status texts are hidden. The arrival branch below mirrors this with
		// the arrival spinners.
		if (partner_LOGIN != null && partner_LOGIN.length() > 0 && partner_LOGIN.equalsIgnoreCase("partner") && type.equalsIgnoreCase("dept"))
		{
			spinner_status_line1.setVisibility(View.INVISIBLE);
			spinner_status_line2.setVisibility(View.INVISIBLE);
			txt_login.setVisibility(View.INVISIBLE);
			txt_logout.setVisibility(View.VISIBLE);
			btn_save.setVisibility(View.VISIBLE);
			spinner_status_line1_dept.setVisibility(View.VISIBLE);
			spinner_status_line2_dept.setVisibility(View.VISIBLE);
			txt_time1.setVisibility(View.VISIBLE);
			txt_time2.setVisibility(View.VISIBLE);
			txt_status_1.setVisibility(View.GONE);
			txt_status_2.setVisibility(View.GONE);
		}
		else if (partner_LOGIN != null && partner_LOGIN.length() > 0 && partner_LOGIN.equalsIgnoreCase("partner") && type.equalsIgnoreCase("arrive"))
		{
			spinner_status_line1_dept.setVisibility(View.INVISIBLE);
			spinner_status_line2_dept.setVisibility(View.INVISIBLE);
			txt_login.setVisibility(View.INVISIBLE);
			txt_logout.setVisibility(View.VISIBLE);
			btn_save.setVisibility(View.VISIBLE);
			spinner_status_line1.setVisibility(View.VISIBLE);
			spinner_status_line2.setVisibility(View.VISIBLE);
			txt_time1.setVisibility(View.VISIBLE);
			txt_time2.setVisibility(View.VISIBLE);
			txt_status_1.setVisibility(View.GONE);
			txt_status_2.setVisibility(View.GONE);
		}
		if (flight_data != null)
		{
			// The header shows the airport name of the flight.
			txt_heading.setText(flight_data.airport_name);

			if (flight_data != null)
			{
				if (flight_data.stopList != null && flight_data.stopList.size() > 0)
				{
					// Each pass overwrites via_city, so only the last stop is shown: with stops A
					// then B, the via field reads B.
					for (int j = 0; j < flight_data.stopList.size(); j++)
					{
						via_city = flight_data.stopList.get(j);
					}
					if (via_city.stop_city != null && via_city.stop_city.length() > 0)
					{
						txt_via.setText(via_city.stop_city);
					}
					else
					{
						txt_via.setText("-");
					}
				}

				// setting arrive and dep time
				if (flight_data.firstline_time != null && flight_data.firstline_time.length() > 0 && !flight_data.firstline_time.equalsIgnoreCase("null"))
				{
					// The guard above also rejects the literal text "null", which leaves the time
					// field empty.
					txt_time1.setText(flight_data.firstline_time);
				}

				if (flight_data.secondline_time != null && flight_data.secondline_time.length() > 0 && !flight_data.secondline_time.equalsIgnoreCase("null"))
				{
					txt_time2.setText(flight_data.secondline_time);
				}

				// For arrivals the city shown is where the flight comes from, and for departures
				// where it goes; a missing city or any other type shows "-".
				if (flight_data.departure_city != null && flight_data.departure_city.length() > 0 && type.equalsIgnoreCase("arrive"))
				{
					txt_destination.setText(flight_data.departure_city);

				}
				else
				{
					if (flight_data.arrivals_city != null && flight_data.arrivals_city.length() > 0 && type.equalsIgnoreCase("dept"))
					{
						txt_destination.setText(flight_data.arrivals_city);
					}
					else
					{
						txt_destination.setText("-");
					}
				}

				if (flight_data.flight_number != null && flight_data.flight_number.length() > 0)
				{
					txt_vol.setText(flight_data.flight_number);
				}
				else
				{
					txt_vol.setText("-");
				}

				// A check for "prévu à " with the trailing space also matches "prévu à l'heure",
				// so that text is painted red here as well. The green checks below run later and
				// override it, so they must stay after the red ones.
				if (flight_data.first_line_status != null && (flight_data.first_line_status.equalsIgnoreCase("annulé") || flight_data.first_line_status.contains("prévu à ")))
				{
					txt_status_1.setTextColor(getResources().getColor(R.color.red));
				}
				if (flight_data.second_line_status != null && (flight_data.second_line_status.equalsIgnoreCase("annulé") || flight_data.second_line_status.contains("prévu à ")))
				{
					txt_status_2.setTextColor(getResources().getColor(R.color.red));
				}
				// Plain "prévu à" without a time lacks the trailing space, so it needs its own red
				// check.
				if (flight_data.first_line_status != null && flight_data.first_line_status.equalsIgnoreCase("prévu à"))
				{
					txt_status_1.setTextColor(getResources().getColor(R.color.red));
				}
				if (flight_data.first_line_status != null && flight_data.first_line_status.matches("prévu à l'heure"))
				{
					txt_status_1.setTextColor(getResources().getColor(R.color.status_green));
				}
				if (flight_data.second_line_status != null && flight_data.second_line_status.matches("prévu à l'heure"))
				{
					txt_status_2.setTextColor(getResources().getColor(R.color.status_green));
				}

				// The shown text joins the status and the time; for example, "prévu à" and "10:30"
				// give "prévu à 10:30". status_line1 keeps only the status for the spinner lookup.
				if (flight_data.first_line_status != null && flight_data.first_line_status.length() > 0)
				{
					if (flight_data.firstline_time != null && flight_data.firstline_time.length() > 0 && !flight_data.firstline_time.equalsIgnoreCase("null"))
					{
						txt_status_1.setText(flight_data.first_line_status + " " + flight_data.firstline_time);
					}
					else
					{
						txt_status_1.setText(flight_data.first_line_status);
					}
					status_line1 = flight_data.first_line_status;
				}
				else
				{
					txt_status_1.setText("-");
				}
				if (flight_data.second_line_status != null && flight_data.second_line_status.length() > 0)
				{
					if (flight_data.secondline_time != null && flight_data.secondline_time.length() > 0 && !flight_data.secondline_time.equalsIgnoreCase("null"))
					{
						txt_status_2.setText(flight_data.second_line_status + " " + flight_data.secondline_time);
					}
					else
					{
						txt_status_2.setText(flight_data.second_line_status);
					}
					status_line2 = flight_data.second_line_status;
				}
				else
				{
					txt_status_2.setText("-");
				}

				// hour of arrivals
				if (type.equalsIgnoreCase("arrive"))
				{
					if (flight_data.arrivals_time != null && flight_data.arrivals_time.length() > 0)
					{
						// Expects a time with at least one colon: "14:35" splits into "14" and
						// "35" and is shown as "14H35".
						String[] separated = flight_data.arrivals_time.split(":");

						txt_hour.setText(separated[0] + "H" + separated[1]);
					}
					else
					{
						txt_hour.setText("-");
					}
					// Statuses that carry a time are chosen by their first two words. "prévu à
					// 10:30" contains "prévu à " and splits into "prévu" and "à", so position 2 is
					// selected, while "atteri à 10:30" selects position 4. Plain "prévu à" lacks
					// the trailing space and is found by the loop below at index 2.
					if ((status_line1.matches("prévu à l'heure") == false && status_line1.contains("prévu à ") == true) || status_line1.contains("atteri à") == true)
					{
						String[] status_arrival_1 = status_line1.split(" ");

						if (status_arrival_1[0].equalsIgnoreCase("prévu") && status_arrival_1[1].equalsIgnoreCase("à"))
						{
							spinner_status_line1.setSelection(2);

							if (flight_data.firstline_time != null && flight_data.firstline_time.length() > 0)
							{
								txt_time1.setText(flight_data.firstline_time);
							}
						}
						else
						{
							spinner_status_line1.setSelection(4);
							if (flight_data.firstline_time != null && flight_data.firstline_time.length() > 0)
							{
								txt_time1.setText(flight_data.firstline_time);
							}
						}
					}
					else
					{
						Log.e("LOG", "FOR LOOP1");
						// Looks up the status in the arrival list, ignoring case. With no match
						// line1_position keeps its previous value, which is 0 ("-") on first use.
						for (int i1 = 0; i1 < arrival.length; i1++)
						{
							if (status_line1.equalsIgnoreCase(arrival[i1]))
							{
								line1_position = i1;
							}

							spinner_status_line1.setSelection(line1_position);
						}
					}
					// The same rule applies to the second line, which fills txt_time2 instead.
					if ((status_line2.matches("prévu à l'heure") == false && status_line2.contains("prévu à ") == true) || status_line2.contains("atteri à") == true)
					{

						String[] status_arrival_2 = status_line2.split(" ");

						if (status_arrival_2[0].equalsIgnoreCase("prévu") && status_arrival_2[1].equalsIgnoreCase("à"))
						{
							spinner_status_line2.setSelection(2);

							if (flight_data.secondline_time != null && flight_data.secondline_time.length() > 0)
							{
								if (flight_data.secondline_time != null && flight_data.secondline_time.length() > 0)
								{
									txt_time2.setText(flight_data.secondline_time);
								}
							}
						}
						else
						{
							spinner_status_line2.setSelection(4);
							if (flight_data.secondline_time != null && flight_data.secondline_time.length() > 0)
							{
								if (flight_data.secondline_time != null && flight_data.secondline_time.length() > 0)
								{
									if (flight_data.secondline_time != null && flight_data.secondline_time.length() > 0)
									{
										txt_time2.setText(flight_data.secondline_time);
									}
								}

							}
						}
					}
					else
					{
						// Same lookup for the second line, kept in line2_position.
						for (int i1 = 0; i1 < arrival.length; i1++)
						{

							if (status_line2.equalsIgnoreCase(arrival[i1]))
							{
								line2_position = i1;
							}

						}
						spinner_status_line2.setSelection(line2_position);
					}

				}

				// hour of departure
				if (type.equalsIgnoreCase("dept"))
				{
					// The departure hour is split and shown the same way as the arrival hour.
					if (flight_data.departure_time != null && flight_data.departure_time.length() > 0)
					{
						String[] separated = flight_data.departure_time.split(":");

						txt_hour.setText(separated[0] + "H" + separated[1]);
					}
					else
					{
						txt_hour.setText("-");
					}

					// Here the test uses "prévu à" without a trailing space, so plain "prévu à"
					// also takes this branch. It splits into "prévu" and "à" and selects position
					// 2, while a "décollé à" status selects position 5.
					if ((status_line1.equalsIgnoreCase("prévu à l'heure") == false && status_line1.contains("prévu à") == true) || status_line1.contains("décollé à") == true)
					{
						String[] status_arrival_1 = status_line1.split(" ");
						if (status_arrival_1[0].equalsIgnoreCase("prévu") && status_arrival_1[1].equalsIgnoreCase("à"))
						{
							spinner_status_line1_dept.setSelection(2);

							if (flight_data.firstline_time != null && flight_data.firstline_time.length() > 0)
							{
								txt_time1.setText(flight_data.firstline_time);
							}
						}
						else
						{
							spinner_status_line1_dept.setSelection(5);
							if (flight_data.firstline_time != null && flight_data.firstline_time.length() > 0)
							{
								txt_time1.setText(flight_data.firstline_time);
							}
						}
					}
					else
					{
						// Same lookup against departure_status. With no match line1_position keeps
						// its previous value, which is 0 ("-") on first use.
						for (int i1 = 0; i1 < departure_status.length; i1++)
						{

							if (status_line1.equalsIgnoreCase(departure_status[i1]))
							{

								line1_position = i1;
							}

							spinner_status_line1_dept.setSelection(line1_position);
						}
					}
					if ((status_line2.matches("prévu à l'heure") == false && status_line2.contains("prévu à") == true) || status_line2.contains("décollé à") == true)
					{
						String[] status_arrival_2 = status_line2.split(" ");

						if (status_arrival_2[0].equalsIgnoreCase("prévu") && status_arrival_2[1].equalsIgnoreCase("à"))
						{
							spinner_status_line2_dept.setSelection(2);
							if (flight_data.secondline_time != null && flight_data.secondline_time.length() > 0)
							{
								txt_time2.setText(flight_data.secondline_time);
							}
						}
						else
						{
							spinner_status_line2_dept.setSelection(5);
							if (flight_data.secondline_time != null && flight_data.secondline_time.length() > 0)
							{
								txt_time2.setText(flight_data.secondline_time);
							}
						}
					}
					else
					{
						// Same lookup for the second departure line, kept in line2_position.
						for (int i1 = 0; i1 < departure_status.length; i1++)
						{

							if (status_line2.equalsIgnoreCase(departure_status[i1]))
							{

								line2_position = i1;
							}
						}
						spinner_status_line2_dept.setSelection(line2_position);
					}

				}
				// Picasso fetches the logo from the flight's URL and sets it on the image view
				// once it has loaded.
				Picasso.with(this).load(flight_data.airline_logo).into(image_logo);

				try
				{
					// Coordinate parsing inside initilizeMap throws on missing or non-numeric
					// values; the catch lets onCreate finish with an empty map.
					initilizeMap();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}

		}
		txt_subscribe.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Subscribes this device, by its ANDROID_ID, to the flight's id and day.
				SubscribeTask add_SubscribeTask = new SubscribeTask(Activity_FlightDetails.this, device_id, flight_data.id, flight_data.day);
				add_SubscribeTask.execute();
			}
		});
		markers = new ArrayList<Object>();
		addressname = new ArrayList<Object>();

	}

	/**
	 * Draws the route once, because the googleMap null check turns later calls, such as the one
	 * from onResume, into no-ops. A blue geodesic line joins departure and arrival, the camera
	 * centres on departure at zoom 6, and each airport gets a marker titled with its city:
	 * drawable a for departure and b for arrival. googleMap is assigned before any coordinate is
	 * parsed, so if Double.parseDouble throws on a null or non-numeric value, later calls still
	 * skip drawing.
	 */
	@SuppressLint("NewApi")
	private void initilizeMap()
	{
		if (googleMap == null)
		{
			googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();

			pl = googleMap.addPolyline(new PolylineOptions().add(new LatLng(Double.parseDouble(flight_data.departure_lat), Double.parseDouble(flight_data.departure_long)), new LatLng(Double.parseDouble(flight_data.arrivals_lat), Double.parseDouble(flight_data.arrivals_long))).width(5).zIndex(10000).color(Color.BLUE).geodesic(true));

			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(flight_data.departure_lat), Double.parseDouble(flight_data.departure_long)), 6));
			googleMap.animateCamera(CameraUpdateFactory.zoomTo(6));

			googleMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(flight_data.arrivals_lat), Double.parseDouble(flight_data.arrivals_long))).title(flight_data.arrivals_city).snippet("AIRPORT").icon(BitmapDescriptorFactory.fromResource(R.drawable.b)));
			googleMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(flight_data.departure_lat), Double.parseDouble(flight_data.departure_long))).title(flight_data.departure_city).snippet("AIRPORT").icon(BitmapDescriptorFactory.fromResource(R.drawable.a)));

			if (googleMap == null)
			{
				Toast.makeText(getApplicationContext(), "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Builds the time picker for TIME_DIALOG_ID in 24-hour mode from the stored hour and minute.
	 * The activity keeps a dialog created here and shows that same dialog on later showDialog
	 * calls with this id, so its starting time is the one current when it was first created.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id)
		{
			case TIME_DIALOG_ID:
				return new TimePickerDialog(this, timePickerListener, hour, minute, true);
		}
		return null;
	}

	/**
	 * Stores the picked time and writes it as two-digit hours and minutes, so 9 and 5 give
	 * "09:05". The text goes into the time field of the spinner named by spnflg, but only while
	 * that spinner still shows a status that carries a time.
	 */
	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener()
	{
		@Override
		public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute)
		{
			hour = selectedHour;
			minute = selectedMinute;

			// set text views with values
			String change_Time = String.format("%02d:%02d", hour, minute);
			if (spnflg == 1)
			{
				if (spinner_status_line1.getSelectedItem().toString().equalsIgnoreCase("prévu à") || spinner_status_line1.getSelectedItem().toString().equalsIgnoreCase("atteri à"))
				{
					txt_time1.setText(change_Time);
				}
			}
			if (spnflg == 2)
			{
				if (spinner_status_line2.getSelectedItem().toString().equalsIgnoreCase("prévu à") || spinner_status_line2.getSelectedItem().toString().equalsIgnoreCase("atteri à"))
				{
					txt_time2.setText(change_Time);
				}
			}
			if (spnflg == 3)
			{
				if (spinner_status_line1_dept.getSelectedItem().toString().equalsIgnoreCase("prévu à") || spinner_status_line1_dept.getSelectedItem().toString().equalsIgnoreCase("décollé à"))
				{
					txt_time1.setText(change_Time);
				}
			}
			if (spnflg == 4)
			{
				if (spinner_status_line2_dept.getSelectedItem().toString().equalsIgnoreCase("prévu à") || spinner_status_line2_dept.getSelectedItem().toString().equalsIgnoreCase("décollé à"))
				{
					txt_time2.setText(change_Time);
				}
			}
		}
	};

	@Override
	protected void onResume()
	{
		super.onResume();
		// Also runs right after onCreate; initilizeMap's null check keeps the route from being
		// drawn twice.
		initilizeMap();
	}

	/**
	 * Handles all four spinners by view id. Once dialog_flag is set, choosing a status that
	 * carries a time opens the time picker and at once fills the matching time field with the
	 * stored time, while any other status clears that field. Every selection also records spnflg
	 * for the picker callback.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		switch (parent.getId())
		{
			case R.id.spinner_status_line1:
				if (dialog_flag != 0)
				{
					if (spinner_status_line1.getItemAtPosition(position).toString().equalsIgnoreCase("prévu à"))
					{
						// showDialog does not wait for the user, so the field first shows the
						// stored time as the picker writes it, for example "09:05".
						showDialog(TIME_DIALOG_ID);
						txt_time1.setText(String.format("%02d:%02d", hour, minute));
					}
					else if (spinner_status_line1.getItemAtPosition(position).toString().equalsIgnoreCase("atteri à"))
					{
						Log.e("LOG", "ELSE1");
						showDialog(TIME_DIALOG_ID);
						txt_time1.setText(String.format("%02d:%02d", hour, minute));
					}
					else
					{
						txt_time1.setText("");
					}
				}

				spnflg = 1;
				break;
			case R.id.spinner_status_line2:
				if (dialog_flag != 0)
				{
					if (spinner_status_line2.getItemAtPosition(position).toString().equalsIgnoreCase("prévu à"))
					{
						showDialog(TIME_DIALOG_ID);
						txt_time2.setText(String.format("%02d:%02d", hour, minute));

					}
					else if (spinner_status_line2.getItemAtPosition(position).toString().equalsIgnoreCase("atteri à"))
					{
						showDialog(TIME_DIALOG_ID);
						txt_time2.setText(String.format("%02d:%02d", hour, minute));
						Log.e("LOG", "HOUR>>> " + hour + "   MINUTES>>>" + minute);
					}
					else
					{
						txt_time2.setText("");
					}
				}

				spnflg = 2;
				break;

			case R.id.spinner_status_line1_dept:
				if (dialog_flag != 0)
				{
					if (spinner_status_line1_dept.getItemAtPosition(position).toString().equalsIgnoreCase("prévu à"))
					{
						showDialog(TIME_DIALOG_ID);
						txt_time1.setText(String.format("%02d:%02d", hour, minute));
					}
					else if (spinner_status_line1_dept.getItemAtPosition(position).toString().equalsIgnoreCase("décollé à"))
					{
						showDialog(TIME_DIALOG_ID);
						txt_time1.setText(String.format("%02d:%02d", hour, minute));
					}
					else
					{
						txt_time1.setText("");
					}
				}
				spnflg = 3;
				break;
			case R.id.spinner_status_line2_dept:
				if (dialog_flag != 0)
				{
					if (spinner_status_line2_dept.getItemAtPosition(position).toString().equalsIgnoreCase("prévu à"))
					{
						showDialog(TIME_DIALOG_ID);
						txt_time2.setText(String.format("%02d:%02d", hour, minute));

					}
					else if (spinner_status_line2_dept.getItemAtPosition(position).toString().equalsIgnoreCase("décollé à"))
					{
						showDialog(TIME_DIALOG_ID);
						txt_time2.setText(String.format("%02d:%02d", hour, minute));
					}
					else
					{
						txt_time2.setText("");
					}
				}
				else
				{
					// the initial selection only arms the time dialogs
					dialog_flag = 1;
				}
				spnflg = 4;
				break;

			default:
				Log.e("LOG", "Default");
				break;
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{

	}

	/**
	 * Sends the edited statuses and times for the flight's id and day, and reports the outcome. A
	 * progress dialog is shown before the request and dismissed after it; on success the screen
	 * closes, otherwise it stays open for another try.
	 */
	public class ChangeStatusTask extends BaseTask
	{
		CustomProgressDialog pdialog;
		Context context;

		public ChangeStatusTask(Context context)
		{
			this.context = context;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			pdialog = new CustomProgressDialog(context, "");
			pdialog.show();
		}

		/**
		 * Returns null because nothing is kept here for later reading; the result goes to
		 * status_Bean instead.
		 */
		@Override
		public <T extends ResponseData> T getData(int position)
		{
			return null;
		}

		@Override
		public void release()
		{

		}

		@Override
		protected Void doInBackground(String... params)
		{
			SimpleObjectFactory factory = SimpleObjectFactory.getInstance();
			// Reads the fields set by the save handler; a time value may be null for a line whose
			// status never carried a time.
			status_Bean = factory.changeStatus(first_line_status, second_line_status, first_time1, second_time2, flight_data.id, flight_data.day);

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			if (pdialog != null)
			{
				pdialog.dismiss();
			}
			// Only a success result closes the screen; any other result leaves the edited values
			// in place.
			if (status_Bean.result == Response.RESPONSE_RESULT.success)
			{
				Toast.makeText(context, "Status changed successfully", Toast.LENGTH_SHORT).show();
				Activity_FlightDetails.this.finish();
			}
			else
			{
				Toast.makeText(context, "Something went wrong! Please try again", Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * After the default back handling, the ad dialog is closed and any running ad tasks are
	 * cancelled; the tasks are null when the screen was opened offline.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

		if (dialog != null)
		{
			dialog.dismiss();
			if (advTask != null)
			{
				advTask.cancel(true);
			}
			if (advTask2 != null)
			{
				advTask2.cancel(true);
			}
		}
		finish();
	}

}
