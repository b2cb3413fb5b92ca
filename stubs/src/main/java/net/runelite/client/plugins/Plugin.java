package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

/** Stand-in for the client: a plug-in; it is also the Guice module that its {@code @Provides} methods bind in. */
public abstract class Plugin implements Module
{
	@Override
	public void configure(Binder binder)
	{
	}

	protected void startUp() throws Exception
	{
	}

	protected void shutDown() throws Exception
	{
	}
}
