package com.selrorex.wifi.value;

public enum AuthType {
	OPEN,
	WPAPSK,
	WPA2PSK;
	
	public static AuthType forName(String name) {
		AuthType type = OPEN;
		Realm realm=Realm.NONE;
		
		if(name.toLowerCase().contains("wpa")){
			if(name.toLowerCase().contains("2")){
	    		type = WPA2PSK;
	    	}else{
	    		type = WPAPSK;
	    	}	
			
			if(name.toLowerCase().contains("enterprise")){
				realm=Realm.ENTERPRISE;
	    	}else{
	    		realm=Realm.PERSIONAL;
	    	}
		}
		
		type.setRealm(realm);
		
		return type;
	}
	
	public enum Realm{
		NONE, PERSIONAL, ENTERPRISE
	}
	
	private Realm realm;
	
	public final String getType(){
		return this.name();
	}
	
	public final String getRealm(){
		return realm.toString();
	}

	private void setRealm(Realm realm) {
		this.realm = realm;
	}
}
