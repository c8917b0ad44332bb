/*
 * Stand-in for Google's map renderer (Google Play services Maps), which is not served. It draws
 * nothing: it keeps what the app gives the map so that it can be read back.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	public final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
