package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.TileObject;

/** Stand-in for the client: a game object appeared. */
@Value
public class GameObjectSpawned
{
	TileObject gameObject;
}
