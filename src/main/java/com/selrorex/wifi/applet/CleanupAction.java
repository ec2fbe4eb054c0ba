/*
 * Starts a CleanupThread and returns an empty string immediately; the result arrives later via the
 * trigger callback.
 */
package com.selrorex.wifi.applet;

import java.security.PrivilegedAction;

final class CleanupAction implements PrivilegedAction{

	final WiFiDeviceAPI api;

	CleanupAction(WiFiDeviceAPI api) {
		this.api = api;
	}

	@Override
	public final Object run() {
		new CleanupThread(this).start();
		return "";
	}
	
}
