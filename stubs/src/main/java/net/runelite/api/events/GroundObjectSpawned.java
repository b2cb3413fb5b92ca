package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.TileObject;

/** Stand-in for the client: a ground object appeared. */
@Value
public class GroundObjectSpawned
{
	TileObject groundObject;
}
