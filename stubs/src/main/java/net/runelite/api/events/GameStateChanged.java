package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.GameState;

/** Stand-in for the client: the client's state changed. */
@Value
public class GameStateChanged
{
	GameState gameState;
}
