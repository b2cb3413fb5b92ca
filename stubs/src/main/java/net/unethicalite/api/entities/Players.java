package net.unethicalite.api.entities;

import net.runelite.api.Player;

import standin.World;

/** Stand-in for the client: the players. */
public final class Players
{
	private Players()
	{
	}

	public static Player getLocal()
	{
		return World.current.player;
	}
}
