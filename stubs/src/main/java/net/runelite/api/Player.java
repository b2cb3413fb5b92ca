package net.runelite.api;

import lombok.AllArgsConstructor;

import net.runelite.api.coords.WorldPoint;

/** Stand-in for the client: the local player. */
@AllArgsConstructor
public class Player implements Locatable
{
	public WorldPoint location;

	@Override
	public WorldPoint getWorldLocation()
	{
		return location;
	}
}
