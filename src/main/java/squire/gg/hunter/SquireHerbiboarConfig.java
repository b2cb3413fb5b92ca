/*
 * Declares the plug-in's three settings under the key gartaviahunter. Each default method gives
 * the value used until the setting is set.
 */
package squire.gg.hunter;

import gartavia.EnergyRestoration;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("gartaviahunter")
public interface SquireHerbiboarConfig extends Config
{
	@ConfigItem(keyName = "useHerbSack", name = "Use herb sack", description = "Keep the herbs in a herb sack")
	default boolean useHerbSack()
	{
		return false;
	}

	@ConfigItem(keyName = "useEnergyRestoration", name = "Energy restoration", description = "The item drunk to restore run energy")
	default EnergyRestoration useEnergyRestoration()
	{
		// Stamina potion unless changed. With NONE the tests expect no supplies trip and no
		// drinking.
		return EnergyRestoration.STAMINA_POTION;
	}

	@ConfigItem(keyName = "quantity", name = "Quantity", description = "How many of the energy item to withdraw")
	default int quantity()
	{
		return 1;
	}
}
