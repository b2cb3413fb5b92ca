package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.MenuAction;

/** Stand-in for the client: a menu option was clicked. */
@Value
public class MenuOptionClicked
{
	MenuAction menuAction;
	String menuTarget;
	int param0;
	int param1;
}
