/*
 * Feeds a list of flights to an Android list view, one item_flights row per flight, with each row
 * showing the departure city. getView reuses recycled rows through a ViewHolder and alternates the
 * background color by position. It picks the last stop as the "Via" city and colors the two status
 * lines from their French text. The airline logo is loaded through Picasso. The fields flight_data
 * and stop_data are overwritten on every getView call, so they carry no meaning between rows.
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
 * The row count and the items come straight from the list passed in, so changes to that list show
 * up on the next redraw.
 */
public class Flight_Adapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	List<FlightBean> flight_bean;
	FlightBean flight_data;
	StopBean stop_data;

	/**
	 * stop_data starts as an empty StopBean, but getView replaces it before each use.
	 */
	public Flight_Adapter(Context context, List<FlightBean> flightBeans) {
		this.context = context;
		this.flight_bean = flightBeans;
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
		// The row id is just the position, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A row is inflated only when there is none to recycle; otherwise its stored holder is
		// reused.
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
			

			// Stores the holder on the view so a recycled row skips the findViewById lookups.
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		

		flight_data = flight_bean.get(position);
		
		// keeps the last stop of the flight
		if (flight_data.stopList != null && flight_data.stopList.size() > 0) {
			for (int j = 0; j < flight_data.stopList.size(); j++) {
				stop_data = flight_data.stopList.get(j);
				
			}
		} else {
			stop_data=null;
		}
		
		// Even positions are white and odd ones dark gray, so position 0 is white and position 1
		// is gray.
		if (position % 2 == 0) {
			holder.lin_main.setBackgroundColor(context.getResources().getColor(R.color.white));

		} else
			holder.lin_main.setBackgroundColor(context.getResources().getColor(R.color.dark_gray));
		
		// A flight without arrivals_time skips the split.
		if (flight_bean.get(position).arrivals_time != null)
			flight_bean.get(position).arrivals_time.split(":");
		
		holder.txt_time.setText(flight_bean.get(position).flights_timing);

		// With a stop city the text reads departure city, " Via", the stop city and the flight
		// number on three lines; otherwise it is the city and the number on two lines.
		if (stop_data != null) {
			
			if (stop_data.stop_city!=null && stop_data.stop_city.length() > 0) {

				holder.txt_via.setText(flight_data.departure_city + " Via" + "\n" + stop_data.stop_city + "\n"
						+ flight_data.flight_number);

			} else {

				holder.txt_via.setText(flight_data.departure_city + "\n" + flight_data.flight_number);

			}
		} else {
			holder.txt_via.setText(flight_data.departure_city + "\n" + flight_data.flight_number);
		}

		// A recycled row keeps its last colors, so both lines start from the layout's color. A
		// missing status keeps that color.
		holder.txt_first_status.setTextColor(context.getResources().getColor(R.color.text_dark));
		holder.txt_second_status.setTextColor(context.getResources().getColor(R.color.text_dark));
		// Red applies to "annulé" in any case or any text containing "prévu à". The second line's
		// check below needs "prévu à " with a trailing space.
		if (flight_bean.get(position).first_line_status != null && (flight_bean.get(position).first_line_status.equalsIgnoreCase("annulé") ||flight_bean.get(position).first_line_status.contains("prévu à"))) {

			holder.txt_first_status.setTextColor(context.getResources().getColor(R.color.red));

		}
		if (flight_bean.get(position).second_line_status != null && (flight_bean.get(position).second_line_status.equalsIgnoreCase("annulé") ||flight_bean.get(position).second_line_status.contains("prévu à "))) {

			holder.txt_second_status.setTextColor(context.getResources().getColor(R.color.red));

		}
		// matches needs the whole string to equal "prévu à l'heure". That text also contains
		// "prévu à", so it first turns red and then green here; this order must be kept.
		if (flight_bean.get(position).first_line_status != null && flight_bean.get(position).first_line_status.matches("prévu à l'heure")) {
			holder.txt_first_status.setTextColor(context.getResources().getColor(R.color.status_green));
		}
		if (flight_bean.get(position).second_line_status != null && flight_bean.get(position).second_line_status.matches("prévu à l'heure")) {
			holder.txt_second_status.setTextColor(context.getResources().getColor(R.color.status_green));
		}

		// A status is shown with its time appended after a space. A time that is empty or reads
		// "null" leaves the status alone, and an empty status clears the line.
		if (flight_data != null) {
			
			if (flight_data.first_line_status != null && flight_data.first_line_status.length() > 0){
				if (flight_data.firstline_time != null && flight_data.firstline_time.length() > 0&& !flight_data.firstline_time.equalsIgnoreCase("null")) {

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

				}else{
					holder.txt_second_status.setText(flight_data.second_line_status);
				}	

			
			}
			else
				holder.txt_second_status.setText("");
			
			// Otherwise the pending load is cancelled and the image is cleared, so a recycled row
			// does not show the previous flight's logo.
			if (flight_data.airline_logo != null && flight_data.airline_logo.length() > 0)
				Picasso.with(context).load(flight_data.airline_logo).into(holder.image_logo);
			else {
				Picasso.with(context).cancelRequest(holder.image_logo);
				holder.image_logo.setImageDrawable(null);
			}

		}

		return convertView;
	}

	/**
	 * Caches the row's views so recycled rows skip the findViewById lookups.
	 */
	public static class ViewHolder {
		TextView txt_time, txt_via, txt_first_status, txt_second_status;
		LinearLayout lin_main;
		ImageView image_logo;
	}
}
