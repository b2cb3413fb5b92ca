package gg.squire.client.plugins.fw;

/** Stand-in for the task framework: one task of a plug-in, run each game tick in its {@link TaskDesc} priority order. */
public abstract class Task
{
	/** Does the task's work, if it has any now; true ends this tick's run of tasks. */
	public abstract boolean run();

	protected void sleep(int millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
