package com.selrorex.wifi.value;

import com.selrorex.wifi.util.VersionUtil;

public enum DeviceAP {
	UNKNOWN(" ", " "), 
	//key pattern is "VersionUtil.md5(mac).sub(0,10).toLowerCase"
	TC06("TC06", "B7");

	private String model;
	private String idPattern;
	private String ssidPattern;
	
	DeviceAP(String model, String ssidPattern){
		this.model = model;
		this.idPattern = "("+model+")([0]{4})("+RegexPattern.MAC_ADDRESS_PLAIN.getPattern()+")";
		this.ssidPattern = ssidPattern;
	}
	
	public final String getModel() {
		return model;
	}

	public final String getSsidPattern(){
		return ssidPattern;
	}
	
	public final String getSsid(String deviceId){
		return ssidPattern+extractMac(deviceId);
	}
	
	public static DeviceAP of(String deviceId) {
		if(deviceId==null){
			return UNKNOWN;
		}
		
		for(DeviceAP ap : DeviceAP.values()){
			if(deviceId.matches(ap.idPattern)){
				return ap;
			}
		}
		
		return UNKNOWN;
	}
	
	public final String getPassword(String deviceId){
		return VersionUtil.md5(extractMac(deviceId)).substring(0,10).toLowerCase();
	}
	
	public static boolean isValid(String ssid){
		boolean valid = false;
		
		for(DeviceAP ap : values()){
			if(ap.equals(UNKNOWN)){
				continue;
			}
			
			if(isInvalidLength(ssid, ap)){
				return false;
			}
			
			String mac = extractMacSsid(ssid);
			valid |= ssid.startsWith(ap.getSsidPattern()) && RegexPattern.MAC_ADDRESS_PLAIN.isValid(mac);
		}
		
		return valid;
	}

	public static boolean contains(String ssid){
		if(ssid==null){
			return false;
		}
		
		for(DeviceAP ap : values()){
			if(ssid.startsWith(ap.getSsidPattern())){
				return true;
			}
		}
		return false;
	}
	
	// The 12 MAC characters that follow the 4-character model and the 4 zero digits
	public static String extractMac(String deviceId) {
		return deviceId.substring(8, 20);
	}

	// The 12 MAC characters that follow the 2-character SSID prefix
	public static String extractMacSsid(String ssid) {
		return ssid.substring(2, 14);
	}
	
	private static boolean isInvalidLength(String ssid, DeviceAP ap) {
		if(ssid.length()<ap.getSsidPattern().length()+12){
			return true;
		}
		
		return false;
	}
}
