/*
 * Reads the "gateway" section of the cloud config into flags and a host-pair string. Any exception
 * is logged and the partly filled object is still returned, so callers get a non-null result.
 */
package app.gateway;

import app.cloud.BasicCloudConfig;
import log.Log2;

import org.json.JSONObject;

public class GatewayConfig {

	public boolean enable;
	
	public boolean domainProxy;

	public boolean limit;


	public String domainPairs;

	
	public static GatewayConfig loadConfig()
	{
		JSONObject config = null;
		GatewayConfig result = new GatewayConfig();
		try
		{
			config = BasicCloudConfig.get().getJsonOr("gateway", new JSONObject());
			// The assignment inside the condition stores enable. When it is false, every other
			// field keeps its default, false or null.
			if ((config != null) && 
					(result.enable = config.optBoolean("enable", false)))
			{


				result.domainProxy = config.optBoolean("domainpxy", false);
				result.limit = config.optBoolean("limit", false);
				if (result.domainProxy) {
					result.domainPairs = config.optString("domainpairs", "");
				}

			}
			
		}
		catch (Exception e)
		{
			Log2.logError(e);
		}
		return result;
	}

}
