/*
 * Deletes the temporary WiFi profiles through the driver on a background thread. It then calls the
 * page's trigger callback with an empty argument on success, or with the exception's error JSON on
 * failure.
 */
package com.selrorex.wifi.applet;

import static com.selrorex.wifi.applet.WiFiDeviceAPI.LOGGER;

import com.selrorex.wifi.exception.ApiException;

import java.util.logging.Level;

final class CleanupThread extends Thread {

	private CleanupAction action;

	CleanupThread(CleanupAction action) {
		this.action = action;
	}

	@Override
	public final void run() {
		try {
			action.api.wifiManager.deleteTempProfiles();
			// RETURN THE STATUS
			action.api.showPage(action.api.callback.trigger(), "");
		} catch (ApiException e) {
			LOGGER.log(Level.SEVERE, e.getMessage());
			action.api.showPage(action.api.callback.trigger(), e.getErrorJson());
		}
	}	
}
