/*
 * Stand-in for Google's map renderer (Google Play services Maps), which is not served. It draws
 * nothing: it keeps what the app gives the map so that it can be read back.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
