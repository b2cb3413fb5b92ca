package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;

import standin.World;

/** Stand-in for the client: the objects on the tiles around the player. */
public final class TileObjects
{
	private TileObjects()
	{
	}

	public static List<TileObject> getAll()
	{
		return List.copyOf(World.current.objects);
	}

	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return getNearest(World.current.player.getWorldLocation(), filter);
	}

	public static TileObject getNearest(WorldPoint to, Predicate<TileObject> filter)
	{
		return World.current.objects.stream().filter(filter).min(Comparator.comparingInt(to::distanceTo)).orElse(null);
	}

	public static TileObject getFirstAt(WorldPoint at, Predicate<TileObject> filter)
	{
		return World.current.objects.stream().filter(o -> o.getWorldLocation().equals(at)).filter(filter).findFirst().orElse(null);
	}
}
