package com.selrorex.wifi.value;

public enum OSName {
	WINDOWS, MAC, UNIX, UNKNOWN;
	
	public static OSName forName(String name){
		if (name.indexOf("win") >= 0) {
			return WINDOWS;
		} else if (name.indexOf("mac") >= 0) {
			return MAC;
		} else if (name.indexOf("nix") >= 0 || name.indexOf("nux") >=0 || name.indexOf("aix") >= 0) {
			return UNIX;
		} else {
			return UNKNOWN;
		}
	}
}
