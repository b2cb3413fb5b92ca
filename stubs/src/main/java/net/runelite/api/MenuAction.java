package net.runelite.api;

/** Stand-in for the client: menu actions. */
public enum MenuAction
{
	GAME_OBJECT_FIRST_OPTION
}
