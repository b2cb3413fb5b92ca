package gartavia;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

import squire.gg.hunter.SquireHerbiboarConfig;

@TaskDesc(name = "Drinking stamina potion", priority = 1)
public class DrinkStaminaTask extends Task
{
    private static String[] string_table;

    static
    {
        initStrings();
    }

    @Inject
    private SquireHerbiboarConfig config;

    @Override
    public boolean run()
    {
        if (config.useEnergyRestoration() == EnergyRestoration.NONE) return false;

        var potion = Inventory.getFirst(config.useEnergyRestoration().getItemIds());

        if (potion == null) return false;

        if (!Movement.isWalking()) return false;

        if (Movement.getRunEnergy() < 50 && !Movement.isStaminaBoosted())
        {
            potion.interact(string_table[0]);
            sleep(2);
            return true;
        }
        return false;
    }

    // Base64-decodes the text and XORs it with the repeating key
    private static String decryptXor(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray())
        {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    private static void initStrings()
    {
        string_table = new String[1];
        string_table[0] = decryptXor("", "");
    }
}
