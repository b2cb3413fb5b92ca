package net.unethicalite.api.game;

import standin.World;

/** Stand-in for the client: the game's variables. */
public final class Vars
{
	private Vars()
	{
	}

	public static int getBit(int varbitId)
	{
		return World.current.getVarbitValue(varbitId);
	}
}
