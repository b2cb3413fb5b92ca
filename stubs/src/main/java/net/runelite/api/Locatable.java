package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

/** Stand-in for the client: anything with a place in the world. */
public interface Locatable
{
	WorldPoint getWorldLocation();

	/** Tile distance: the larger of the x and y differences. */
	default int distanceTo(Locatable other)
	{
		var a = getWorldLocation();
		var b = other.getWorldLocation();
		return Math.max(Math.abs(a.getX() - b.getX()), Math.abs(a.getY() - b.getY()));
	}
}
