package net.runelite.client.callback;

/** Stand-in for the client: the client thread. The stand-in has one thread, so work runs at once. */
public class ClientThread
{
	public void invokeLater(Runnable work)
	{
		work.run();
	}
}
