package com.selrorex.wifi.value;

public enum EncryptType {
	NONE, WEP, AES_CCMP, TKIP;
	
	public static EncryptType forName(String name) {
		for (EncryptType t : EncryptType.values()) {
			String[] parts = t.name().toLowerCase().split("_");
			
			for(String p : parts){
				if (name.toLowerCase().indexOf(p) >=0) {
					return t;
				}
			}
		}
		
		return EncryptType.NONE;
	}
	
	public final String getType(){
		return this.name();
	}
}
