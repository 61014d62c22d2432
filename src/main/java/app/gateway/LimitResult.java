/*
 * Represents a throttling outcome shaped as an HTTP response, with status and retry count set to
 * -1 and empty headers.
 */
package app.gateway;

import app.net.HttpResponse;

import java.util.HashMap;

public class LimitResult extends HttpResponse {

	public int resultType;
	
	public long waitTimeMillis;
	
	public LimitResult(int resultType)
	{
		this.resultType = resultType;
		this.statusCode = -1;
		this.retryCount = -1;
		this.headers = new HashMap();
	}

}
