/*
 * Shows arrival or departure flights for an airport chosen in the inherited header spinner. When
 * online, onCreate starts Get_Airport_Task, whose result fills the spinner through SpinnerAdapter.
 * Choosing an airport stores airport_id and runs Get_Flight_ListTask. The two tab clicks also run
 * it, and so does onResume when AppConstants.Resume_flag is set. The fetch task reads the shared
 * airport_id and type fields in the background, replaces flight_List, and then uses flag to bind
 * that list to one of two ListViews. Item clicks index into flight_List, so it must stay the list
 * the visible adapter was built from.
 */
package com.galrivo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.List;

import module.advertisements.AdvertiseTask;
import module.airport.Airport_bean;
import module.common.bean.ResponseData;
import module.common.constants.AppConstants;
import module.common.dialog.CustomProgressDialog;
import module.common.http.factory.SimpleListFactory;
import module.common.task.BaseTask;
import module.flights.FlightBean;
import module.flights.Flight_Adapter;
import module.flights.Flight_adapter_departure;
import module.register.RagisterGCMTask;

public class Activity_ListFlites extends MainActivity
{

	RelativeLayout rel_flights;
	RelativeLayout rel_Arrivals;
	RelativeLayout rel_Departure;

	LayoutInflater inflater;

	ListView lv_Arrivals_flights;
	ListView lv_Departure_flights;

	TextView txt_arrivals;
	TextView txt_departure;

	/** For View Visibiltity **/
	View v_arrival;
	View v_departure;

	/** FOr imageview setting **/
	ImageView arr_gray;
	ImageView arr_blue;
	ImageView dep_blue;
	ImageView dep_gray;

	/**
	 * Shared between the fetch task and the item listeners. The task replaces it with each
	 * response, and a click on row i opens the bean at index i.
	 */
	List<FlightBean> flight_List;

	Flight_Adapter adapter;
	Flight_adapter_departure dept_Adapter;

	ConnectionDetector cd;

	/**
	 * Sent to the flight factory as the kind of list, set to "Arrivals" or "Departure".
	 */
	String type = "Arrivals";
	/**
	 * Chooses which ListView and adapter get the fetch result, compared ignoring case: "dept"
	 * selects departures and "Arrivals" selects arrivals. Unlike type, the spinner listener never
	 * changes it, so it keeps the last tab clicked.
	 */
	String flag = "Arrivals";
	/**
	 * Set only when a spinner item is chosen. Until then it is null, and onResume skips its
	 * refetch.
	 */
	String airport_id;

	Get_Airport_Task task;
	Get_Flight_ListTask flight_Task;

	SpinnerAdapter spinner_Adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		inflater = getLayoutInflater();
		rel_flights = (RelativeLayout) inflater.inflate(
				R.layout.activity_listflights, null);
		// wrapper comes from MainActivity. The lookups below come after this add because
		// findViewById searches the activity's view tree, which only holds these views from here
		// on.
		wrapper.addView(rel_flights);

		lv_Arrivals_flights = (ListView) findViewById(R.id.list_arrival);
		lv_Departure_flights = (ListView) findViewById(R.id.list_departure);

		rel_Arrivals = (RelativeLayout) findViewById(R.id.rel_arrival);
		rel_Departure = (RelativeLayout) findViewById(R.id.rel_departure);

		txt_arrivals = (TextView) findViewById(R.id.txt_arrivals);
		txt_departure = (TextView) findViewById(R.id.txt_departure);

		v_arrival = findViewById(R.id.view1);
		v_departure = findViewById(R.id.view2);

		arr_gray = (ImageView) findViewById(R.id.image_arrival);
		arr_blue = (ImageView) findViewById(R.id.image_arrival_blue);
		dep_blue = (ImageView) findViewById(R.id.image_departure);
		dep_gray = (ImageView) findViewById(R.id.image_departure_gray);

		cd = new ConnectionDetector(Activity_ListFlites.this);
		flight_List = new ArrayList<FlightBean>();

		// Without a connection no airport fetch runs, so the spinner gets no adapter and no flight
		// list loads by itself.
		if (cd.isConnectingToInternet())
		{
			task = new Get_Airport_Task(Activity_ListFlites.this);
			task.execute();

			// add advertisement
			AdvertiseTask advTask = new AdvertiseTask(this, "footer", adv_image);
			advTask.execute();

			// registers this device for push messages and hands the id to the push server
			GCMRegistrar.register(this, CommonUtilities.SENDER_ID);
			new RagisterGCMTask(this, GCMRegistrar.getRegistrationId(this)).execute();
		}
		else
		{
			Toast.makeText(Activity_ListFlites.this,
					"Please check internet connection!!", Toast.LENGTH_LONG)
					.show();
		}

		adv_image.setVisibility(View.VISIBLE);
		txt_subscribe.setVisibility(View.GONE);
		relative_main.setVisibility(View.VISIBLE);

