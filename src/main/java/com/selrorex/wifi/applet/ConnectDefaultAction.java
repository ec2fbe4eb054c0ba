/*
 * Holds the SSID and password of the AP to fall back to if joining the default network fails,
 * starts a ConnectDefaultThread and returns an empty string at once.
 */
package com.selrorex.wifi.applet;

import java.security.PrivilegedAction;

final class ConnectDefaultAction implements PrivilegedAction{

	final WiFiDeviceAPI api;
	final String ssid;
	final String password;

	ConnectDefaultAction(WiFiDeviceAPI api, String ssid, String password) {
		this.api = api;
		this.ssid = ssid;
		this.password = password;
	}

	@Override
	public final Object run() {
		new ConnectDefaultThread(this).start();
		return "";
	}
	
}
