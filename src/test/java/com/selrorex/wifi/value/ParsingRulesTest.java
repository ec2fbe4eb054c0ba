package com.selrorex.wifi.value;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selrorex.wifi.util.VersionUtil;

import org.junit.Test;

// The parsing rules that the jobs rest on
public class ParsingRulesTest {

	@Test
	public void authTypeFromNetshAuthentication() {
		assertEquals(AuthType.WPA2PSK, AuthType.forName("WPA2-Personal"));
		assertEquals("PERSIONAL", AuthType.forName("WPA2-Personal").getRealm());
		assertEquals(AuthType.WPAPSK, AuthType.forName("WPA-Personal"));
		assertEquals("ENTERPRISE", AuthType.forName("WPA2-Enterprise").getRealm());
		assertEquals(AuthType.OPEN, AuthType.forName("Open"));
		assertEquals("NONE", AuthType.forName("Open").getRealm());
	}

	@Test
	public void encryptTypeFromNetshEncryption() {
		assertEquals(EncryptType.AES_CCMP, EncryptType.forName("CCMP"));
		assertEquals(EncryptType.AES_CCMP, EncryptType.forName("PSK/AES/AES"));
		assertEquals(EncryptType.TKIP, EncryptType.forName("TKIP"));
		assertEquals(EncryptType.WEP, EncryptType.forName("WEP"));
		assertEquals(EncryptType.NONE, EncryptType.forName("None"));
	}

	@Test
	public void deviceApFromTheDeviceId() {
		assertEquals(DeviceAP.TC06, DeviceAP.of("TC060000A0B1C2D3E4F5"));
		assertEquals(DeviceAP.UNKNOWN, DeviceAP.of("TC061111A0B1C2D3E4F5"));
		assertEquals(DeviceAP.UNKNOWN, DeviceAP.of(null));
		assertEquals("B7A0B1C2D3E4F5", DeviceAP.TC06.getSsid("TC060000A0B1C2D3E4F5"));
		assertEquals("6d3a20af39", DeviceAP.TC06.getPassword("TC060000A0B1C2D3E4F5"));
		assertTrue(DeviceAP.contains("B7A0B1C2D3E4F5"));
		assertFalse(DeviceAP.contains("Home"));
	}

	@Test
	public void regexPatterns() {
		assertTrue(RegexPattern.DEVICE_ID.isValid("TC060000A0B1C2D3E4F5"));
		assertTrue(RegexPattern.DEVICE_ID.isValid("TC060000A0B1C2D3E4F5|01"));
		assertFalse(RegexPattern.DEVICE_ID.isValid("TC060000A0B1C2D3E4"));
		assertFalse(RegexPattern.DEVICE_ID.isValid(" "));
		assertTrue(RegexPattern.MAC_ADDRESS_IEEE802.isValid("a0:b1:c2:d3:e4:f5"));
		assertFalse(RegexPattern.MAC_ADDRESS_IEEE802.isValid("a0:b1-c2:d3:e4:f5"));
		assertFalse(RegexPattern.MAC_ADDRESS_PLAIN.isValid("a0b1c2d3e4f5"));
	}

	@Test
	public void versionsCompareAsNumbers() {
		assertTrue(VersionUtil.isVersionAtLeast("10.10", "10.5"));
		assertTrue(VersionUtil.isVersionAtLeast("6.1", "6.0"));
		assertTrue(VersionUtil.isVersionAtLeast("6", "6.0"));
		assertFalse(VersionUtil.isVersionAtLeast("10.4.11", "10.5"));
		assertFalse(VersionUtil.isVersionAtLeast("5.1", "6.0"));
	}
}
