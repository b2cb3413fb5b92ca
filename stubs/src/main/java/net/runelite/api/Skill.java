package net.runelite.api;

/** Stand-in for the client: skills. */
public enum Skill
{
	AGILITY
}
