package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.TileObject;

/** Stand-in for the client: a game object went away. */
@Value
public class GameObjectDespawned
{
	TileObject gameObject;
}
