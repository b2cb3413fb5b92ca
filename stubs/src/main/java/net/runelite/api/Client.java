package net.runelite.api;

/** Stand-in for the client: the game client as the plug-in reads it. */
public interface Client
{
	GameState getGameState();

	int[] getMapRegions();

	int getVarbitValue(int varbitId);

	int getPlane();

	int getBaseX();

	int getBaseY();
}
