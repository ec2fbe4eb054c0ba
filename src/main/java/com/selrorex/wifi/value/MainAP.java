package com.selrorex.wifi.value;

public class MainAP implements Comparable<MainAP> {
	private String profile;
	private String ssid;
	private Integer quality;
	private AuthType auth;
	private EncryptType encrypt;

	public MainAP(String ssid, Integer quality, String auth, String encrypt) {
		this.profile = ssid;
		this.ssid = ssid;
		this.quality = quality;
		this.auth = AuthType.forName(auth);
		this.encrypt = EncryptType.forName(encrypt);
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public String getProfile() {
		return profile;
	}
	
	public String getSsid() {
		return ssid;
	}

	public Integer getQuality() {
		return quality;
	}

	public AuthType getAuth() {
		return auth;
	}

	public EncryptType getEncrypt() {
		return encrypt;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((ssid == null) ? 0 : ssid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MainAP other = (MainAP) obj;
		if (ssid == null) {
			if (other.ssid != null)
				return false;
		} else if (!ssid.equals(other.ssid))
			return false;
		return true;
	}

	@Override
	public int compareTo(MainAP o) {
		int q1 = this.getQuality();
		int q2 = o.getQuality();

		if (q1 > q2) {
			return -1;
		} else if (q1 == q2) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public String toString() {
		return "MainAP [profile=" + profile + ", ssid=" + ssid + ", quality=" + quality + ", auth=" + auth + ", encrypt=" + encrypt + "]";
	}
}
