/*
 * Tells a device, through its DeviceApi, to join a given network, on a background thread. It waits
 * for the device's base URL under the probe settings, then looks up the target AP in a local scan
 * to learn its auth and encryption types. It sends these with the URL-encoded SSID and password
 * and checks the reply status before calling the trigger callback.
 */
package com.selrorex.wifi.applet;

import static com.selrorex.wifi.applet.WiFiDeviceAPI.LOGGER;

import com.selrorex.wifi.device.api.DeviceApi;
import com.selrorex.wifi.device.api.value.ApiValue;
import com.selrorex.wifi.exception.ApiException;
import com.selrorex.wifi.exception.NetworkUnavailableException;
import com.selrorex.wifi.util.TextUtil;
import com.selrorex.wifi.value.DeviceAP;
import com.selrorex.wifi.value.MainAP;

import java.util.logging.Level;

final class SetupNetworkThread extends Thread {

	private SetupNetworkAction action;

	SetupNetworkThread(SetupNetworkAction action) {
		this.action = action;
	}

	@Override
	public final void run() {
		final DeviceAP deviceAP = DeviceAP.of(action.deviceId);
		final DeviceApi api = DeviceApi.create(deviceAP, action.api.getParameter("apiURL"), action.api.getParameter("apiTimeout"));
		try {
			// Passes 15 to the probe where SetAliasNameThread passes 30.
			action.api.getProbeConfig().connect(api.getBaseUrl(), 15, true);
			final MainAP ap = action.api.findAp(action.ssid);
			// Every PSK in the auth name is removed, and the encryption name is cut at its first
			// underscore. For example, an auth constant WPA2PSK would be sent as WPA2 and an
			// encryption constant AES_CCMP as AES.
			final ApiValue apiValue = api.connect(
				TextUtil.urlEncode(ap.getSsid()),
				ap.getAuth().name().replace("PSK", ""),
				ap.getEncrypt().name().split("_")[0],
				TextUtil.urlEncode(action.password)
			);
			WiFiDeviceAPI.checkStatus(apiValue);
			action.api.showPage(action.api.callback.trigger(), "");
		} catch (NetworkUnavailableException e) {
			LOGGER.log(Level.SEVERE, "Failed to set BR7's network : {0}, {1}", new String[]{action.deviceId, action.ssid});
			action.api.showPage(action.api.callback.trigger(), e.getErrorJson());
		} catch (ApiException e) {
			LOGGER.log(Level.SEVERE, e.getMessage());
			action.api.showPage(action.api.callback.trigger(), e.getErrorJson());
		}
	}	
}
