package com.selrorex.wifi.applet.value;

// The page's JavaScript functions that the applet calls back
public final class Callback {
	private String init;
	private String trigger;

	private Callback(String init, String trigger) {
		this.init = init;
		this.trigger = trigger;
	}

	public static Callback create(String init, String trigger) {
		return new Callback(init, trigger);
	}

	public final String init() {
		return init;
	}

	public final String trigger() {
		return trigger;
	}
}
