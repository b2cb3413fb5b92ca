package gartavia;

import com.google.common.collect.Iterables;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import lombok.extern.slf4j.Slf4j;

import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

import squire.gg.hunter.SquireHerbiboarConfig;
import squire.gg.hunter.SquireHerbiboarPlugin;

@TaskDesc(name = "Finding Gartavia")
@Slf4j
public class FindGartaviaTask extends Task
{
    private static String[] string_table;

    static
    {
        initStrings();
    }

    private final SquireHerbiboarConfig config;
    private final GartaviaHelper helper;
    private final CheckSuppliesTask checkSuppliesTask;
    @Inject
    private TileObjectTracker tracker;
    private final SquireHerbiboarPlugin plugin;

    @Inject
    public FindGartaviaTask(SquireHerbiboarPlugin plugin, SquireHerbiboarConfig config, GartaviaHelper helper, CheckSuppliesTask checkSuppliesTask)
    {
        this.plugin = plugin;
        this.config = config;
        this.helper = helper;
        this.checkSuppliesTask = checkSuppliesTask;
    }

    @Override
    public boolean run()
    {
        if (plugin.isSleeping()) return false;

        if (Bank.isOpen()) return false;

        if (config.useHerbSack() && Inventory.contains(x -> x.getName().toLowerCase().contains(string_table[12]) && x.hasAction(string_table[13]))) {
            Inventory.getFirst(x -> x.getName().toLowerCase().contains(string_table[11])).interact(string_table[0]);
            return true;
        }

        if (!Movement.shouldWalk())
            return false;

        GartaviaState state = helper.getState();
        List<ObjectGroup> objects = tracker.getMatched();

        switch (state)
        {
            case STARTING:
                TileObject start = TileObjects.getNearest(x -> GartaviaHelper.startObjectIds.contains(x.getId()) && x.hasAction(string_table[10]));

                if (start != null)
                {
                    WorldPoint startLocation = start.getWorldLocation();
                    if (startLocation.distanceTo(Players.getLocal()) < 7)
                    {
                        interactWith(start, string_table[1]);
                    }
                    else
                    {
                        Movement.walkTo(startLocation);
                    }
                }
                break;
            case PATHING:
                WorldPoint point = Iterables.getLast(objects).getLocation();
                TileObject object = tracker.getLocationObjects().get(point);

                if (tracker.getCurrentGroup() == SpotGroup.SHORTCUT_AREA && object != null && object.distanceTo(Players.getLocal()) > 5)
                {
                    TileObject shortcut = TileObjects.getNearest(tile -> tile.hasAction(string_table[8]) && tile.getName().equals(string_table[9]));

                    if (shortcut != null && Skills.getBoostedLevel(Skill.AGILITY) >= 70)
                    {
                        if (shortcut.distanceTo(object) < object.distanceTo(Players.getLocal()))
                        {
                            shortcut.interact(string_table[2]);
                            return true;
                        }
                    }
                }
                Movement.setDestination(point);
                break;
            case INSPECTING:
                WorldPoint next = Iterables.getLast(objects).getLocation();
                TileObject nextObject = TileObjects.getNearest(next, x -> {
                    return x.hasAction(string_table[7]);
                });
                if (nextObject == null)
                    break;

                System.out.println(nextObject.getWorldLocation());

                nextObject.interact(string_table[3]);
                break;
            case FINISHING:
                int currentTrack = Vars.getBit(5766);
                WorldPoint currentSpot = GartaviaHelper.TrailPoints.get(currentTrack - 1);
                TileObject currentObject = helper.findTrailObject(currentSpot);

                if (currentSpot.distanceTo(Players.getLocal()) < 7)
                {
                    interactWith(currentObject, string_table[4]);
                }
                else
                {
                    Movement.setDestination(currentSpot);
                }
                break;
            case HARVESTING:
                NPC gartavia = NPCs.getNearest(x -> x.getName().equals(string_table[6]));
                if (gartavia != null)
                    gartavia.interact(string_table[5]);
                break;
        }
        return true;
    }

    private void interactWith(TileObject tile, String action)
    {
        if (tile != null)
        {
            tile.interact(action);
        }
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

    private static String decryptDes(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptWithDigestKey(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings()
    {
        string_table = new String[14];
        string_table[0] = decryptXor("", "");
        string_table[1] = decryptWithDigestKey("", "");
        string_table[2] = decryptDes("", "");
        string_table[3] = decryptXor("", "");
        string_table[4] = decryptWithDigestKey("", "");
        string_table[5] = decryptDes("", "");
        string_table[6] = decryptXor("", "");
        string_table[7] = decryptWithDigestKey("", "");
        string_table[8] = decryptWithDigestKey("", "");
        string_table[9] = decryptWithDigestKey("", "");
        string_table[10] = decryptWithDigestKey("", "");
        string_table[11] = decryptWithDigestKey("", "");
        string_table[12] = decryptDes("", "");
        string_table[13] = decryptWithDigestKey("", "");
    }
}
