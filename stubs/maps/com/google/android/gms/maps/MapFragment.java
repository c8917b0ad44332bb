/*
 * Stand-in for Google's map renderer (Google Play services Maps), which is not served. It draws
 * nothing: it keeps what the app gives the map so that it can be read back.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("deprecation")
public class MapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	/**
	 * A plain light-blue area stands where the map would be drawn.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new View(inflater.getContext());
		view.setBackgroundColor(Color.rgb(170, 211, 223));
		return view;
	}

	public GoogleMap getMap() {
		return map;
	}
}
