package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.function.Predicate;

import net.runelite.api.NPC;

import standin.World;

/** Stand-in for the client: the NPCs around the player. */
public final class NPCs
{
	private NPCs()
	{
	}

	public static NPC getNearest(Predicate<NPC> filter)
	{
		var player = World.current.player;
		return World.current.npcs.stream().filter(filter).min(Comparator.comparingInt(player::distanceTo)).orElse(null);
	}
}