		rel_Arrivals.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				type = "Arrivals";
				flag = "Arrivals";

				// Empties the list before the new fetch. Get_Flight_ListTask clears it again in
				// onPreExecute and then swaps in the response.
				flight_List.clear();
				lv_Arrivals_flights.setVisibility(View.VISIBLE);
				lv_Departure_flights.setVisibility(View.GONE);

				arr_blue.setVisibility(View.VISIBLE);
				arr_gray.setVisibility(View.INVISIBLE);
				dep_blue.setVisibility(View.INVISIBLE);
				dep_gray.setVisibility(View.VISIBLE);

				txt_departure.setTextColor(getResources().getColor(
						R.color.dark_bluew));
				txt_arrivals.setTextColor(getResources()
						.getColor(R.color.white));
				rel_Arrivals.setBackgroundColor(getResources().getColor(
						R.color.dark_bluew));
				rel_Departure.setBackgroundColor(getResources().getColor(
						R.color.white));
				flight_Task = new Get_Flight_ListTask(Activity_ListFlites.this,
						flag);
				flight_Task.execute();
			}
		});

		rel_Departure.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				type = "Departure";
				// flag uses "dept" while type uses "Departure". The first picks the departure
				// adapter in onPostExecute, and the second is the value sent to the factory.
				flag = "dept";

				flight_List.clear();
				lv_Arrivals_flights.setVisibility(View.GONE);
				lv_Departure_flights.setVisibility(View.VISIBLE);

				arr_blue.setVisibility(View.INVISIBLE);
				arr_gray.setVisibility(View.VISIBLE);
				dep_blue.setVisibility(View.VISIBLE);
				dep_gray.setVisibility(View.INVISIBLE);

				txt_departure
						.setTextColor(getResources().getColor(R.color.white));
				txt_arrivals.setTextColor(getResources().getColor(
						R.color.dark_bluew));
				rel_Arrivals.setBackgroundColor(getResources().getColor(
						R.color.white));
				rel_Departure.setBackgroundColor(getResources().getColor(
						R.color.dark_bluew));
				flight_Task = new Get_Flight_ListTask(Activity_ListFlites.this,
						flag);
				flight_Task.execute();
			}
		});

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id)
			{
				// The visible ListView, not flag, decides the type sent with this airport. flag is
				// passed unchanged, so the result is bound by whichever tab was last clicked, or
				// as arrivals before any click.
				if (lv_Arrivals_flights.getVisibility() == View.VISIBLE)
				{
					type = "Arrivals";
					// position indexes airport_List, the same list SpinnerAdapter shows, so the
					// two must stay in step.
					airport_id = airport_List.get(position).id;
					txt_heading.setText(airport_List.get(position).airport_name);

					flight_Task = new Get_Flight_ListTask(
							Activity_ListFlites.this, flag);
					flight_Task.execute();
				}
				else
				{
					type = "Departure";
					airport_id = airport_List.get(position).id;
					txt_heading.setText(airport_List.get(position).airport_name);

					flight_Task = new Get_Flight_ListTask(
							Activity_ListFlites.this, flag);
					flight_Task.execute();
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});

		lv_Arrivals_flights.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i,
					long id)
			{
				// The row index is used directly on flight_List, which matches the rows only while
				// the adapter was built from that same list.
				final FlightBean flight_data = flight_List.get(i);

				// The "type" extra, "arrive" here and "dept" below, tells Activity_FlightDetails
				// which list the bean came from. FlightBean travels as an extra, so it must be
				// Serializable or Parcelable.
				startActivity(new Intent(Activity_ListFlites.this,
						Activity_FlightDetails.class).putExtra("data",
						flight_data).putExtra("type", "arrive"));
			}
		});

		lv_Departure_flights.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i,
					long id)
			{
				final FlightBean flight_data = flight_List.get(i);

				startActivity(new Intent(Activity_ListFlites.this,
						Activity_FlightDetails.class).putExtra("data",
						flight_data).putExtra("type", "dept"));
			}
		});

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Resume_flag is a static set outside this class. It is reset only after a refetch
		// actually starts, so a set flag with no airport chosen stays set for a later resume.
		if (AppConstants.Resume_flag)
		{
			if (airport_id != null && airport_id.length() > 0)
			{
				flight_Task = new Get_Flight_ListTask(Activity_ListFlites.this,
						flag);
				flight_Task.execute();
				AppConstants.Resume_flag =false;
			}
		}
	}//endOfResume

	/**
	 * Loads the airport list in three steps. It shows a progress dialog on the UI thread, calls
	 * the factory in the background to fill the inherited airport_List, and sets the spinner
	 * adapter once back on the UI thread.
	 */
	public class Get_Airport_Task extends BaseTask
	{

		Context context;
		CustomProgressDialog pdialog;

		public Get_Airport_Task(Context context)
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

		@Override
		protected Void doInBackground(String... params)
		{
			SimpleListFactory factory = SimpleListFactory.getInstance();
			airport_List = factory.getAirport();

			return null;
		}

		@Override
		@SuppressWarnings("rawtypes")
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);

			if (pdialog != null)
			{
				pdialog.dismiss();
			}

			// Setting the adapter normally makes the spinner report item 0 as selected. That fires
			// onItemSelected and starts the first flight fetch for that airport.
			spinner_Adapter = new SpinnerAdapter(context);
			spinner.setAdapter(spinner_Adapter);
		}

		@Override
		public void release()
		{

		}

		@Override
		@SuppressWarnings("hiding")
		public <T extends ResponseData> T getData(int pos)
		{
			return null;
		}

	}

	/**
	 * Spinner adapter that reads airport_List directly, so it reflects that list's current
	 * contents. Item ids are simply positions.
	 */
	public class SpinnerAdapter extends BaseAdapter
	{

		Context context;

		public SpinnerAdapter(Context context)
		{
			this.context = context;
		}

		@Override
		public int getCount()
		{
			return airport_List.size();
		}

		@Override
		public Object getItem(int position)
		{
			return airport_List.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Each call inflates a new row from item_spinner. The name view is stored in the
			// inherited aiport_name field and filled from the bean at position.
			convertView = inflater.inflate(R.layout.item_spinner, parent, false);

			Airport_bean bean = airport_List.get(position);

			aiport_name = (TextView) convertView.findViewById(R.id.txt_name);

			aiport_name.setText(bean.airport_name);

			return convertView;
		}
	}

	/**
	 * Fetches flights for airport_id and type and binds them according to flag. Only the
	 * two-argument constructor is used here; the one-argument form leaves flag null.
	 */
	public class Get_Flight_ListTask extends BaseTask
	{

		Context context;
		CustomProgressDialog pDialog;
		String flag;

		public Get_Flight_ListTask(Context context)
		{
			this.context = context;

		}

		public Get_Flight_ListTask(Context context, String flag)
		{
			this.context = context;
			this.flag = flag;
		}

		@Override
		protected void onPreExecute()
		{

			super.onPreExecute();
			pDialog = new CustomProgressDialog(context, "");
			flight_List.clear();
			pDialog.show();

		}

		@Override
		protected Void doInBackground(String... params)
		{
			SimpleListFactory factory = SimpleListFactory.getInstance();

			// airport_id and type are read here on the background thread, so the fetch uses their
			// values when the task runs, not when it was created.
			flight_List = factory.getFlightList(airport_id, type);

			return null;
		}

		@SuppressWarnings("rawtypes")
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);

			if (pDialog != null)
			{
				pDialog.dismiss();
			}

			// Example: flag "dept" with 5 flights shows the departure list with a
			// Flight_adapter_departure over those 5 and clears the arrivals adapter. An empty or
			// null result falls to the last branch whatever the flag.
			if (flight_List != null
					&& flight_List.size() > 0
					 & flag!=null && flag.length()>0&& flag.equalsIgnoreCase("dept"))
			{
				lv_Departure_flights.setVisibility(View.VISIBLE);
				lv_Arrivals_flights.setVisibility(View.GONE);

				// Detaching the other list's adapter leaves only one ListView bound to
				// flight_List.
				lv_Arrivals_flights.setAdapter(null);

				dept_Adapter = new Flight_adapter_departure(
						Activity_ListFlites.this, flight_List);
				lv_Departure_flights.setAdapter(dept_Adapter);
			}
			else if (flight_List != null && flight_List.size() > 0 && flag.equalsIgnoreCase("Arrivals"))
			{

				lv_Departure_flights.setVisibility(View.GONE);
				lv_Arrivals_flights.setVisibility(View.VISIBLE);

				lv_Departure_flights.setAdapter(null);

				adapter = new Flight_Adapter(Activity_ListFlites.this,
						flight_List);
				lv_Arrivals_flights.setAdapter(adapter);
			}
			else
			{
				// A failed fetch may leave no list; an empty one takes its place, as the tabs and the
				// next fetch clear it.
				if (flight_List == null)
					flight_List = new ArrayList<FlightBean>();
				flight_List.clear();
				// Both lists lose their adapters, so rows from an earlier fetch disappear when the
				// message shows.
				lv_Arrivals_flights.setAdapter(null);
				lv_Departure_flights.setAdapter(null);
				Toast.makeText(context, "Flights not available",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void release()
		{

		}

		@Override
		@SuppressWarnings("hiding")
		public <T extends ResponseData> T getData(int pos)
		{
			return null;
		}

	}

	class MyClass
	{
		public Context mContext;

		public MyClass(Context context)
		{
			mContext = context;
		}
	}

}
