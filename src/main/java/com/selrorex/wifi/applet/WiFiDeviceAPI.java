/*
 * Applet that exposes WiFi operations to page scripts. init reads the applet parameters and builds
 * the driver, callback names and root URL; start detects the interface and reports the version
 * through the init callback. Each public operation runs its work in a PrivilegedAction through
 * AccessController.doPrivileged. Only discover returns a result directly; the others start threads
 * that later call showPage, which opens a javascript: URL invoking the named callback with one
 * argument. The driver, callback, root URL and connectedToDefault flag are package state read by
 * those threads.
 */
package com.selrorex.wifi.applet;

import com.selrorex.wifi.applet.value.Callback;
import com.selrorex.wifi.device.api.apierror.ApiErrorException;
import com.selrorex.wifi.device.api.value.ApiValue;
import com.selrorex.wifi.exception.ApiException;
import com.selrorex.wifi.exception.NoSuchNetworkException;
import com.selrorex.wifi.exception.OperationNotPermittedException;
import com.selrorex.wifi.os.driver.WifiDriver;
import com.selrorex.wifi.util.RetryConnector;
import com.selrorex.wifi.value.BrowserName;
import com.selrorex.wifi.value.MainAP;
import com.selrorex.wifi.value.OSInfo;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessController;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JApplet;

public class WiFiDeviceAPI extends JApplet {

	static final Logger LOGGER = Logger.getLogger(WiFiDeviceAPI.class.getCanonicalName());

	WifiDriver wifiManager;
	private OSInfo osInfo;
	private BrowserName browser;
	Callback callback;
	String rootUrl;

	/**
	 * ConnectDefaultThread sets this flag and CheckOnlineThread reads it to decide whether to
	 * probe the root URL.
	 */
	Boolean connectedToDefault = false;

	@Override
	public void init() {
		LOGGER.log(Level.INFO, "Version : {0}", getImplementationVersion());

		rootUrl = getCodeBaseUrl();
		browser = BrowserName.forName(getParameter("browser"));
		callback = Callback.create(getParameter("callback_init"), getParameter("callback_trigger"));
		osInfo = OSInfo.getInstance();
		wifiManager = WifiDriver.create(osInfo);

		getProbeConfig();

		LOGGER.log(Level.INFO, "Root URL : {0}", rootUrl);
		LOGGER.log(Level.INFO, "Browser : {0}", browser);
		LOGGER.log(Level.INFO, "Environment : {0}", osInfo);
	}

	@Override
	public void start() {
		try {
			// The interface is detected before the version is reported. On
			// OperationNotPermittedException, only the SAFARI browser gets a not-permitted trigger
			// call; other browsers get no callback.
			wifiManager.detectInterface();
			showPage(callback.init(), quote(getImplementationVersion()));
		} catch (OperationNotPermittedException e) {
			if (BrowserName.SAFARI.equals(browser)) {
				showPage(callback.trigger(), quote("not-permitted"));
			}
		} catch (ApiException e) {
			LOGGER.log(Level.SEVERE, e.getMessage());
			showPage(callback.trigger(), e.getErrorJson());
		}
	}

	/**
	 * Returns the constant string true whenever the method can be called.
	 */
	public String probe() {
		return "true";
	}

	public String version() {
		return getImplementationVersion();
	}

	public void testAP(String ssid, String password) {
		// The password is masked in the log; the real value is passed only to the action.
		LOGGER.log(Level.INFO, "Input : {0}, {1}", new String[]{ssid, "******"});
		AccessController.doPrivileged(new TestApAction(this, ssid, password));
	}

	public String discover() {
		// The only synchronous operation: the JSON string, or the error JSON, comes back as the
		// result of doPrivileged.
		return (String) AccessController.doPrivileged(new ApListAction(this));
	}

	public void connectDevice(String deviceId) {
		LOGGER.log(Level.INFO, "Input : {0}", deviceId);
		AccessController.doPrivileged(new ConnectDeviceAction(this, deviceId));
	}

