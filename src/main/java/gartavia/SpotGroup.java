package gartavia;

// The search spots' groups; B is the one reached by the Agility shortcut
public enum SpotGroup
{
	A,
	SHORTCUT_AREA,
	C,
	D,
	E,
	F,
	G,
	H,
	I,
	J,
	K
}
