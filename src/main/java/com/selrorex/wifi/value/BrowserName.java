package com.selrorex.wifi.value;

public enum BrowserName {
	UNKNOWN,
	MSIE,
	CHROME,
	FIREFOX,
	SAFARI;
	
	public static BrowserName forName(String name){
		if(name==null){
			return UNKNOWN;
		}
		
		for(BrowserName browser : BrowserName.values()){
			if(name.toLowerCase().contains(browser.name().toLowerCase())){
				return browser;
			}
		}
		
		return UNKNOWN;
	}
}
