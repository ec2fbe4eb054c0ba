package com.selrorex.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selrorex.wifi.platform.setting.WindowsProfileWriter;
import com.selrorex.wifi.value.MainAP;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.AppletHost;
import stubs.Br7Device;

// Each job run as the page runs it: the applet in the plug-in stand-in, netsh and the robot's API stood in.
// Outside the applet's package, so that the package comes from the jar and carries its version.
public class WiFiDeviceAPIIT {

	private static final String ID = "TC060000A0B1C2D3E4F5";
	private static final String B7 = "B7A0B1C2D3E4F5";
	private static final String KEY = "6d3a20af39";
	private static final String DONE = "javascript:done()";
	private static final Path WLAN = Paths.get(System.getenv("WLAN_HOME"));

	private Br7Device robot;
	private String started;

	@Before
	public void setUp() throws Exception {
		robot = new Br7Device(0);
		if (Files.exists(WLAN)) {
			for (File f : WLAN.resolve("profiles").toFile().listFiles()) {
				Files.delete(f.toPath());
			}
			Files.deleteIfExists(WLAN.resolve("current"));
		}
		Files.createDirectories(WLAN.resolve("profiles"));
		networks("Home;WPA2-Personal;CCMP;80;secret", B7 + ";WPA2-Personal;CCMP;60;" + KEY);
	}

	@After
	public void tearDown() {
		robot.server.stop(0);
	}

	@Test
	public void startCallsInitWithTheVersion() throws Exception {
		start(robot.url());
		assertEquals("javascript:ready(\"1.0.0\")", started);
	}

	@Test
	public void probeAndVersion() throws Exception {
		AppletHost host = start(robot.url());
		assertEquals("true", host.call("probe"));
		assertEquals("1.0.0", host.call("version"));
	}

	@Test
	public void discoverListsTheNetworksStrongestFirst() throws Exception {
		networks("Home;WPA2-Personal;CCMP;40;secret", "Cafe;Open;None;90;", B7 + ";WPA-Personal;TKIP;60;" + KEY);
		JSONArray list = new JSONArray((String) start(robot.url()).call("discover"));
		assertEquals(3, list.length());
		assertEquals("Cafe", list.getJSONObject(0).getString("ssid"));
		assertEquals(B7, list.getJSONObject(1).getString("ssid"));
		assertEquals("WPAPSK", list.getJSONObject(1).getString("auth"));
		assertEquals("TKIP", list.getJSONObject(1).getString("encrypt"));
		assertEquals(60, list.getJSONObject(1).getInt("quality"));
	}

	@Test
	public void testApJoinsTheUsersNetwork() throws Exception {
		assertEquals(DONE, callback(start(robot.url()), "testAP Home secret"));
		assertEquals("Home", current());
		String profile = profile("Home");
		assertTrue(profile.contains("<name><![CDATA[Home]]></name>"));
		assertTrue(profile.contains("<authentication>WPA2PSK</authentication>"));
		assertTrue(profile.contains("<keyMaterial><![CDATA[secret]]></keyMaterial>"));
		assertTrue(robot.requests.contains("/"));
	}

	@Test
	public void connectDeviceJoinsTheRobotAgainAndAgain() throws Exception {
		int written = temporaryProfiles();
		AppletHost host = start(robot.url());
		assertEquals(DONE, callback(host, "connectDevice " + ID));
		assertEquals(DONE, callback(host, "connectDevice " + ID));
		assertEquals(written, temporaryProfiles());
		assertEquals("TEMP_" + B7, current());
		String profile = profile("TEMP_" + B7);
		assertTrue(profile.contains("<name><![CDATA[" + B7 + "]]></name>"));
		assertTrue(profile.contains("<keyMaterial><![CDATA[" + KEY + "]]></keyMaterial>"));
	}

	@Test
	public void setupNetworkHandsTheUsersNetworkToTheRobot() throws Exception {
		assertEquals(DONE, callback(start(robot.url()), "setupNetwork " + ID + " Home p@ss"));
		assertEquals("/connect?ssid=Home&auth=WPA2&encrypt=AES&password=p%40ss", robot.requests.get(robot.requests.size() - 1));
	}

	@Test
	public void setAliasNameNamesTheRobot() throws Exception {
		assertEquals(DONE, callback(start(robot.url()), "setAliasName " + ID + " Kitchen"));
		assertEquals("/setprofile?name=Kitchen", robot.requests.get(robot.requests.size() - 1));
	}

	@Test
	public void connectDefaultGoesBackToTheDefaultNetworkAndStopsProbing() throws Exception {
		onHome();
		AppletHost host = start(robot.url());
		assertEquals(DONE, callback(host, "connectDevice " + ID));
		assertEquals(DONE, callback(host, "connectDefault " + B7 + " " + KEY));
		assertEquals("Home", current());
		robot.requests.clear();
		assertEquals(DONE, callback(host, "checkOnline"));
		assertTrue(robot.requests.isEmpty());
	}

