package net.runelite.api;

import java.util.Arrays;

import lombok.Getter;

import standin.World;

/** Stand-in for the client: an item in the inventory or the bank. */
@Getter
public class Item
{
	private final int id;
	private final String name;
	public int quantity;
	private final String[] actions;

	public Item(int id, String name, int quantity, String... actions)
	{
		this.id = id;
		this.name = name;
		this.quantity = quantity;
		this.actions = actions;
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(Arrays.asList(actions)::contains);
	}

	public void interact(String action)
	{
		World.current.act(name + ": option '" + action + "'");
	}
}
