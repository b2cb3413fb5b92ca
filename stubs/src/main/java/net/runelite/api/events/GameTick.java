package net.runelite.api.events;

/** Stand-in for the client: a game tick passed. */
public class GameTick
{
}
