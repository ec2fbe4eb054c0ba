/*
 * Holds the device ID plus the SSID and password of the network the device should join, starts a
 * SetupNetworkThread, and returns an empty string at once.
 */
package com.selrorex.wifi.applet;

import java.security.PrivilegedAction;

final class SetupNetworkAction implements PrivilegedAction{

	final WiFiDeviceAPI api;
	final String deviceId;	
	final String ssid;
	final String password;
	
	SetupNetworkAction(WiFiDeviceAPI api, String deviceId, String ssid, String password) {
		this.api = api;
		this.deviceId = deviceId;
		this.ssid = ssid;
		this.password = password;
	}

	@Override
	public final Object run() {
		new SetupNetworkThread(this).start();
		return "";
	}
	
}
