package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the client: keeps the settings and answers a config interface's methods from them. */
public class ConfigManager
{
	private final Map<String, Object> values = new HashMap<>();

	public void setConfiguration(String group, String key, Object value)
	{
		values.put(group + "." + key, value);
	}

	/** Each method answers the value set for its key, or else the interface's default. */
	public <T extends Config> T getConfig(Class<T> type)
	{
		var group = type.getAnnotation(ConfigGroup.class).value();
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) ->
		{
			var key = group + "." + method.getAnnotation(ConfigItem.class).keyName();
			return values.containsKey(key) ? values.get(key) : InvocationHandler.invokeDefault(proxy, method, args);
		}));
	}
}
