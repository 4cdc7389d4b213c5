/*
 * Holds a single list of AmapPoi entries behind a getter and setter; the list stays null until
 * setPois is called.
 */
package com.iflytek.dapian.app.domain.mv;

import java.util.ArrayList;

public class AmapPoiList {
	private ArrayList<AmapPoi> pois;

	public ArrayList<AmapPoi> getPois() {
		return pois;
	}

	public void setPois(ArrayList<AmapPoi> pois) {
		this.pois = pois;
	}
}
