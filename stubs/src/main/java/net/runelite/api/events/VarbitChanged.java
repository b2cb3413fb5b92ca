package net.runelite.api.events;

/** Stand-in for the client: a varbit changed. */
public class VarbitChanged
{
}
