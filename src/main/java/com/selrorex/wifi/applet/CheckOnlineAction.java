/*
 * Starts a CheckOnlineThread and returns an empty string at once; the outcome reaches the page
 * later through the trigger callback.
 */
package com.selrorex.wifi.applet;

import java.security.PrivilegedAction;

final class CheckOnlineAction implements PrivilegedAction{

	final WiFiDeviceAPI api;

	CheckOnlineAction(WiFiDeviceAPI api) {
		this.api = api;
	}

	@Override
	public final Object run() {
		new CheckOnlineThread(this).start();
		return "";
	}
	
}
