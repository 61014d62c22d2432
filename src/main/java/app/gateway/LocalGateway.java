/*
 * Rewrites request hosts through a source-to-target host table and throttles requests per
 * host-plus-path key with LimitStrategy objects. applyConfig sets the flags and the host table
 * and, when limiting is on, loads the persisted strategies once. handleStrategyHeaders creates,
 * updates or removes a strategy from the LIMIT-T, LIMIT-E and LIMIT-I response headers.
 * checkRequest rewrites the URL, tags the request, and returns a LimitResult when the caller must
 * wait, or null when it may proceed.
 */
package app.gateway;

import app.net.HttpResponse;
import app.net.RequestParams;
import app.device.AppContext;
import location.util.LocationFormatter;
import log.Log2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 本地网关：域名替换与限流策略
 */
public class LocalGateway {
	
	public final Map domainPairs;
	public final Map strategies;
	public boolean enabled;
	public boolean domainProxy;
	public boolean limitEnabled;
	public boolean initialized;

	

	public LocalGateway()
	{
		/**
		 * 源域名对转换表
		 */
		this.domainPairs = new ConcurrentHashMap();
		this.strategies = new ConcurrentHashMap();
	}

	/**
	 * 服务端下发策略时保存或删除策略
	 */
	public void handleStrategyHeaders(HttpResponse response, RequestParams request)
	{
		// Does nothing unless both the gateway and limiting are enabled.
		if ((enabled) && (request != null) && (response != null) && (limitEnabled)) {
			try
			{

				String updateLocalCache = response.getHeader("LIMIT-T");
				String expireTime = response.getHeader("LIMIT-E");
				String intervalTime = response.getHeader("LIMIT-I");
				String key = GatewayStore.extractHostPath(request.url);
				// When LIMIT-T and LIMIT-I are both empty, the limit for this key is removed; a
				// LIMIT-E header alone does not keep it.
				if ((LocationFormatter.isEmpty(updateLocalCache)) && (LocationFormatter.isEmpty(intervalTime))) {
					LimitStrategy strategy = (LimitStrategy)strategies.remove(key);
					if (strategy != null)
					{
						Log2.info("LocalGateway", "strategy delete as server of " + strategy.urlKey);
						strategy.destroy();
					}
				}
				else {
					LimitStrategy strategy = (LimitStrategy)strategies.get(key);
					if (strategy == null)
					{
						strategy = new LimitStrategy(key);
						strategies.put(key, strategy);
					}
					// Also persists the strategy, so it survives until its expiry even across a
					// reload.
					strategy.update(updateLocalCache, expireTime, intervalTime);
				}
			} catch (Exception e) {
				Log2.logError(e);
			}
		}
	}
	



	/**
	 * 从本地存储加载限流策略，只执行一次，已过期的策略会被删除
	 */
	public final void loadStrategies()
	{
		if (initialized) {
			return;
		}
		// The flag is set before loading, so a later applyConfig never reloads, even if this run
		// failed partway.
		initialized = true;
		try
		{
			strategies.clear();
			for (String key : (Set<String>) GatewayStore.getAllKeys())
			{
				if ((!LocationFormatter.isEmpty(key)) && (key.startsWith("GATEWAY_STRATEGY_")))
				{
					// replace strips every occurrence of the prefix, leaving the host-plus-path
					// key.
					String urlKey = key.replace("GATEWAY_STRATEGY_", "");
					LimitStrategy strategy = new LimitStrategy(urlKey);
					strategy.loadFromSettings();
					if (AppContext.debug) {
						Log2.debug("LocalGateway", "init limit strategy:" + strategy.toString());
					}
					// Keeps in memory only strategies with time left; expired or expiry-less ones
					// are deleted from storage too.
					if (strategy.getRemainingMillis() > 0L)
					{
						strategies.put(urlKey, strategy);
					}
					else
					{
						Log2.info("LocalGateway", "limit strategy delete when init of " + urlKey);
						strategy.destroy();
					}
				}
			} } catch (Exception e) {
			Log2.logError(e);
		}
	}

