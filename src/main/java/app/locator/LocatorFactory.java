/*
 * Maps locator type names to classes. An unknown type is looked up in the component registry, and
 * its class is then cached, so later calls build new instances through the no-arg constructor.
 */
package app.locator;

import component.ComponentRegistry;
import java.util.concurrent.ConcurrentHashMap;
import log.Log2;

public class LocatorFactory extends ConcurrentHashMap<String, Class<?>>
{
	public static LocatorFactory instance = new LocatorFactory();
	public static ComponentRegistry registry;
	
	public static LocatorFactory getInstance()
	{
		return instance;
	}
	
	@SuppressWarnings("unchecked")
	public BaseLocator createLocator(String type)
	{
		Class<?> clazz = get(type);
		if (clazz != null)
		{
			try
			{
				// Failure to construct, such as a missing no-arg constructor or a wrong type, is
				// logged and gives null.
				return (BaseLocator) clazz.newInstance();
			} catch (Throwable e)
			{
				Log2.errorWithThrowable("LocatorFactory", e);
			}
			return null;
		}
		
		BaseLocator locator = (BaseLocator) registry.getComponent(type);
		if (locator != null)
		{
			// The first call returns the registry's own instance; only the class is cached for
			// later calls.
			put(type, locator.getClass());
			return locator;
		}
		return null;
	}

	public LocatorFactory()
	{
		// The registry is static, so constructing another factory replaces the shared registry.
		registry = new ComponentRegistry("locator");
	}
}
