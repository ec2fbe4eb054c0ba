package com.selrorex.wifi.value;

public final class OSInfo {
	private static OSInfo instance;

	private OSName name;
	private String version;

	private OSInfo(String name, String version) {
		this.name = OSName.forName(name.toLowerCase());
		this.version = version;
	}

	public static synchronized OSInfo getInstance() {
		if (instance == null) {
			instance = new OSInfo(System.getProperty("os.name"), System.getProperty("os.version"));
		}
		return instance;
	}

	public final OSName getName() {
		return name;
	}

	public final String getVersion() {
		return version;
	}

	@Override
	public String toString() {
		return "OSInfo [name=" + name + ", version=" + version + "]";
	}
}
