package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;

import standin.World;

/** Stand-in for the client: walking and running. */
public final class Movement
{
	private Movement()
	{
	}

	/** A new walk is due once the player has stopped. */
	public static boolean shouldWalk()
	{
		return !isWalking();
	}

	public static void walkTo(WorldPoint point)
	{
		World.current.walk(point);
	}

	public static void setDestination(WorldPoint point)
	{
		World.current.walk(point);
	}

	public static boolean isWalking()
	{
		return World.current.destination != null;
	}

	public static int getRunEnergy()
	{
		return World.current.runEnergy;
	}

	public static boolean isStaminaBoosted()
	{
		return World.current.staminaBoosted;
	}
}
