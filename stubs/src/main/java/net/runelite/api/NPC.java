package net.runelite.api;

import lombok.AllArgsConstructor;
import lombok.Getter;

import net.runelite.api.coords.WorldPoint;

import standin.World;

/** Stand-in for the client: a non-player character. */
@Getter
@AllArgsConstructor
public class NPC implements Locatable
{
	private final String name;
	private final int animation;
	private final WorldPoint worldLocation;

	public void interact(String action)
	{
		World.current.act(name + ": option '" + action + "'");
	}
}
