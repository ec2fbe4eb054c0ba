/*
 * Orders access points by MainAP's own compareTo; the constructor accepts WiFiDeviceAPI but keeps
 * no state.
 */
package com.selrorex.wifi.applet;

import com.selrorex.wifi.value.MainAP;

import java.util.Comparator;

final class MainApComparator implements Comparator<MainAP> {

	MainApComparator(WiFiDeviceAPI api) {
	}

	@Override
	public final int compare(MainAP ap1, MainAP ap2) {
		return ap1.compareTo(ap2);
	}
}