	/**
	 * 按域名对替换请求URL，并检查是否满足限制，返回空代表满足
	 */
	public LimitResult checkRequest(RequestParams request)
	{
		if (!enabled) {
			return null;
		}
		

		if (request == null) {
			return null;
		}

		if (domainProxy)
		{
			String host = GatewayStore.extractHost(request.url);
			if (!LocationFormatter.isEmpty(host))
			{
				String toHost = (String)domainPairs.get(host);
				if (!LocationFormatter.isEmpty(toHost))
				{
					String old = request.url;

					// String.replace swaps every occurrence of the host text in the URL, not only
					// the authority part.
					request.url = request.url.replace(host, toHost);
					if (AppContext.debug) {
						Log2.debug("LocalGateway", "原始URL：" + old + "替换为:" + request.url);
					}
				}
			}
		}
		if (limitEnabled)
		{
			// Tags every request with LIMIT-S=TI while limiting is on, before any strategy lookup.
			request.params.put("LIMIT-S", "TI");
			// The key is taken after the host rewrite, so strategies are matched against the
			// target host.
			String key = GatewayStore.extractHostPath(request.url);
			if (!LocationFormatter.isEmpty(key))
			{
				LimitStrategy strategy = (LimitStrategy)strategies.get(key);
				if ((strategy != null) && (strategy.getRemainingMillis() > 0L))
				{
					long now = AppContext.getClock().currentTimeMillis();
					// Time windows are checked first, giving type 1. The interval is checked only
					// inside a window, giving type 2.
					long waitMillis = strategy.getValidityWaitMillis(now);
					LimitResult result = null;
					if (waitMillis > 0L)
					{
						result = new LimitResult(1);

					}
					else
					{
						// Locking on the strategy makes the interval check and the recording of
						// the pass one step, so two concurrent requests cannot both pass within
						// one interval.
						synchronized (strategy)
						{
							waitMillis = strategy.getIntervalWaitMillis(now);
							if (waitMillis > 0L)
							{
								result = new LimitResult(2);
							} else {
								strategy.setLastPassTime(now);
								return null;
							}
						}
					}
					// Caps the wait at the strategy's remaining life. For example, 3,600,000 ms to
					// the next window with 600,000 ms left gives 600,000.
					result.waitTimeMillis = Math.min(waitMillis, strategy.getRemainingMillis());

					return result;
				}if (strategy != null)
				{
					Log2.info("LocalGateway", "strategy delete as timeout of " + strategy.urlKey);
					strategy.destroy();
					strategies.remove(key);
				}
			}
		}
		return null;
	}
	
	public void applyConfig(GatewayConfig config)
	{
		enabled = config.enable;
		// Domain proxying and limiting are forced off whenever the gateway itself is disabled.
		domainProxy = ((config.domainProxy) && (enabled));
		limitEnabled = ((config.limit) && (enabled));

		Map newPairs = new HashMap();
		// 域名对格式：源域名_目标域名，多组以&分隔
		if ((config.domainProxy) && (!LocationFormatter.isEmpty(config.domainPairs)))
		{
			try
			{
				String[] pairsSplit = config.domainPairs.split("&");
				for (String pair : pairsSplit)
				{
					String[] hostPair = pair.split("_");
					// Skips pairs with fewer than two parts and the one fixed excluded source
					// host; any parts after the second are ignored.
					if ((hostPair.length > 1) && (!"control.aps.amap.com".equals(hostPair[0]))) {
						newPairs.put(hostPair[0], hostPair[1]);
					}
				}
			}
			catch (Exception e) {
				Log2.logError(e);
			}
		}
		domainPairs.putAll(newPairs);
		// putAll followed by retainAll updates the shared map in place: new pairs are added and
		// stale sources removed, rather than clearing and refilling the map.
		domainPairs.keySet().retainAll(newPairs.keySet());
		if (limitEnabled) {
			loadStrategies();
		}
		Log2.info("LocalGateway", "update enable:" + enabled + "，domain:" + domainProxy + "，limit:" + limitEnabled);

	}

	
	public boolean isEnabled() { return this.enabled; }

}
