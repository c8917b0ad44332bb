/*
 * Works like the arrivals adapter but labels each row with the arrival city. It binds a list of
 * flights to item_flights rows, recycling each row through a ViewHolder stored as its tag. For
 * each position it takes the flight's last stop as the "Via" city and alternates a white and dark
 * gray background. It colors the two status lines from their French text, appends each line's time
 * when one is present, and loads the airline logo with Picasso. flight_data and stop_data are only
 * scratch fields that each getView call rewrites.
 */
package module.flights;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrivo.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * getCount and getItem read the given list directly, so it must not be null.
 */
public class Flight_adapter_departure extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	List<FlightBean> flight_bean;
	FlightBean flight_data;
	StopBean stop_data;

	/**
	 * The initial empty StopBean is always replaced or nulled in getView before it is read.
	 */
	public Flight_adapter_departure(Context context, List<FlightBean> flightDepartureBeans) {
		this.context = context;
		this.flight_bean = flightDepartureBeans;
		stop_data = new StopBean();
	}

	@Override
	public int getCount() {
		return flight_bean.size();
	}

	@Override
	public Object getItem(int position) {
		return flight_bean.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a slot rather than a flight.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when the list view has none to recycle.
		if (convertView == null) {

			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.item_flights, null);
			holder = new ViewHolder();
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			holder.txt_via = (TextView) convertView.findViewById(R.id.txt_via);
			holder.txt_first_status = (TextView) convertView.findViewById(R.id.txt_status_one);
			holder.txt_second_status = (TextView) convertView.findViewById(R.id.txt_status_two);
			holder.lin_main = (LinearLayout) convertView.findViewById(R.id.lin_main);
			holder.image_logo = (ImageView) convertView.findViewById(R.id.image_flight);

			// The tag keeps the holder with the view for later reuse.
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// flight_data is set here and read by the rest of getView for this position only.
		flight_data = flight_bean.get(position);

		// keeps the last stop of the flight
		if (flight_data.stopList != null && flight_data.stopList.size() > 0) {
			for (int j = 0; j < flight_data.stopList.size(); j++) {
				stop_data = flight_data.stopList.get(j);

			}
		} else {
			stop_data = null;
		}

		// Background alternates: even positions white, odd positions dark gray.
		if (position % 2 == 0) {
			holder.lin_main.setBackgroundColor(context.getResources().getColor(R.color.white));

		} else
			holder.lin_main.setBackgroundColor(context.getResources().getColor(R.color.dark_gray));

		// A flight without departure_time skips the split.
		if (flight_bean.get(position).departure_time != null)
			flight_bean.get(position).departure_time.split(":");

		holder.txt_time.setText(flight_bean.get(position).flights_timing);

		// A stop city adds a "Via" line, for example arrival city, "Via", the stop city, then the
		// flight number.
		if (stop_data != null) {

			if (stop_data.stop_city != null && stop_data.stop_city.length() > 0) {

				holder.txt_via.setText(flight_bean.get(position).arrivals_city + " Via" + "\n" + stop_data.stop_city + "\n"
						+ flight_bean.get(position).flight_number);

			} else {

				holder.txt_via.setText(flight_bean.get(position).arrivals_city + "\n" + flight_bean.get(position).flight_number);
			}
		} else {
			holder.txt_via.setText(flight_data.arrivals_city + "\n" + flight_data.flight_number);
		}

		// A recycled row keeps its last colors, so both lines start from the layout's color. A
		// missing status keeps that color.
		holder.txt_first_status.setTextColor(context.getResources().getColor(R.color.text_dark));
		holder.txt_second_status.setTextColor(context.getResources().getColor(R.color.text_dark));
		// Both lines turn red for "annulé" in any case or any text containing "prévu à".
		if (flight_bean.get(position).first_line_status != null && (flight_bean.get(position).first_line_status.equalsIgnoreCase("annulé") ||flight_bean.get(position).first_line_status.contains("prévu à"))) {

			holder.txt_first_status.setTextColor(context.getResources().getColor(R.color.red));

		}
		if (flight_bean.get(position).second_line_status != null && (flight_bean.get(position).second_line_status.equalsIgnoreCase("annulé") ||flight_bean.get(position).second_line_status.contains("prévu à"))) {

			holder.txt_second_status.setTextColor(context.getResources().getColor(R.color.red));

		}
		// A full regex match on "prévu à l'heure" overrides the red set above with green, so these
		// checks must stay after the red ones.
		if (flight_bean.get(position).first_line_status != null && flight_bean.get(position).first_line_status.matches("prévu à l'heure")) {
			holder.txt_first_status.setTextColor(context.getResources().getColor(R.color.status_green));
		}
		if (flight_bean.get(position).second_line_status != null && flight_bean.get(position).second_line_status.matches("prévu à l'heure")) {
			holder.txt_second_status.setTextColor(context.getResources().getColor(R.color.status_green));
		}

		if (flight_data != null) {

			// The time is appended after a space unless it is empty or the literal text "null"; an
			// empty status blanks the line.
			if (flight_data.first_line_status != null && flight_data.first_line_status.length() > 0){
				if (flight_data.firstline_time != null && flight_data.firstline_time.length() > 0 && !flight_data.firstline_time.equalsIgnoreCase("null")) {

					holder.txt_first_status.setText(flight_data.first_line_status + " " + flight_data.firstline_time);

				}
				else 
					holder.txt_first_status.setText(flight_data.first_line_status);
			}
			else
				holder.txt_first_status.setText("");

			if (flight_data.second_line_status != null && flight_data.second_line_status.length() > 0){
				if (flight_data.secondline_time != null && flight_data.secondline_time.length() > 0&& !flight_data.secondline_time.equalsIgnoreCase("null")) {

					holder.txt_second_status.setText(flight_data.second_line_status + " " + flight_data.secondline_time);

				}
				else {
					holder.txt_second_status.setText(flight_data.second_line_status);
					
				}
			}
			else
				holder.txt_second_status.setText("");

			// The logo is requested only when a URL is present; else a recycled row's logo is
			// dropped.
			if (flight_data.airline_logo != null && flight_data.airline_logo.length() > 0)
				Picasso.with(context).load(flight_data.airline_logo).into(holder.image_logo);
			else {
				// Cancelling stops an earlier Picasso load for this view from filling the row
				// after it is reused.
				Picasso.with(context).cancelRequest(holder.image_logo);
				holder.image_logo.setImageDrawable(null);
			}

		}
		return convertView;
	}

	/**
	 * Holds the row's four text views, its layout and its logo so that recycled rows are not
	 * searched again.
	 */
	public static class ViewHolder {
		TextView txt_time, txt_via, txt_first_status, txt_second_status;
		LinearLayout lin_main;
		ImageView image_logo;
	}

}
