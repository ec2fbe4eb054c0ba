package com.selrorex.wifi.value;

import com.selrorex.wifi.util.TextUtil;

public enum RegexPattern {
	MAC_ADDRESS_IEEE802("[0-9a-fA-F]{2}([-:]?)[0-9a-fA-F]{2}(\\1[0-9a-fA-F]{2}){4}"),
	MAC_ADDRESS_PLAIN("(([0-9A-F]{2}){5}([0-9A-F]{2}))"),
	DEVICE_ID("([A-Z0-9]{4}[A-Za-z0-9\\-]{16}(\\|{1}\\d{2}){0,1})")
	;
	
	private String pattern;
	
	RegexPattern(String pattern){
		this.pattern = pattern;
	}
	
	public final String getPattern(){
		return pattern;
	}
	
	public final boolean isValid(String value){
		if( TextUtil.isNotBlank(value) && value.matches(this.pattern)){
			return true;
		}
		
		return false;
	}
}
