package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;

import net.runelite.api.Client;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;

import standin.World;

/** Stand-in for the client: loads a plug-in as the client does, in a child injector of the client's own. */
public final class PluginManager
{
	private PluginManager()
	{
	}

	/** Binds the plug-in's one instance and its module, registers it on the event bus and starts it. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static Injector start(World world, Class<? extends Plugin> type) throws Exception
	{
		World.current = world;
		Plugin plugin = type.getDeclaredConstructor().newInstance();
		Injector injector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(world);
			binder.bind(EventBus.class).toInstance(world.eventBus);
			binder.bind(ConfigManager.class).toInstance(world.configManager);
		}).createChildInjector(binder ->
		{
			binder.bind((Class) type).toInstance(plugin);
			binder.install(plugin);
		});
		world.eventBus.register(plugin);
		plugin.startUp();
		return injector;
	}
}
