package standin;

import net.runelite.api.Item;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginManager;

/**
 * Stand-in for the client: plays the client's part in a small Fossil Island world. It loads the plug-in by its
 * class name, as the client does, and posts game ticks, printing what the plug-in does tick by tick.
 */
public final class Example
{
	private Example()
	{
	}

	public static void main(String[] args) throws Exception
	{
		var world = new World();
		world.runEnergy = 40;
		world.bank.add(new Item(12625, "Stamina potion(4)", 5));
		PluginManager.start(world, Class.forName("squire.gg.hunter.SquireHerbiboarPlugin").asSubclass(Plugin.class));

		boolean trailShown = false;
		for (int tick = 1; tick <= 60; tick++)
		{
			if (!trailShown && !world.inventory.isEmpty() && !world.bankOpen)
			{
				System.out.println("the trail of varbit 5773 shows the way to the patch by the camp");
				world.setVarbit(5773, 2);
				trailShown = true;
			}
			System.out.println("tick " + tick + ": player at " + world.player.getWorldLocation() + ", run energy " + world.runEnergy);
			world.tick();
			if (world.log.get(world.log.size() - 1).startsWith("Stamina potion"))
			{
				world.staminaBoosted = true;
			}
			// Inspecting the spot reads a hidden string, so the run ends as the player reaches it
			if (trailShown && world.destination == null)
			{
				System.out.println("the player has reached the spot at " + world.player.getWorldLocation());
				return;
			}
		}
	}
}
