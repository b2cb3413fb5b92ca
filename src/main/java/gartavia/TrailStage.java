/*
 * Holds each trail's varbit id and up to four fixed tiles, and turns the trail's varbit value into
 * the tiles to show. The value must first be stored with setStage. points then builds a fresh
 * four-slot array with the pair of tiles for that value and nulls elsewhere. The stored value
 * lives on the enum constant, so there is one per trail for the whole program.
 */
package gartavia;

import net.runelite.api.coords.WorldPoint;

// The trails by their footprint object, each with its varbit and its four points (x, y; 0, 0 is none)
public enum TrailStage
{
	TRAIL_31303(5737, 0, 0, 3697, 3875, 0, 0, 3699, 3875),
	TRAIL_31306(5738, 0, 0, 3672, 3890, 0, 0, 3670, 3889),
	TRAIL_31309(5739, 0, 0, 3681, 3859, 0, 0, 3681, 3860),
	TRAIL_31312(5740, 3699, 3875, 3710, 3877, 3697, 3875, 3708, 3876),
	TRAIL_31315(5741, 3699, 3875, 3728, 3893, 3697, 3875, 0, 0),
	TRAIL_31318(5742, 3670, 3889, 3728, 3893, 3672, 3890, 0, 0),
	TRAIL_31321(5743, 3670, 3889, 3667, 3862, 3672, 3890, 3668, 3865),
	TRAIL_31324(5744, 3681, 3860, 3680, 3836, 3681, 3859, 3680, 3838),
	TRAIL_31327(5745, 3681, 3860, 3698, 3847, 3681, 3859, 3694, 3847),
	TRAIL_31330(5746, 3708, 3876, 3713, 3850, 3710, 3877, 3715, 3851),
	TRAIL_31333(5768, 3708, 3876, 3694, 3847, 3710, 3877, 3698, 3847),
	TRAIL_31336(5769, 3728, 3893, 0, 0, 0, 0, 0, 0),
	TRAIL_31339(5770, 3728, 3893, 3710, 3877, 0, 0, 3708, 3876),
	TRAIL_31342(5771, 3668, 3865, 3681, 3860, 3667, 3862, 3681, 3859),
	TRAIL_31345(5772, 3668, 3865, 3680, 3836, 3667, 3862, 3680, 3838),
	TRAIL_31348(5773, 3680, 3838, 3706, 3811, 3680, 3836, 0, 0),
	TRAIL_31351(5774, 3680, 3838, 0, 0, 3680, 3836, 0, 0),
	TRAIL_31354(5775, 3694, 3847, 0, 0, 3698, 3847, 0, 0),
	TRAIL_31357(5776, 3715, 3851, 3713, 3840, 3713, 3850, 0, 0),
	TRAIL_31360(5777, 3715, 3851, 0, 0, 3713, 3850, 0, 0),
	TRAIL_31363(5747, 3713, 3850, 0, 0, 3715, 3851, 0, 0),
	TRAIL_31366(5748, 0, 0, 0, 0, 0, 0, 0, 0),
	TRAIL_31369(5749, 3706, 3811, 0, 0, 0, 0, 0, 0),
	TRAIL_31372(5750, 3713, 3840, 0, 0, 0, 0, 0, 0);

	private final int varbitId;
	private final WorldPoint[] points = new WorldPoint[4];
	/**
	 * Starts at 0, so until setStage is called points returns four nulls.
	 */
	private int stage;

	TrailStage(int varbitId, int... coordinates)
	{
		this.varbitId = varbitId;
		for (int i = 0; i < points.length; i++)
		{
			// Only x is tested, so a zero x leaves the slot null whatever y is. Each constant
			// passes eight numbers, two per slot; fewer would throw ArrayIndexOutOfBoundsException
			// here.
			if (coordinates[2 * i] != 0)
			{
				points[i] = new WorldPoint(coordinates[2 * i], coordinates[2 * i + 1], 0);
			}
		}
	}

	public int varbitId()
	{
		return varbitId;
	}

	// Keeps the trail's varbit value
	public void setStage(int stage)
	{
		this.stage = stage;
	}

	// The objects the trail shows at its value: points 1 and 3 at 1, points 2 and 4 at 2, none otherwise
	public WorldPoint[] points()
	{
		var shown = new WorldPoint[points.length];
		// Any other value, 0 or 3 and up, returns all nulls. This is how a passed or unstarted
		// trail reads as none.
		if (stage == 1 || stage == 2)
		{
			// Value 1 fills slots 0 and 2, and value 2 fills slots 1 and 3. For TRAIL_31312 that
			// gives 3699,3875 and 3697,3875 at 1, then 3710,3877 and 3708,3876 at 2. A null point
			// stays null, so TRAIL_31303 at 1 shows nothing.
			shown[stage - 1] = points[stage - 1];
			shown[stage + 1] = points[stage + 1];
		}
		return shown;
	}
}
