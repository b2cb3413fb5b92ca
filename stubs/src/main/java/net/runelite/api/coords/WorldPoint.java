/*
 * Distance here ignores the plane; RuneLite's WorldPoint.distanceTo gives Integer.MAX_VALUE across
 * planes.
 */
package net.runelite.api.coords;

import lombok.Value;

import net.runelite.api.Client;
import net.runelite.api.Locatable;

/** Stand-in for the client: a tile of the world. */
@Value
public class WorldPoint implements Locatable
{
	int x;
	int y;
	int plane;

	public static WorldPoint fromScene(Client client, int sceneX, int sceneY, int plane)
	{
		return new WorldPoint(client.getBaseX() + sceneX, client.getBaseY() + sceneY, plane);
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return this;
	}
}
