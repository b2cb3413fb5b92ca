/*
 * Lists each search spot with its SpotGroup, its tile on plane 0 and the TrailToSpot entries that
 * lead to it. A group can hold two spots, so only the tile tells them apart. The numbers in each
 * entry line up with TrailStage: the first is that trail's varbit id, and the third is the number
 * in its constant's name. The two static checks scan the entries of every spot.
 */
package gartavia;

import java.util.Arrays;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;

// The search spots, each with its group, location and the trails that lead to it
@Getter
public enum ObjectGroup
{
	/**
	 * The 1 in (5742, 1, 31318) pairs with TRAIL_31318 at value 1. At that value it shows this
	 * tile, 3670,3889, and A patch's, 3672,3890. At value 2 the same trail shows B seaweed, which
	 * lists (5742, 2, 31318).
	 */
	A_MUSHROOM(SpotGroup.A, 3670, 3889, new TrailToSpot(5742, 1, 31318), new TrailToSpot(5743, 1, 31321)),
	A_PATCH(SpotGroup.A, 3672, 3890, new TrailToSpot(5738, 2, 31306)),
	/**
	 * The only spot in SHORTCUT_AREA. With four entries, more trails lead here than to any other
	 * spot.
	 */
	B_SEAWEED(SpotGroup.SHORTCUT_AREA, 3728, 3893, new TrailToSpot(5741, 2, 31315), new TrailToSpot(5742, 2, 31318), new TrailToSpot(5769, 1, 31336), new TrailToSpot(5770, 1, 31339)),
	C_MUSHROOM(SpotGroup.C, 3697, 3875, new TrailToSpot(5737, 2, 31303)),
	C_PATCH(SpotGroup.C, 3699, 3875, new TrailToSpot(5740, 1, 31312), new TrailToSpot(5741, 1, 31315)),
	D_PATCH(SpotGroup.D, 3708, 3876, new TrailToSpot(5746, 1, 31330), new TrailToSpot(5768, 1, 31333)),
	D_SEAWEED(SpotGroup.D, 3710, 3877, new TrailToSpot(5740, 2, 31312), new TrailToSpot(5770, 2, 31339)),
	E_MUSHROOM(SpotGroup.E, 3668, 3865, new TrailToSpot(5771, 1, 31342), new TrailToSpot(5772, 1, 31345)),
	E_PATCH(SpotGroup.E, 3667, 3862, new TrailToSpot(5743, 2, 31321)),
	F_MUSHROOM(SpotGroup.F, 3681, 3860, new TrailToSpot(5744, 1, 31324), new TrailToSpot(5745, 1, 31327), new TrailToSpot(5771, 2, 31342)),
	F_PATCH(SpotGroup.F, 3681, 3859, new TrailToSpot(5739, 2, 31309)),
	G_MUSHROOM(SpotGroup.G, 3694, 3847, new TrailToSpot(5768, 2, 31333), new TrailToSpot(5775, 1, 31354)),
	G_PATCH(SpotGroup.G, 3698, 3847, new TrailToSpot(5745, 2, 31327)),
	H_SEAWEED_EAST(SpotGroup.H, 3715, 3851, new TrailToSpot(5776, 1, 31357), new TrailToSpot(5777, 1, 31360)),
	H_SEAWEED_WEST(SpotGroup.H, 3713, 3850, new TrailToSpot(5746, 2, 31330), new TrailToSpot(5747, 1, 31363)),
	I_MUSHROOM(SpotGroup.I, 3680, 3838, new TrailToSpot(5773, 1, 31348), new TrailToSpot(5774, 1, 31351)),
	I_PATCH(SpotGroup.I, 3680, 3836, new TrailToSpot(5744, 2, 31324), new TrailToSpot(5772, 2, 31345)),
	J_PATCH(SpotGroup.J, 3713, 3840, new TrailToSpot(5776, 2, 31357), new TrailToSpot(5750, 1, 31372)),
	K_PATCH(SpotGroup.K, 3706, 3811, new TrailToSpot(5773, 2, 31348), new TrailToSpot(5748, 1, 31366), new TrailToSpot(5749, 1, 31369));

	private final SpotGroup group;
	private final WorldPoint location;
	private final TrailToSpot[] trails;

	ObjectGroup(SpotGroup group, int x, int y, TrailToSpot... trails)
	{
		this.group = group;
		this.location = new WorldPoint(x, y, 0);
		this.trails = trails;
	}

	// Whether the id is a footprint object of any trail
	public static boolean isObjectId(int id)
	{
		// Flattens every spot's entries and stops at the first entry whose footprintTiles holds
		// the id. An id that no entry holds gives false after a full scan. Entries repeat across
		// spots, such as 5740's under C patch and D seaweed; this only rescans them and does not
		// change the answer.
		return Arrays.stream(values()).flatMap(group -> Arrays.stream(group.trails)).anyMatch(trail -> trail.footprintTiles().contains(id));
	}

	public static boolean isLocation(WorldPoint point)
	{
		// Compares tiles exactly, plane included, so a tile one step from a spot gives false.
		return Arrays.stream(values()).anyMatch(group -> group.location.equals(point));
	}
}
