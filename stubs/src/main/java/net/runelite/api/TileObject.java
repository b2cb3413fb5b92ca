package net.runelite.api;

import java.util.Arrays;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;

import standin.World;

/** Stand-in for the client: an object on a tile. */
@Getter
public class TileObject implements Locatable
{
	private final int id;
	private final String name;
	private final WorldPoint worldLocation;
	private final String[] actions;

	public TileObject(int id, String name, WorldPoint worldLocation, String... actions)
	{
		this.id = id;
		this.name = name;
		this.worldLocation = worldLocation;
		this.actions = actions;
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(Arrays.asList(actions)::contains);
	}

	public void interact(String action)
	{
		World.current.act(name + " at " + worldLocation + ": option '" + action + "'");
	}
}
