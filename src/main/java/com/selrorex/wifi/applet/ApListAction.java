/*
 * Scans for access points, sorts them with MainApComparator and returns them as one JSON array
 * string. If an ApiException occurs, it is logged and that exception's error JSON is returned
 * instead of the list. It runs synchronously under doPrivileged from discover, so the caller gets
 * the string directly.
 */
package com.selrorex.wifi.applet;

import static com.selrorex.wifi.applet.WiFiDeviceAPI.LOGGER;

import com.selrorex.wifi.exception.ApiException;
import com.selrorex.wifi.value.MainAP;

import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONObject;

final class ApListAction implements PrivilegedAction {

	private WiFiDeviceAPI api;

	ApListAction(WiFiDeviceAPI api) {
		this.api = api;
	}

	@Override
	public final Object run() {
		return buildApListJson();
	}

	private String buildApListJson() {
		try {
			// The scan result is copied into an ArrayList because Collections.sort needs a mutable
			// List; the order comes from MainAP.compareTo.
			List<MainAP> apList = new ArrayList<MainAP>(api.wifiManager.scan());
			Collections.sort(apList, new MainApComparator(api));

			JSONArray array = new JSONArray();
			for (MainAP ap : apList) {
				array.put(new JSONObject(ap));
			}
			return array.toString();
		} catch (ApiException e) {
			LOGGER.log(Level.SEVERE, e.getMessage());
			return e.getErrorJson();
		}
	}	
}
