/*
 * Runs the hunt as a list of tasks driven by game ticks. startUp registers the shared
 * TileObjectTracker on the event bus, reloads it, then builds four tasks through Guice and orders
 * them by TaskDesc priority, highest first. Each tick tries them in that order and stops at the
 * first whose run returns true. The sleeping and running flags are open for other code to read and
 * set.
 */
package squire.gg.hunter;

import com.google.inject.Injector;
import com.google.inject.Provides;

import gartavia.BankingTask;
import gartavia.CheckSuppliesTask;
import gartavia.DrinkStaminaTask;
import gartavia.FindGartaviaTask;
import gartavia.TileObjectTracker;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;

@PluginDescriptor(name = "Gartavia hunter", description = "Hunts the Gartavia on Fossil Island")
public class SquireHerbiboarPlugin extends Plugin
{
	@Inject
	private Injector injector;
	@Inject
	private EventBus eventBus;
	@Inject
	private TileObjectTracker tracker;

	private final List<Task> tasks = new ArrayList<>();
	@Getter
	@Setter
	private boolean sleeping;
	@Getter
	@Setter
	private boolean running;

	@Provides
	SquireHerbiboarConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SquireHerbiboarConfig.class);
	}

	@Override
	protected void startUp()
	{
		eventBus.register(tracker);
		tracker.reload();
		// Guice builds each task, so their injected fields, such as the tracker and config, are
		// shared with this plug-in's injector.
		for (var type : List.of(CheckSuppliesTask.class, BankingTask.class, DrinkStaminaTask.class, FindGartaviaTask.class))
		{
			tasks.add(injector.getInstance(type));
		}
		// A task class without TaskDesc would make getAnnotation return null and throw here.
		// List.sort is stable, so equal priorities keep the order given above.
		tasks.sort(Comparator.comparingInt((Task task) -> task.getClass().getAnnotation(TaskDesc.class).priority()).reversed());
	}

	@Override
	protected void shutDown()
	{
		forceStop();
		// Once unregistered, no event can refill the tracker after reset clears it.
		eventBus.unregister(tracker);
		tracker.reset();
	}

	// Runs the tasks, highest priority first, until one has done this tick's work
	@Subscribe
	public void onGameTick(GameTick event)
	{
		for (var task : tasks)
		{
			// A task that returns false lets the next, lower-priority task try in the same tick.
			if (task.run())
			{
				break;
			}
		}
	}

	public void forceStop()
	{
		// With the list empty, onGameTick loops over nothing until startUp builds the tasks again.
		tasks.clear();
	}
}
