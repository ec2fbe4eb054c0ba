/*
 * Holds the device ID and alias, starts a SetAliasNameThread that sends the alias to the device,
 * and returns an empty string at once.
 */
package com.selrorex.wifi.applet;

import java.security.PrivilegedAction;

final class SetAliasNameAction implements PrivilegedAction{

	final WiFiDeviceAPI api;
	final String deviceId;	
	final String alias;
	
	SetAliasNameAction(WiFiDeviceAPI api, String deviceId, String alias) {
		this.api = api;
		this.deviceId = deviceId;
		this.alias = alias;
	}

	@Override
	public final Object run() {
		new SetAliasNameThread(this).start();
		return "";
	}
	
}
