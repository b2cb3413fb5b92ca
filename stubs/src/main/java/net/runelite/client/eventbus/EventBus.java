package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for the client: hands each posted event to the registered objects' {@link Subscribe} methods. */
public class EventBus
{
	private final List<Map.Entry<Object, Method>> subscribers = new ArrayList<>();

	public void register(Object object)
	{
		for (Method method : object.getClass().getDeclaredMethods())
		{
			if (method.isAnnotationPresent(Subscribe.class))
			{
				method.setAccessible(true);
				subscribers.add(Map.entry(object, method));
			}
		}
	}

	public void unregister(Object object)
	{
		subscribers.removeIf(subscriber -> subscriber.getKey() == object);
	}

	public void post(Object event)
	{
		for (var subscriber : List.copyOf(subscribers))
		{
			if (!subscriber.getValue().getParameterTypes()[0].isInstance(event))
			{
				continue;
			}
			try
			{
				subscriber.getValue().invoke(subscriber.getKey(), event);
			}
			catch (InvocationTargetException e)
			{
				// Rethrows a subscriber's exception and stops the post, unlike RuneLite's bus,
				// which logs it and goes on.
				throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
		}
	}
}
