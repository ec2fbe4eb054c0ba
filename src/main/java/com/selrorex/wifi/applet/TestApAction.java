/*
 * Holds the SSID and password of the AP to test, starts a ConnectApThread that joins it and probes
 * the root URL, and returns an empty string.
 */
package com.selrorex.wifi.applet;

import java.security.PrivilegedAction;

final class TestApAction implements PrivilegedAction{

	final WiFiDeviceAPI api;
	final String ssid;
	final String password;

	TestApAction(WiFiDeviceAPI api, String ssid, String password) {
		this.api = api;
		this.ssid = ssid;
		this.password = password;
	}

	@Override
	public final Object run() {
		new ConnectApThread(this).start();
		return "";
	}
	
}
