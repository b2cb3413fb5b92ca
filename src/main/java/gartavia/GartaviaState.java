/*
 * Five phases of a hunt, from starting to harvesting.
 */
package gartavia;

public enum GartaviaState
{
	STARTING,
	PATHING,
	INSPECTING,
	FINISHING,
	HARVESTING
}