	public void setAliasName(String deviceId, String aliasName) {
		LOGGER.log(Level.INFO, "Input : {0}, {1}", new String[]{deviceId, aliasName});
		AccessController.doPrivileged(new SetAliasNameAction(this, deviceId, aliasName));
	}

	public void setupNetwork(String deviceId, String ssid, String password) {
		LOGGER.log(Level.INFO, "Input : {0}, {1}, {2}", new String[]{deviceId, ssid, "******"});
		AccessController.doPrivileged(new SetupNetworkAction(this, deviceId, ssid, password));
	}

	public void connectDefault(String ssid, String password) {
		LOGGER.log(Level.INFO, "Input : {0}, {1}", new String[]{ssid, "******"});
		AccessController.doPrivileged(new ConnectDefaultAction(this, ssid, password));
	}

	public void cleanup() {
		AccessController.doPrivileged(new CleanupAction(this));
	}

	public void checkOnline() {
		AccessController.doPrivileged(new CheckOnlineAction(this));
	}

	private static String getImplementationVersion() {
		// Reads the Implementation-Version from the package manifest, which is null when no
		// version is set.
		return WiFiDeviceAPI.class.getPackage().getImplementationVersion();
	}

	/**
	 * Keeps only the code base's protocol, host and port, with path /. For example, a code base on
	 * port 8080 under /app/ yields the same protocol and host, port 8080 and path /. A port of -1
	 * leaves the port out.
	 */
	private String getCodeBaseUrl() {
		String protocol = getCodeBase().getProtocol();
		String host = getCodeBase().getHost();
		try {
			URL url = new URL(protocol, host, getCodeBase().getPort(), "/");
			return url.toString();
		} catch (MalformedURLException e) {
			LOGGER.log(Level.SEVERE, e.toString());
			// An empty root URL is returned when the URL cannot be built.
			return "";
		}
	}

	/**
	 * Each call builds a new RetryConnector from the probeDelay, probeTimeout and maxProbeCount
	 * applet parameters.
	 */
	final RetryConnector getProbeConfig() {
		return RetryConnector.create(getParameter("probeDelay"), getParameter("probeTimeout"), getParameter("maxProbeCount"));
	}

	/**
	 * Matches the SSID exactly and case-sensitively over a fresh scan; the first match in the
	 * set's iteration order wins. If no SSID matches, NoSuchNetworkException is thrown.
	 */
	MainAP findAp(String ssid) {
		final Set<MainAP> apList = wifiManager.scan();
		for (MainAP ap : apList) {
			if (ssid.equals(ap.getSsid())) {
				return ap;
			}
		}
		LOGGER.log(Level.WARNING, "AP not found : {0}", ssid);
		throw new NoSuchNetworkException();
	}

	static void checkStatus(ApiValue value) {
		// Any status other than the exact string ok, including null, is logged with the reply's
		// err value and raised as ApiErrorException.
		if (!"ok".equals(value.getStatus())) {
			LOGGER.log(Level.SEVERE, value.getErr().toString());
			throw new ApiErrorException();
		}
	}

	private static String quote(String s) {
		// Wraps the value in double quotes so it becomes a JavaScript string literal in the
		// callback call.
		return "\"" + s + "\"";
	}

	final void showPage(String callbackName, String error) {
		// The argument is inserted verbatim, so it must already be JavaScript source. An empty
		// string gives callbackName(), error JSON gives an object literal, and callback f with
		// quote of 1.0 gives javascript:f("1.0").
		String call = "javascript:" + callbackName + "(" + error + ")";
		LOGGER.log(Level.INFO, "Call : {0}", call);
		try {
			URL url = new URL(call);
			getAppletContext().showDocument(url);
		} catch (MalformedURLException e) {
			LOGGER.log(Level.SEVERE, e.getMessage());
			// A call string that URL cannot parse is rethrown to the caller as ApiException.
			throw new ApiException(e.getMessage());
		}
	}
}
