package net.runelite.client.config;

/** Stand-in for the client: the type of a plug-in's settings. */
public interface Config
{
}
