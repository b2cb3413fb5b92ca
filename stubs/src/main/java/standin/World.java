package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.VarbitChanged;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;

/**
 * Stand-in for the client: one small game world behind the client's static APIs. Each action taken on it
 * changes it in the plain way and prints one line (kept in {@link #log}); its changes post their events.
 */
public class World implements Client
{
	public static World current = new World();

	public final EventBus eventBus = new EventBus();
	public final ConfigManager configManager = new ConfigManager();
	public final Player player = new Player(new WorldPoint(3726, 3815, 0));
	public final Map<Integer, Integer> varbits = new HashMap<>();
	public final Map<Skill, Integer> levels = new HashMap<>();
	public final List<Item> inventory = new ArrayList<>();
	public final List<Item> bank = new ArrayList<>();
	public final List<NPC> npcs = new ArrayList<>();
	public final List<TileObject> objects = new ArrayList<>();
	public final List<String> log = new ArrayList<>();
	public GameState gameState = GameState.LOGGED_IN;
	public boolean bankOpen;
	public WorldPoint destination;
	public int runEnergy = 100;
	public boolean staminaBoosted;

	public void act(String line)
	{
		log.add(line);
		System.out.println("  " + line);
	}

	/** One game tick: a GameTick is posted, then the player takes up to two steps (running) towards the destination. */
	public void tick()
	{
		eventBus.post(new GameTick());
		if (destination != null)
		{
			var at = player.getWorldLocation();
			player.location = new WorldPoint(at.getX() + Math.max(-2, Math.min(2, destination.getX() - at.getX())),
				at.getY() + Math.max(-2, Math.min(2, destination.getY() - at.getY())), at.getPlane());
			if (player.location.equals(destination))
			{
				destination = null;
			}
		}
	}

	public void walk(WorldPoint point)
	{
		destination = point;
		act("walk to " + point);
	}

	public void setVarbit(int varbitId, int value)
	{
		varbits.put(varbitId, value);
		eventBus.post(new VarbitChanged());
	}

	public void setGameState(GameState state)
	{
		gameState = state;
		eventBus.post(new GameStateChanged(state));
	}

	public void spawn(TileObject object)
	{
		objects.add(object);
		eventBus.post(new GameObjectSpawned(object));
	}

	public void despawn(TileObject object)
	{
		objects.remove(object);
		eventBus.post(new GameObjectDespawned(object));
	}

	/** Moves up to amount of a bank item into the inventory, one slot each. */
	public void withdraw(Item item, int amount)
	{
		int moved = Math.min(amount, item.getQuantity());
		item.quantity -= moved;
		if (item.quantity == 0)
		{
			bank.remove(item);
		}
		for (int i = 0; i < moved; i++)
		{
			inventory.add(new Item(item.getId(), item.getName(), 1));
		}
		act("withdraw " + moved + " x " + item.getName());
	}

	public void depositAll(int id)
	{
		var moved = inventory.stream().filter(i -> i.getId() == id).toList();
		inventory.removeAll(moved);
		if (!moved.isEmpty())
		{
			var stack = bank.stream().filter(i -> i.getId() == id).findFirst().orElseGet(() ->
			{
				bank.add(new Item(id, moved.get(0).getName(), 0));
				return bank.get(bank.size() - 1);
			});
			stack.quantity += moved.stream().mapToInt(Item::getQuantity).sum();
		}
		act("deposit " + moved.size() + " x item " + id);
	}

	@Override
	public GameState getGameState()
	{
		return gameState;
	}

	/** The map region the player stands in: (x >> 6) << 8 | (y >> 6). */
	@Override
	public int[] getMapRegions()
	{
		var at = player.getWorldLocation();
		// Only the player's own region is returned, e.g. (3726, 3815) gives 58 << 8 | 59 = 14907;
		// RuneLite returns every region of the loaded scene.
		return new int[] {(at.getX() >> 6) << 8 | (at.getY() >> 6)};
	}

	@Override
	public int getVarbitValue(int varbitId)
	{
		return varbits.getOrDefault(varbitId, 0);
	}

	@Override
	public int getPlane()
	{
		return player.getWorldLocation().getPlane();
	}

	/** The scene is the 104 by 104 tiles around the player. */
	@Override
	public int getBaseX()
	{
		// Here the base follows the player on every step; in RuneLite it changes only when a new
		// scene loads.
		return player.getWorldLocation().getX() - 52;
	}

	@Override
	public int getBaseY()
	{
		return player.getWorldLocation().getY() - 52;
	}
}
