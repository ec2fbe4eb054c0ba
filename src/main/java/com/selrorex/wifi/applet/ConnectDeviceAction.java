/*
 * Captures the device ID, starts a ConnectDeviceThread that joins that device's access point, and
 * returns an empty string straight away.
 */
package com.selrorex.wifi.applet;

import java.security.PrivilegedAction;

final class ConnectDeviceAction implements PrivilegedAction{

	final WiFiDeviceAPI api;
	final String deviceId;	

	ConnectDeviceAction(WiFiDeviceAPI api, String deviceId) {
		this.api = api;
		this.deviceId = deviceId;
	}

	@Override
	public final Object run() {
		new ConnectDeviceThread(this).start();
		return "";
	}
	
}
