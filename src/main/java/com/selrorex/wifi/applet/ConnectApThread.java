/*
 * Joins the access point named by TestApAction's ssid, using its password, then waits for the
 * applet's root URL to answer, all on a background thread. The current network is refreshed, the
 * AP is looked up in a fresh scan, the current link is dropped and the driver connects. After a
 * one-second pause the root URL is probed. Success calls the trigger callback with an empty
 * argument; a failure sends the error JSON, or the interruption message.
 */
package com.selrorex.wifi.applet;

import static com.selrorex.wifi.applet.WiFiDeviceAPI.LOGGER;

import com.selrorex.wifi.exception.ApiException;
import com.selrorex.wifi.exception.CommandExecutionErrorException;
import com.selrorex.wifi.exception.NetworkUnavailableException;
import com.selrorex.wifi.exception.NoSuchNetworkException;
import com.selrorex.wifi.value.MainAP;

import java.util.logging.Level;

final class ConnectApThread extends Thread {

	private TestApAction action;

	ConnectApThread(TestApAction action) {
		this.action = action;
	}

	@Override
	public final void run() {
		try {
			action.api.wifiManager.refreshCurrentNetwork();
			// findAp throws NoSuchNetworkException when no scanned AP has exactly this SSID, and
			// it does so before the current link is dropped.
			final MainAP ap = action.api.findAp(action.ssid);
			action.api.wifiManager.disconnect();
			action.api.wifiManager.connect(ap, action.password);
			// Pause after connecting, before probing; an interrupt here is reported with the
			// InterruptedException message instead of error JSON.
			Thread.sleep(1000);
			// Passes 30 and true to the probe, the same pair SetAliasNameThread uses;
			// CheckOnlineThread uses the one-argument form.
			action.api.getProbeConfig().connect(action.api.rootUrl, 30, true);
			action.api.showPage(action.api.callback.trigger(), "");
		} catch (NetworkUnavailableException e) {
			LOGGER.log(Level.SEVERE, "Failed to connect BR7's AP : {0}", action.ssid);
			action.api.showPage(action.api.callback.trigger(), e.getErrorJson());
		} catch (NoSuchNetworkException e) {
			LOGGER.log(Level.SEVERE, "Failed to connect BR7's AP : {0}", action.ssid);
			action.api.showPage(action.api.callback.trigger(), e.getErrorJson());
		} catch (CommandExecutionErrorException e) {
			LOGGER.log(Level.SEVERE, "Failed to connect BR7's AP : {0},{1}", new String[]{action.ssid, e.getMessage()});
			action.api.showPage(action.api.callback.trigger(), e.getErrorJson());
		} catch (ApiException e) {
			LOGGER.log(Level.SEVERE, "Failed to connect BR7's AP : {0},{1}", new String[]{action.ssid, e.getMessage()});
			action.api.showPage(action.api.callback.trigger(), e.getErrorJson());
		} catch (InterruptedException e) {
			LOGGER.log(Level.SEVERE, "Failed to Connect BR7.{0}", e.getMessage());
			action.api.showPage(action.api.callback.trigger(), e.getMessage());
		}
	}	
}
