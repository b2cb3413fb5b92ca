package net.unethicalite.api.items;

import java.util.function.Predicate;

import net.runelite.api.Item;

import standin.World;

/** Stand-in for the client: the bank. */
public final class Bank
{
	private Bank()
	{
	}

	public enum WithdrawMode
	{
		ITEM
	}

	public static boolean isOpen()
	{
		return World.current.bankOpen;
	}

	public static boolean open()
	{
		World.current.bankOpen = true;
		World.current.act("open the bank");
		return true;
	}

	public static void close()
	{
		World.current.bankOpen = false;
		World.current.act("close the bank");
	}

	public static boolean contains(int id)
	{
		return getCount(true, id) > 0;
	}

	/** With stacks, the quantities added up; without, the number of bank slots. */
	public static int getCount(boolean stacks, int... ids)
	{
		return World.current.bank.stream().filter(net.unethicalite.api.items.Inventory.withIds(ids))
			.mapToInt(item -> stacks ? item.getQuantity() : 1).sum();
	}

	public static void withdraw(int id, int amount, WithdrawMode mode)
	{
		withdraw(item -> item.getId() == id, amount, mode);
	}

	public static void withdraw(Predicate<Item> filter, int amount, WithdrawMode mode)
	{
		// The mode is ignored here, and items always arrive one per slot; the client applies the
		// chosen mode.
		World.current.bank.stream().filter(filter).findFirst().ifPresent(item -> World.current.withdraw(item, amount));
	}

	public static void depositAll(int id)
	{
		World.current.depositAll(id);
	}

	/** The inventory as seen from the open bank. */
	public static final class Inventory
	{
		private Inventory()
		{
		}

		public static Item getFirst(Predicate<Item> filter)
		{
			return net.unethicalite.api.items.Inventory.getFirst(filter);
		}
	}
}
