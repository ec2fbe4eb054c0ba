/*
 * Joins a device's own access point on a background thread. The device ID is validated, DeviceAP
 * derives the SSID and password from it, the AP is found in a scan, and the driver drops the
 * current link and connects. After a one-second pause, success is reported to the trigger
 * callback. Failures are logged and reported as error JSON, or as the bare message when the thread
 * is interrupted.
 */
package com.selrorex.wifi.applet;

import static com.selrorex.wifi.applet.WiFiDeviceAPI.LOGGER;

import com.selrorex.wifi.exception.ApiException;
import com.selrorex.wifi.exception.CommandExecutionErrorException;
import com.selrorex.wifi.exception.NoSuchNetworkException;
import com.selrorex.wifi.util.TextUtil;
import com.selrorex.wifi.value.DeviceAP;
import com.selrorex.wifi.value.MainAP;
import com.selrorex.wifi.value.RegexPattern;

import java.util.logging.Level;

final class ConnectDeviceThread extends Thread {

	private ConnectDeviceAction action;

	ConnectDeviceThread(ConnectDeviceAction action) {
		this.action = action;
	}

	@Override
	public final void run() {
		try {
			// A blank ID, or one failing the DEVICE_ID pattern, is rejected before DeviceAP.of
			// sees it and is reported through the ApiException branch.
			if (TextUtil.isBlank(action.deviceId) || !RegexPattern.DEVICE_ID.isValid(action.deviceId)) {
				throw new ApiException("Not a valid device ID : " + action.deviceId);
			}

			// Both SSID and password are computed from the device ID, so the caller supplies no
			// credentials.
			final DeviceAP deviceAP = DeviceAP.of(action.deviceId);
			final String ssid = deviceAP.getSsid(action.deviceId);
			final String password = deviceAP.getPassword(action.deviceId);
			final MainAP mainAp = action.api.findAp(ssid);
			action.api.wifiManager.disconnect();
			action.api.wifiManager.connect(mainAp, password);
			// No root URL probe follows, unlike ConnectApThread; this pause is the only wait
			// before success is reported.
			Thread.sleep(1000);
			action.api.showPage(action.api.callback.trigger(), "");
		} catch (NoSuchNetworkException e) {
			LOGGER.log(Level.SEVERE, "Failed to connect BR7's AP.");
			action.api.showPage(action.api.callback.trigger(), e.getErrorJson());
		} catch (CommandExecutionErrorException e) {
			LOGGER.log(Level.SEVERE, "Failed to connect BR7.{0}", e.getMessage());
			action.api.showPage(action.api.callback.trigger(), e.getErrorJson());
		} catch (ApiException e) {
			LOGGER.log(Level.SEVERE, "Failed to Connect BR7.{0}", e.getMessage());
			action.api.showPage(action.api.callback.trigger(), e.getErrorJson());
		} catch (InterruptedException e) {
			LOGGER.log(Level.SEVERE, "Failed to Connect BR7.{0}", e.getMessage());
			action.api.showPage(action.api.callback.trigger(), e.getMessage());
		}
	}	
}
