package net.runelite.api;

/** Stand-in for the client: the client's states. */
public enum GameState
{
	LOGIN_SCREEN, LOGGING_IN, LOADING, LOGGED_IN
}
