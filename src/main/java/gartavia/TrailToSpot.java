/*
 * Immutable value tying a varbit id and value to a footprint.
 */
package gartavia;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import lombok.Value;

@Value
public class TrailToSpot
{
	int varbitId;
	int value;
	int footprint;

	Set<Integer> footprintTiles()
	{
		// Two adjacent ids: footprint and footprint + 1.
		return ImmutableSet.of(footprint, footprint + 1);
	}
}