	@Test
	public void connectDefaultRejoinsTheRobotWhenThePageHostIsSilent() throws Exception {
		onHome();
		AppletHost host = start(silentUrl());
		assertEquals(DONE, callback(host, "connectDefault " + B7 + " " + KEY));
		assertEquals("TEMP_" + B7, current());
		networks("Home;WPA2-Personal;CCMP;80;secret");
		assertEquals("javascript:done({\"error\":300})", callback(host, "connectDefault " + B7 + " " + KEY));
	}

	@Test
	public void cleanupDeletesTheTemporaryProfiles() throws Exception {
		onHome();
		Files.copy(WLAN.resolve("profiles/Home"), WLAN.resolve("profiles/TEMP_" + B7));
		assertEquals(DONE, callback(start(robot.url()), "cleanup"));
		assertEquals(Arrays.asList("Home"), Arrays.asList(WLAN.resolve("profiles").toFile().list()));
	}

	@Test
	public void checkOnlineProbesThePageHost() throws Exception {
		AppletHost host = start(robot.url());
		assertEquals(DONE, callback(host, "checkOnline"));
		assertEquals(Arrays.asList("/"), robot.requests);
		assertEquals("javascript:done({\"error\":102})", callback(start(silentUrl()), "checkOnline"));
	}

	@Test
	public void noWifiServiceOnStart() throws Exception {
		Files.delete(WLAN.resolve("networks"));
		start(robot.url());
		assertEquals("javascript:done({\"error\":101})", started);
	}

	@Test
	public void connectDeviceRefusesAnInvalidId() throws Exception {
		assertEquals("javascript:done({\"error\":0})", callback(start(robot.url()), "connectDevice TC06-0000"));
	}

	@Test
	public void testApReportsAnUnknownNetworkAndARefusedKey() throws Exception {
		AppletHost host = start(robot.url());
		assertEquals("javascript:done({\"error\":300})", callback(host, "testAP Nowhere secret"));
		assertEquals("javascript:done({\"error\":103})", callback(host, "testAP Home wrong"));
		assertFalse(Files.exists(WLAN.resolve("current")));
	}

	@Test
	public void openNetworkProfileHasNoSharedKey() throws Exception {
		networks("Cafe;Open;None;90;");
		assertEquals(DONE, callback(start(robot.url()), "testAP Cafe \"\""));
		String profile = profile("Cafe");
		assertTrue(profile.contains("<authentication>open</authentication>"));
		assertFalse(profile.contains("sharedKey"));
		assertEquals("Cafe", current());
	}

	@Test
	public void robotApiErrorAndTimeout() throws Exception {
		AppletHost host = start(robot.url());
		assertEquals("javascript:done({\"error\":200})", callback(host, "setAliasName " + ID + " \"\""));
		robot.server.createContext("/setprofile", exchange -> {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			exchange.close();
		});
		assertEquals("javascript:done({\"error\":201})", callback(host, "setAliasName " + ID + " Kitchen"));
	}

	private AppletHost start(String codebase) throws Exception {
		AppletHost host = new AppletHost("codebase=" + codebase, "apiURL=" + robot.url(), "apiTimeout=1000",
				"callback_init=ready", "callback_trigger=done", "probeDelay=10", "probeTimeout=500");
		started = host.callbacks.poll(10, TimeUnit.SECONDS);
		return host;
	}

	private static String callback(AppletHost host, String call) throws InterruptedException {
		host.call(call);
		return host.callbacks.poll(20, TimeUnit.SECONDS);
	}

	private static void networks(String... lines) throws Exception {
		Files.write(WLAN.resolve("networks"), Arrays.asList(lines));
	}

	// the PC on the user's network, with the profile that Windows keeps for it
	private static void onHome() throws Exception {
		String profile = WindowsProfileWriter.createProfile(new MainAP("Home", 80, "WPA2-Personal", "CCMP"), "secret");
		Files.copy(Paths.get(profile), WLAN.resolve("profiles/Home"));
		Files.write(WLAN.resolve("current"), Arrays.asList("Home"));
	}

	private static String profile(String name) throws Exception {
		return read("profiles/" + name);
	}

	private static String current() throws Exception {
		return read("current").trim();
	}

	private static String read(String file) throws Exception {
		return new String(Files.readAllBytes(WLAN.resolve(file)), StandardCharsets.UTF_8);
	}

	// the profile files, with the robot's key, written for netsh in the temporary folder
	private static int temporaryProfiles() {
		return new File(System.getProperty("java.io.tmpdir")).list((dir, name) -> name.startsWith("TEMP_" + B7)).length;
	}

	// a loopback port where nothing listens
	private static String silentUrl() throws Exception {
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return "http://127.0.0.1:" + socket.getLocalPort() + "/";
		}
	}
}
