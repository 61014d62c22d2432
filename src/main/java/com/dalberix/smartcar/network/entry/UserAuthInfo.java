/*
 * Holds a permissions response: an untyped carinfo, a SysinfoBean of text settings, a trial expiry
 * string and a UserAuthBean. With Gson, fields are matched to JSON keys by their own names, except
 * the two UserAuthBean fields, which @SerializedName binds to the keys "1" and "2".
 */
package com.dalberix.smartcar.network.entry;

import com.google.gson.annotations.SerializedName;

/**
 *
 * 用户权限
 */
public class UserAuthInfo {
	/**
	 * carinfo is declared as Object, so Gson fills it with a generic structure (a LinkedTreeMap
	 * for a JSON object, a Double for a number). Callers must cast or convert it before use.
	 */
	private Object carinfo;
	private SysinfoBean sysinfo;
	/**
	 * Kept as a raw String, the same as the field of this name in TestUserInfo.
	 */
	private String tester_expire_time;
	private UserAuthBean user_auth;

	public Object getCarinfo() {
		return carinfo;
	}

	public SysinfoBean getSysinfo() {
		return sysinfo;
	}

	public String getTester_expire_time() {
		return tester_expire_time;
	}

	public UserAuthBean getUser_auth() {
		return user_auth;
	}

	public void setCarinfo(Object carinfo) {
		this.carinfo = carinfo;
	}

	public void setSysinfo(SysinfoBean sysinfo) {
		this.sysinfo = sysinfo;
	}

	public void setTester_expire_time(String tester_expire_time) {
		this.tester_expire_time = tester_expire_time;
	}

	public void setUser_auth(UserAuthBean user_auth) {
		this.user_auth = user_auth;
	}

	/**
	 * Every setting here is a String, including location_passwd_state, so callers compare text
	 * rather than booleans.
	 */
	public static class SysinfoBean {
		private String location_passwd;
		private String location_passwd_state;
		private String xcx_ctrl_tips;
		private String xcx_lock_passwd;
		private String xcx_lockscreen;
		private String xcx_voice_ctrl;

		public String getLocation_passwd() {
			return location_passwd;
		}

		public String getLocation_passwd_state() {
			return location_passwd_state;
		}

		public String getXcx_ctrl_tips() {
			return xcx_ctrl_tips;
		}

		public String getXcx_lock_passwd() {
			return xcx_lock_passwd;
		}

		public String getXcx_lockscreen() {
			return xcx_lockscreen;
		}

		public String getXcx_voice_ctrl() {
			return xcx_voice_ctrl;
		}

		public void setLocation_passwd(String location_passwd) {
			this.location_passwd = location_passwd;
		}

		public void setLocation_passwd_state(String location_passwd_state) {
			this.location_passwd_state = location_passwd_state;
		}

		public void setXcx_ctrl_tips(String xcx_ctrl_tips) {
			this.xcx_ctrl_tips = xcx_ctrl_tips;
		}

		public void setXcx_lock_passwd(String xcx_lock_passwd) {
			this.xcx_lock_passwd = xcx_lock_passwd;
		}

		public void setXcx_lockscreen(String xcx_lockscreen) {
			this.xcx_lockscreen = xcx_lockscreen;
		}

		public void setXcx_voice_ctrl(String xcx_voice_ctrl) {
			this.xcx_voice_ctrl = xcx_voice_ctrl;
		}
	}

	public static class UserAuthBean {
		@SerializedName("1")
		private String authValue1;
		/**
		 * Maps the JSON key "2" in the same way.
		 */
		@SerializedName("2")
		private String authValue2;

		public String getAuthValue1() {
			return authValue1;
		}

		public String getAuthValue2() {
			return authValue2;
		}

		public void setAuthValue1(String authValue1) {
			this.authValue1 = authValue1;
		}

		public void setAuthValue2(String authValue2) {
			this.authValue2 = authValue2;
		}
	}
}
