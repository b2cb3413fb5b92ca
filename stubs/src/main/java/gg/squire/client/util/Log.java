package gg.squire.client.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Stand-in for the task framework: the script log. */
public final class Log
{
	private static final Logger log = LoggerFactory.getLogger("script");

	private Log()
	{
	}

	public static void info(String message)
	{
		log.info(message);
	}

	public static void debug(String message)
	{
		log.debug(message);
	}
}
