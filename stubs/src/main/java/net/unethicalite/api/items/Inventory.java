package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Item;

import standin.World;

/** Stand-in for the client: the player's inventory of 28 slots, one item a slot. */
public final class Inventory
{
	private Inventory()
	{
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return getFirst(filter) != null;
	}

	public static List<Item> getAll(Predicate<Item> filter)
	{
		return World.current.inventory.stream().filter(filter).toList();
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return World.current.inventory.stream().filter(filter).findFirst().orElse(null);
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(withIds(ids));
	}

	public static int getCount(int... ids)
	{
		return getAll(withIds(ids)).size();
	}

	static Predicate<Item> withIds(int... ids)
	{
		return item -> Arrays.stream(ids).anyMatch(id -> id == item.getId());
	}

	public static int getFreeSlots()
	{
		return 28 - World.current.inventory.size();
	}
}
