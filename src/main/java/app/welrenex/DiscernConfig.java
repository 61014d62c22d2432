package app.welrenex;

/**
 * 定位识别的全局配置，由配置项 "VALoc" 更新
 */
public abstract class DiscernConfig {
	
	/*配置项 "apps" 的应用列表*/
	public static String[] appList = null;
	
	/*配置项 "time" 的值*/
	public static int retryCount = 3;
	
	/**
	 * Set from the "test" key; keeps its value when the key is absent.
	 */
	public static boolean testMode = false;
}
