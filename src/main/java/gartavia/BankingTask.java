package gartavia;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import squire.gg.hunter.SquireHerbiboarConfig;
import squire.gg.hunter.SquireHerbiboarPlugin;

/**
 * Banking task, declared with priority 2, that restocks between runs: it walks to a fixed bank
 * tile, opens the bank, deposits matching items, handles the herb-sack steps, withdraws
 * energy-restoring items and then clears the plugin's sleeping flag.
 */
@TaskDesc(name = "Banking", priority = 2)
public class BankingTask extends Task
{
	private final SquireHerbiboarConfig config;
	private final SquireHerbiboarPlugin plugin;
	private final CheckSuppliesTask checkSuppliesTask;

	/**
	 * The player walks here whenever the bank is closed and they are more than 5 tiles away.
	 */
	private static final WorldPoint bankLocation = new WorldPoint(3740, 3804, 0);

	/**
	 * Matches any item whose lower-cased name contains lookupStrings entry 5, 6 or 7; these
	 * entries are filled by the static initializer before any instance exists.
	 */
	Predicate<Item> depositFilter = item ->
		item.getName().toLowerCase().contains(lookupStrings[5]) ||
			item.getName().toLowerCase().contains(lookupStrings[6]) || item.getName().toLowerCase().contains(lookupStrings[7]);

	Predicate<Item> withdrawFilter = item ->
		item.getName().toLowerCase().contains(lookupStrings[4]);

	@Inject
	public BankingTask(SquireHerbiboarConfig config, SquireHerbiboarPlugin plugin, CheckSuppliesTask checkSuppliesTask)
	{
		this.config = config;
		this.plugin = plugin;
		this.checkSuppliesTask = checkSuppliesTask;
	}

	@Override
	public boolean run()
	{
		// Acts only while the plugin is sleeping and Movement.shouldWalk() holds; otherwise the
		// call returns false and does nothing.
		if (plugin.isSleeping() && Movement.shouldWalk())
		{
			final Player local = Players.getLocal();

			if (!Bank.isOpen())
			{
				// Walking takes priority over opening, so Bank.open() is only tried within 5 tiles
				// of the bank.
				if (local.distanceTo(bankLocation) > 5)
				{
					Movement.walkTo(bankLocation);
					return true;
				}

				return Bank.open();
			}

			if (config.useHerbSack() && Inventory.contains(item -> item.getName().toLowerCase().contains(lookupStrings[3])))
			{
				// Clearing the running flag here lets the herb-sack branch further down fire in
				// this same call.
				plugin.setRunning(false);
			}

			if (Inventory.contains(depositFilter))
			{
				// Deposits at most one batch per call and returns, so withdrawals only start once
				// no matching item is left.
				depositMatching(depositFilter);
				return true;
			}

			if (config.useHerbSack() && !Inventory.contains(withdrawFilter))
			{
				// Withdraws a single item, and only when none is carried, so repeated calls do not
				// stack copies.
				Bank.withdraw(withdrawFilter, 1, Bank.WithdrawMode.ITEM);
			}

			if (config.useHerbSack() && !plugin.isRunning() && Inventory.contains(item -> item.getName().toLowerCase().contains(lookupStrings[2])))
			{
				Bank.Inventory.getFirst(i -> i.getName().toLowerCase().contains(lookupStrings[1])).interact(lookupStrings[0]);
				return true;
			}

			final EnergyRestoration restoration = config.useEnergyRestoration();
			if (restoration != EnergyRestoration.NONE)
			{
				int energyNeeded = config.quantity();

				for (int energyId : restoration.getItemIds())
				{
					if (Bank.contains(energyId))
					{
						// Each id is asked for the full shortfall that is still open, then the
						// shortfall drops by that id's bank count; with a quantity of 4 and counts
						// of 3 and 2, the first withdraw asks for 4, leaving 1, and the second
						// asks for 1, leaving -1, which stops the loop.
						int remaining = energyNeeded;
						energyNeeded -= Bank.getCount(true, energyId);

						Bank.withdraw(energyId, remaining, Bank.WithdrawMode.ITEM);

						if (energyNeeded <= 0)
						{
							break;
						}
					}
				}

				// A shortfall left after every listed id stops the plugin instead of finishing the
				// bank visit.
				if (energyNeeded > 0)
				{
					Log.debug("" + config.useEnergyRestoration() + "");
					plugin.forceStop();
					return true;
				}
			}

			// Reached only when every step above passed, so the sleeping state ends and the bank
			// closes in one call.
			plugin.setSleeping(false);
			Bank.close();
		}

		return false;
	}

	private static final Logger log = LoggerFactory.getLogger(BankingTask.class);

	/**
	 * Filled once by the static block, in order of index; an entry is null when its decrypt helper
	 * failed.
	 */
	private static String[] lookupStrings;

	static
	{
		initStrings();
	}

	private static void initStrings()
	{
		lookupStrings = new String[8];
		lookupStrings[0] =
			decryptDigestKeyed("", "");
		lookupStrings[1] =
			decryptDigestKeyed("", "");
		lookupStrings[2] =
			decryptDigestKeyed("", "");
		lookupStrings[3] =
			decodeXorString("", "");
		lookupStrings[4] =
			decryptDes("", "");
		lookupStrings[5] =
			decryptDes("", "");
		lookupStrings[6] =
			decryptDigestKeyed("", "");
		lookupStrings[7] =
			decodeXorString("", "");
	}

	/**
	 * Base64-decodes the value, then XORs each character with the key characters in a cycle: with
	 * a key of 3 characters, character 4 uses key character 1.
	 */
	private static String decodeXorString(String value, String key)
	{
		final String part = new String(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8)),
			StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] chars = key.toCharArray();
		int charKeyId = 0;
		for (char c : part.toCharArray())
		{
			sb.append((char) (c ^ chars[charKeyId % chars.length]));
			charKeyId++;
		}
		return String.valueOf(sb);
	}

	private static String decryptDes(String encryptedText, String secretKey)
	{
		try
		{
			// DES needs an 8-byte key, so only the first 8 bytes of the digest of the secret are
			// kept.
			SecretKeySpec secretKeySpec = new SecretKeySpec(
				Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), 8),
				"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))),
				StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Any exception is printed and turns into a null result.
		return null;
	}

	/**
	 * Same flow as decryptDes, but the full digest is the key and both algorithm names are given
	 * by the arguments passed in.
	 */
	private static String decryptDigestKeyed(String encryptedText, String secretKey)
	{
		try
		{
			SecretKeySpec secretKeySpec =
				new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))),
				StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	// Deposits up to nine matching items; returns whether anything was deposited
	public static boolean depositMatching(Predicate<Item> predicate)
	{
		int depositsLeft = 8;

		for (Item item : Inventory.getAll(predicate))
		{
			Bank.depositAll(item.getId());

			// The counter is checked after each deposit and falls from 8 past 0, so the ninth
			// deposit ends the loop.
			if (depositsLeft-- <= 0)
			{
				break;
			}
		}

		// The counter is below 8 once at least one item has been handled.
		return depositsLeft < 8;
	}
}
