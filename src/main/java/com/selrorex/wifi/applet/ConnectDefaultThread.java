/*
 * Switches the machine back to its default network on a background thread and confirms the switch
 * by probing the applet's root URL. The shared connectedToDefault flag is raised before any work,
 * so it is already true while the reconnect and probe run, and every failure branch lowers it. If
 * the network is reported unavailable, the thread rejoins the AP given by ssid and password and
 * reports success if that works. All other failures are logged and sent to the trigger callback as
 * error JSON.
 */
package com.selrorex.wifi.applet;

import static com.selrorex.wifi.applet.WiFiDeviceAPI.LOGGER;

import com.selrorex.wifi.exception.ApiException;
import com.selrorex.wifi.exception.CommandExecutionErrorException;
import com.selrorex.wifi.exception.NetworkUnavailableException;
import com.selrorex.wifi.exception.NoSuchNetworkException;
import com.selrorex.wifi.value.MainAP;

import java.util.logging.Level;

final class ConnectDefaultThread extends Thread {

	private ConnectDefaultAction action;

	ConnectDefaultThread(ConnectDefaultAction action) {
		this.action = action;
	}

	@Override
	public final void run() {
		try {
			// SET THE FLAG TO TRUE FIRST
			action.api.connectedToDefault = true;
			// On this path the driver's reconnect does the switching; the ssid and password are
			// used only in the fallback.
			action.api.wifiManager.reconnect();
			Thread.sleep(1000);
			// Passes false as the last probe argument where ConnectApThread passes true. A
			// NetworkUnavailableException thrown anywhere in this try leads to the fallback below.
			action.api.getProbeConfig().connect(action.api.rootUrl, 30, false);
			action.api.showPage(action.api.callback.trigger(), "");
		} catch (NetworkUnavailableException e) {
			LOGGER.log(Level.SEVERE, "Failed to connect defaultAP, reconnect BR7's AP : {0}", action.ssid);
			// ERROR OCCURRED, SET THE FLAG TO FALSE
			action.api.connectedToDefault = false;
			// NOT PING SUCCESSFUL, RECONNECT BR7
			try {
				// Fallback: finds the named AP in a fresh scan and rejoins it. Any ApiException
				// here is reported with its own error JSON, and the flag stays false.
				final MainAP deviceAp = action.api.findAp(action.ssid);
				action.api.wifiManager.disconnect();
				action.api.wifiManager.connect(deviceAp, action.password);
				action.api.showPage(action.api.callback.trigger(), "");
			} catch (ApiException e1) {
				LOGGER.log(Level.SEVERE, "Failed to reconnect BR7.{0}", e1.getMessage());
				action.api.showPage(action.api.callback.trigger(), e1.getErrorJson());
			}
		} catch (NoSuchNetworkException e) {
			LOGGER.log(Level.SEVERE, "Failed to connect defaultAP.{0}", e.getMessage());
			action.api.connectedToDefault = false;
			action.api.showPage(action.api.callback.trigger(), e.getErrorJson());
		} catch (CommandExecutionErrorException e) {
			LOGGER.log(Level.SEVERE, "Failed to connect defaultAP.{0}", e.getMessage());
			action.api.connectedToDefault = false;
			action.api.showPage(action.api.callback.trigger(), e.getErrorJson());
		} catch (ApiException e) {
			LOGGER.log(Level.SEVERE, "Failed to connect defaultAP. Api_excpetion = {0}", e.getMessage());
			action.api.connectedToDefault = false;
			action.api.showPage(action.api.callback.trigger(), e.getErrorJson());
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Failed to connect defaultAP.{0}", e.getMessage());
			action.api.connectedToDefault = false;
			action.api.showPage(action.api.callback.trigger(), ApiException.defaultErrorJson());
		}
	}	
}
