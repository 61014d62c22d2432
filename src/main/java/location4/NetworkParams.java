/*
 * Reads string parameters by calling no-argument static getters, through Reflection.invokeStatic,
 * on classes looked up by name at runtime. Each reader turns a non-null result into text with
 * String.valueOf. A null result, or any exception including an absent class or method, maps to
 * that reader's fallback. readSpm and readSession fall back to null, readAosChannel to a fixed
 * channel string, and the other readers to an empty string, so callers need to check for null only
 * with those first two.
 */
package location4;

import location.util.Reflection;

/** Static getters for network parameters read by reflection. */
public abstract class NetworkParams {

	public static String readSpm() {
		try {
			// Gives null instead of an empty string on failure, so a missing value stays
			// distinguishable from an empty one.
			Object val = Reflection.invokeStatic("com.amap.bundle.network.request.param.NetworkParam", "getSpm");
			// String.valueOf also converts non-String results, so a numeric getter still yields
			// text.
			return val != null ? String.valueOf(val) : null;
		} catch (Exception e) {
			return null;
		}
	}

	public static String readDibv() {
		try {
			Object val = Reflection.invokeStatic("com.amap.bundle.network.request.param.NetworkParam", "getDibv");
			return val != null ? String.valueOf(val) : "";
		} catch (Exception e) {
			return "";
		}
	}

	public static String readCifa() {
		try {
			Object val = Reflection.invokeStatic("com.amap.bundle.network.request.param.NetworkParam", "getCifa");
			return val != null ? String.valueOf(val) : "";
		} catch (Exception e) {
			return "";
		}
	}

	public static String readAdiu() {
		try {
			Object val = Reflection.invokeStatic("com.amap.bundle.network.request.param.NetworkParam", "getAdiu");
			return val != null ? String.valueOf(val) : "";
		} catch (Exception e) {
			return "";
		}
	}

	public static String readAosChannel() {
		try {
			// This is the only reader that uses a different class and the only one with a
			// non-empty default. The default applies both when the getter returns null and when
			// the call fails.
			Object val = Reflection.invokeStatic("com.autonavi.server.aos.serverkey", "getAosChannel");
			return val != null ? String.valueOf(val) : "amap7a";
		} catch (Exception e) {
			return "amap7a";
		}
	}

	public static String readDic() {
		try {
			Object val = Reflection.invokeStatic("com.amap.bundle.network.request.param.NetworkParam", "getDic");
			return val != null ? String.valueOf(val) : "";
		} catch (Exception e) {
			return "";
		}
	}

	public static String readTaobaoId() {
		try {
			Object val = Reflection.invokeStatic("com.amap.bundle.network.request.param.NetworkParam", "getTaobaoID");
			return val != null ? String.valueOf(val) : "";
		} catch (Exception e) {
			return "";
		}
	}

	public static String readSession() {
		try {
			Object val = Reflection.invokeStatic("com.amap.bundle.network.request.param.NetworkParam", "getSession");
			// Like readSpm, gives null on failure or on a null result.
			return val != null ? String.valueOf(val) : null;
		} catch (Exception e) {
			return null;
		}
	}

	public static String readDiv() {
		try {
			Object val = Reflection.invokeStatic("com.amap.bundle.network.request.param.NetworkParam", "getDiv");
			return val != null ? String.valueOf(val) : "";
		} catch (Exception e) {
			return "";
		}
	}

	public static String readIsn() {
		try {
			Object val = Reflection.invokeStatic("com.amap.bundle.network.request.param.NetworkParam", "getIsn");
			return val != null ? String.valueOf(val) : "";
		} catch (Exception e) {
			return "";
		}
	}

	public static String readDip() {
		try {
			Object val = Reflection.invokeStatic("com.amap.bundle.network.request.param.NetworkParam", "getDip");
			return val != null ? String.valueOf(val) : "";
		} catch (Exception e) {
			return "";
		}
	}

	public static String readMac() {
		try {
			Object val = Reflection.invokeStatic("com.amap.bundle.network.request.param.NetworkParam", "getMac");
			return val != null ? String.valueOf(val) : "";
		} catch (Exception e) {
			return "";
		}
	}
}
