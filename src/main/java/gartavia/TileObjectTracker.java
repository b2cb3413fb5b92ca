/*
 * Tracks tile objects and trail progress while the player is inside a fixed set of map regions.
 * Spawn and despawn events go through replaceObject, which files each object into one of four
 * location-keyed maps. Varbit and tick events run updateState, which scans every ObjectGroup trail
 * to pick the current group and trail, gather hidden footprint tiles and derive stage and active.
 * A first-option click on a listed menu target records clickedPoint, which seeds area when
 * tracking turns active. Game state changes wipe the state or the object maps.
 */
package gartavia;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Getter;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.MenuAction;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.GroundObjectDespawned;
import net.runelite.api.events.GroundObjectSpawned;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.api.events.VarbitChanged;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.util.Text;
import net.unethicalite.api.entities.TileObjects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class TileObjectTracker
{
	// Menu targets that record the clicked start point
	private static final String[] MENU_TARGETS = {
		decryptCipher("", ""),
		decryptDes("", ""),
		decryptDes("", "")
	};
	private static final String RESET_MESSAGE = decodeXor("", "");

	/**
	 * Checked first in replaceObject, so an id here wins over any group id or location match.
	 */
	private static final Set<Integer> startObjectIds = ImmutableSet.of(30519, 30520, 30521, 30522, 30523);
	@Getter
	private final Map<WorldPoint, TileObject> startObjects = new HashMap<>();

	private static final Logger log = LoggerFactory.getLogger(TileObjectTracker.class);
	@Getter
	private final Map<WorldPoint, TileObject> idObjects = new HashMap<>();
	@Getter
	private final Map<WorldPoint, TileObject> locationObjects = new HashMap<>();
	@Getter
	private final Map<WorldPoint, TileObject> finishObjects = new HashMap<>();
	/**
	 * Matched by exact WorldPoint equality, plane included, so only objects on plane 0 at these
	 * tiles count as finish objects.
	 */
	private static final List<WorldPoint> finishPoints = ImmutableList.of(
		new WorldPoint(3693, 3798, 0),
		new WorldPoint(3702, 3808, 0),
		new WorldPoint(3703, 3826, 0),
		new WorldPoint(3710, 3881, 0),
		new WorldPoint(3700, 3877, 0),
		new WorldPoint(3715, 3840, 0),
		new WorldPoint(3751, 3849, 0),
		new WorldPoint(3685, 3869, 0),
		new WorldPoint(3681, 3863, 0)
	);
	/**
	 * Collects footprint tiles of trails whose varbit is set but not to their own value; only
	 * clearState empties it.
	 */
	@Getter
	private final Set<Integer> hiddenIds = new HashSet<>();
	/**
	 * Holds groups in the order they were first matched, with no duplicates.
	 */
	@Getter
	private final List<ObjectGroup> matched = Lists.newArrayList();
	@Inject
	@Getter
	private Client client;
	@Inject
	@Getter
	private OverlayManager overlayManager;
	@Getter
	private SpotGroup currentGroup;
	@Getter
	private int stage;
	@Getter
	private boolean active;
	@Getter
	private boolean inRegion;
	@Getter
	private WorldPoint clickedPoint;
	@Getter
	private Area area;
	@Getter
	private TrailToSpot currentTrail;
	@Inject
	@Getter
	private ClientThread clientThread;

	private static final List<Integer> regionIds = ImmutableList.of(14652, 14651, 14908, 14907);

	List<WorldPoint> getFinishPoints()
	{
		return finishPoints;
	}

	/**
	 * The state update is deferred to the client thread and runs only when logged in, while the
	 * object rescan runs at once on the calling thread; passing null as the old object makes each
	 * rescanned object overwrite its map entry.
	 */
	public void reload()
	{
		if (client.getGameState() == GameState.LOGGED_IN)
		{
			clientThread.invokeLater(() ->
			{
				inRegion = isInTrackedRegion();
				updateState();
			});
		}

		TileObjects.getAll().forEach(go -> replaceObject(null, go));
	}

	private void clearObjects()
	{
		startObjects.clear();
		idObjects.clear();
		locationObjects.clear();
		finishObjects.clear();
	}

	private boolean isInTrackedRegion()
	{
		var regions = client.getMapRegions();

		// True when any loaded map region equals any tracked region id.
		return regionIds.stream().anyMatch(regionId -> Arrays.stream(regions).anyMatch(r -> r == regionId));
	}

	private void updateState()
	{
		// Outside the tracked regions the state is left frozen, not cleared.
		if (!inRegion)
		{
			return;
		}

		var trailsHidden = false;
		var wasInactive = !active;

		for (var group : ObjectGroup.values())
		{
			for (var trail : group.getTrails())
			{
				var varbitValue = client.getVarbitValue(trail.getVarbitId());
				// Example: a trail whose varbit reads 3 while it expects 3 becomes current; if it
				// reads 2 its footprints are hidden. When several trails match, the last one in
				// iteration order is kept as current.
				if (varbitValue == trail.getValue())
				{
					currentGroup = group.getGroup();
					currentTrail = trail;
					if (!matched.contains(group))
					{
						matched.add(group);
					}
				}
				else if (varbitValue > 0)
				{
					hiddenIds.addAll(trail.footprintTiles());
					trailsHidden = true;
				}
			}
		}

		stage = client.getVarbitValue(5766);
		// Active once the start varbit is set or a group has been matched
		var started = client.getVarbitValue(5767) > 0;
		active = started || currentGroup != null;
		// Example: a group matched, start varbit 0 and no other trail varbit set, so clearState
		// runs and wipes the group just chosen, leaving active false.
		var clearState = !trailsHidden && active && !started;

		// Area is built only on the inactive-to-active change, from clickedPoint, which is null if
		// no listed target was clicked.
		if (wasInactive && active)
		{
			area = Area.from(clickedPoint);
		}

		if (clearState)
		{
			clearState();
		}
	}

	/**
	 * Unlike the LOADING path, this also drops the region flag, so updateState does nothing until
	 * it is recomputed.
	 */
	public void reset()
	{
		clearState();
		clearObjects();
		inRegion = false;
	}

	@Subscribe
	public void onGameStateChanged(GameStateChanged event)
	{
		switch (event.getGameState())
		{
			// Logging out or in keeps the object maps but drops trail state; LOADING does the
			// reverse because the scene reload spawns objects afresh. Other game states are
			// ignored.
			case LOGIN_SCREEN:
			case LOGGING_IN:
				clearState();
				break;
			case LOADING:
				clearObjects();
				inRegion = isInTrackedRegion();
		}
	}

	@Subscribe
	public void onMenuOptionClicked(MenuOptionClicked event)
	{
		// Clicks count only in region, before tracking is active, and only for a game object's
		// first option.
		if (!inRegion || active || MenuAction.GAME_OBJECT_FIRST_OPTION != event.getMenuAction())
		{
			return;
		}

		// Tags such as colour markup are stripped so the plain name can match a target.
		var name = Text.removeTags(event.getMenuTarget());
		var action = -1;

		if (name.equals(MENU_TARGETS[0]))
		{
			action = 0;
		}
		else if (name.equals(MENU_TARGETS[1]))
		{
			action = 1;
		}
		else if (name.equals(MENU_TARGETS[2]))
		{
			action = 2;
		}

		switch (action)
		{
			case 0:
			case 1:
			case 2:
				// The scene coordinates from the menu params become a world point on the current
				// plane; a later click overwrites an earlier one.
				clickedPoint = WorldPoint.fromScene(client, event.getParam0(), event.getParam1(), client.getPlane());
				break;
		}
	}

	@Subscribe
	public void onVarbitChanged(VarbitChanged event)
	{
		updateState();
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		updateState();
	}

	private void clearState()
	{
		log.debug(RESET_MESSAGE);
		hiddenIds.clear();
		matched.clear();
		currentTrail = null;
		currentGroup = null;
		stage = 0;
		active = false;
		clickedPoint = null;
		area = null;
	}

	@Subscribe
	public void onGameObjectSpawned(GameObjectSpawned event)
	{
		replaceObject(null, event.getGameObject());
	}

	@Subscribe
	public void onGameObjectDespawned(GameObjectDespawned event)
	{
		replaceObject(event.getGameObject(), null);
	}

	@Subscribe
	public void onGroundObjectSpawned(GroundObjectSpawned event)
	{
		replaceObject(null, event.getGroundObject());
	}

	@Subscribe
	public void onGroundObjectDespawned(GroundObjectDespawned event)
	{
		replaceObject(event.getGroundObject(), null);
	}

	/**
	 * The old object's location is removed from all four maps, then the new object goes into the
	 * first map whose rule matches: start id, group object id, group location, finish point.
	 * Objects matching none are not stored, and a second object at the same tile replaces the
	 * first.
	 */
	private void replaceObject(TileObject oldObject, TileObject newObject)
	{
		if (oldObject != null)
		{
			var location = oldObject.getWorldLocation();
			startObjects.remove(location);
			idObjects.remove(location);
			locationObjects.remove(location);
			finishObjects.remove(location);
		}

		if (newObject == null)
		{
			return;
		}

		if (startObjectIds.contains(newObject.getId()))
		{
			startObjects.put(newObject.getWorldLocation(), newObject);
		}
		else if (ObjectGroup.isObjectId(newObject.getId()))
		{
			idObjects.put(newObject.getWorldLocation(), newObject);
		}
		else if (ObjectGroup.isLocation(newObject.getWorldLocation()))
		{
			locationObjects.put(newObject.getWorldLocation(), newObject);
		}
		else if (finishPoints.contains(newObject.getWorldLocation()))
		{
			finishObjects.put(newObject.getWorldLocation(), newObject);
		}
	}

	private static String decryptCipher(String data, String key)
	{
		try
		{
			// The key is a digest of the key text; the data is Base64-decoded before decryption.
			// Any exception prints a trace and yields null.
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String data, String key)
	{
		try
		{
			// The digest is cut to its first 8 bytes because DES keys are 8 bytes long.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String decodeXor(String data, String key)
	{
		// The Base64-decoded text is XORed char by char with the key, cycling through it: with a
		// 3-char key, the fourth char uses key char 0 again.
		data = new String(Base64.getDecoder()
			.decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : data.toCharArray())
		{
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}
}
