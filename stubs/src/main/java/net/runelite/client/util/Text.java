package net.runelite.client.util;

/** Stand-in for the client: text helpers. */
public final class Text
{
	private Text()
	{
	}

	/** The text without its markup tags, such as {@code <col=ffff00>}. */
	public static String removeTags(String text)
	{
		return text.replaceAll("<[^>]*>", "");
	}
}
