/*
 * Maps the fixed start tiles of a hunt to constants. from compares tiles exactly, plane included,
 * and gives null for any tile that is not one of the five.
 */
package gartavia;

import java.util.Arrays;

import net.runelite.api.coords.WorldPoint;

// The start spots of a hunt
public enum Area
{
	MIDDLE(new WorldPoint(3686, 3870, 0)),
	LEPRECHAUN(new WorldPoint(3705, 3830, 0)),
	CAMP_ENTRANCE(new WorldPoint(3704, 3810, 0)),
	GHOST_MUSHROOM(new WorldPoint(3695, 3800, 0)),
	DRIFTWOOD(new WorldPoint(3751, 3850, 0));

	private final WorldPoint location;

	Area(WorldPoint location)
	{
		this.location = location;
	}

	public static Area from(WorldPoint point)
	{
		return Arrays.stream(values()).filter(area -> area.location.equals(point)).findFirst().orElse(null);
	}
}
