package net.runelite.client.ui.overlay;

/** Stand-in for the client: the overlay manager (the stand-in draws nothing). */
public class OverlayManager
{
}
