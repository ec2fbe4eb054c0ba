/*
 * Probes the applet's root URL with the configured retry settings on a background thread, unless
 * the default AP is already joined. It then calls the trigger callback with an empty argument, or
 * with the error JSON on failure.
 */
package com.selrorex.wifi.applet;

import static com.selrorex.wifi.applet.WiFiDeviceAPI.LOGGER;

import com.selrorex.wifi.exception.ApiException;

import java.util.logging.Level;

final class CheckOnlineThread extends Thread {

	private CheckOnlineAction action;

	CheckOnlineThread(CheckOnlineAction action) {
		this.action = action;
	}

	@Override
	public final void run() {
		try {
			// ConnectDefaultThread sets connectedToDefault; while it is true, the probe is skipped
			// and success is reported at once.
			if (!action.api.connectedToDefault) {
				// NOT ON THE DEFAULT AP YET, PROBE THE ROOT URL
				action.api.getProbeConfig().connect(action.api.rootUrl);
			}
			action.api.showPage(action.api.callback.trigger(), "");
		} catch (ApiException e) {
			LOGGER.log(Level.SEVERE, "Check Online Failed. {0}", e.getMessage());
			action.api.showPage(action.api.callback.trigger(), e.getErrorJson());
		}
	}	
}
