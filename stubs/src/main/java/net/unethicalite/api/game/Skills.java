package net.unethicalite.api.game;

import net.runelite.api.Skill;

import standin.World;

/** Stand-in for the client: the player's skill levels. */
public final class Skills
{
	private Skills()
	{
	}

	public static int getBoostedLevel(Skill skill)
	{
		return World.current.levels.getOrDefault(skill, 1);
	}
}
