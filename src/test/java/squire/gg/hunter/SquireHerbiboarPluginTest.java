/*
 * Drives the plug-in end to end in a World. Each test starts it through PluginManager, then
 * changes varbits, game state, objects, inventory, bank or the player's tile and fires ticks. It
 * checks the plug-in's flags, the tracker and helper views, and the world's destination, bank and
 * log. JUnit makes a new instance for each test, so each one gets a fresh World and injector.
 */
package squire.gg.hunter;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;

import gartavia.EnergyRestoration;
import gartavia.FindGartaviaTask;
import gartavia.GartaviaHelper;
import gartavia.GartaviaState;
import gartavia.ObjectGroup;
import gartavia.SpotGroup;
import gartavia.TileObjectTracker;
import gartavia.TrailStage;

import java.util.List;

import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.PluginManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.World;

// Each job run as the client runs the plug-in: started in the stand-in world, its tasks run by game ticks
class SquireHerbiboarPluginTest
{
	/**
	 * The tile the bank task is expected to walk to.
	 */
	private static final WorldPoint BANK = new WorldPoint(3740, 3804, 0);
	private static final WorldPoint C_PATCH = new WorldPoint(3699, 3875, 0);
	private static final WorldPoint K_PATCH = new WorldPoint(3706, 3811, 0);

	private final World world = new World();
	private Injector injector;
	private SquireHerbiboarPlugin plugin;
	private TileObjectTracker tracker;
	private GartaviaHelper helper;

	@BeforeEach
	void start() throws Exception
	{
		// PluginManager.start also sets World.current, which the item and object interactions log
		// through.
		injector = PluginManager.start(world, SquireHerbiboarPlugin.class);
		plugin = injector.getInstance(SquireHerbiboarPlugin.class);
		tracker = injector.getInstance(TileObjectTracker.class);
		helper = injector.getInstance(GartaviaHelper.class);
	}

	private static Item potion()
	{
		return new Item(12625, "Stamina potion(4)", 1);
	}

	private long drinks()
	{
		// Item.interact logs the item's name first, so a line such as "Stamina potion(4): option
		// ..." counts as one drink.
		return world.log.stream().filter(line -> line.startsWith("Stamina potion")).count();
	}

	@Test
	void runsTasksHighestPriorityFirstUntilStoppedAndShutDownResetsTheTracker() throws Exception
	{
		world.tick();
		// The supplies check finds no energy item, then the bank task walks to the bank in the same tick
		assertTrue(plugin.isSleeping());
		assertEquals(BANK, world.destination);

		// Varbit 5740 at 1 matches C patch's entry (5740, 1, 31312), so the group is C.
		world.setVarbit(5740, 1);
		assertEquals(SpotGroup.C, tracker.getCurrentGroup());

		// forceStop empties the task list, so the next tick sets no destination.
		plugin.forceStop();
		world.destination = null;
		world.tick();
		assertNull(world.destination);

		// shutDown also unregisters and resets the tracker.
		plugin.shutDown();
		assertNull(tracker.getCurrentGroup());
		assertFalse(tracker.isInRegion());
	}

	@Test
	void energyRestorationNoneSkipsThePotionCheckAndTheDrinking()
	{
		// NONE needs no energy item, so an empty inventory no longer sends the plug-in to the
		// bank.
		world.configManager.setConfiguration("gartaviahunter", "useEnergyRestoration", EnergyRestoration.NONE);
		world.tick();
		assertFalse(plugin.isSleeping());

		world.inventory.add(potion());
		world.runEnergy = 10;
		// A far destination counts as walking, yet with NONE nothing is drunk, even at 10 energy.
		world.destination = new WorldPoint(3600, 3815, 0);
		world.tick();
		assertEquals(0, drinks());
	}

	@Test
	void trackerFollowsTheTrailVarbitsAndClearsAFinishedTrail()
	{
		world.setVarbit(5740, 1);
		// 5766 is read as the tracker's stage, here 3.
		world.setVarbit(5766, 3);
		assertEquals(SpotGroup.C, tracker.getCurrentGroup());
		assertEquals(List.of(ObjectGroup.C_PATCH), tracker.getMatched());
		assertEquals(5740, tracker.getCurrentTrail().getVarbitId());
		assertEquals(3, tracker.getStage());
		// The same trail at D seaweed's value hides its footprints
		assertTrue(tracker.getHiddenIds().containsAll(List.of(31312, 31313)));

		// With both varbits back at 0 the trail is over, so the group and matches empty.
		world.setVarbit(5766, 0);
		world.setVarbit(5740, 0);
		assertNull(tracker.getCurrentGroup());
		assertTrue(tracker.getMatched().isEmpty());

		world.setVarbit(5740, 1);
		// Reaching the login screen drops tracking even with the trail's varbit still set.
		world.setGameState(GameState.LOGIN_SCREEN);
		assertNull(tracker.getCurrentGroup());
	}

	@Test
	void trackerFilesObjectsByKindAndDropsThemOnDespawnAndLoading()
	{
		// One object of each kind, each expected in its own tracker map keyed by its tile: a start
		// object on Area.MIDDLE's tile, a footprint id, an object on C patch's tile, and one on
		// neither.
		var start = new TileObject(30519, "Rock", new WorldPoint(3686, 3870, 0));
		var footprint = new TileObject(31313, "Footprints", new WorldPoint(3704, 3876, 0));
		var spot = new TileObject(30000, "Patch", C_PATCH);
		var tunnel = new TileObject(30001, "Tunnel", new WorldPoint(3710, 3881, 0));
		List.of(start, footprint, spot, tunnel).forEach(world::spawn);
		assertEquals(start, tracker.getStartObjects().get(start.getWorldLocation()));
		assertEquals(footprint, tracker.getIdObjects().get(footprint.getWorldLocation()));
		assertEquals(spot, tracker.getLocationObjects().get(C_PATCH));
		assertEquals(tunnel, tracker.getFinishObjects().get(tunnel.getWorldLocation()));

		world.despawn(footprint);
		assertTrue(tracker.getIdObjects().isEmpty());

		// LOADING clears the maps; this checks the start, location and finish maps.
		world.setGameState(GameState.LOADING);
		assertTrue(tracker.getStartObjects().isEmpty() && tracker.getLocationObjects().isEmpty() && tracker.getFinishObjects().isEmpty());
	}

	@Test
	void trackerTracksNothingOutsideTheHuntsRegions()
	{
		// 3200,3200 is far from the hunt. The LOADING change makes the tracker drop out of its
		// region, after which varbits are ignored.
		world.player.location = new WorldPoint(3200, 3200, 0);
		world.setGameState(GameState.LOADING);
		world.setVarbit(5740, 1);
		assertFalse(tracker.isInRegion());
		assertNull(tracker.getCurrentGroup());
	}

	@Test
	void stateFollowsTheHuntFromStartToFinish()
	{
		assertEquals(GartaviaState.STARTING, helper.getState());

		world.setVarbit(5740, 1);
		assertEquals(GartaviaState.PATHING, helper.getState());
		// The trail's first point is C patch: within 7 tiles the spot is inspected
		world.player.location = new WorldPoint(3706, 3875, 0);
		assertEquals(GartaviaState.INSPECTING, helper.getState());
		// At 3707,3875 the player is 8 tiles from C patch, one past the limit.
		world.player.location = new WorldPoint(3707, 3875, 0);
		assertEquals(GartaviaState.PATHING, helper.getState());

		// 5766 at 2 moves the hunt to FINISHING.
		world.setVarbit(5766, 2);
		assertEquals(GartaviaState.FINISHING, helper.getState());
	}

	@Test
	void aTrailWithoutItsFirstPointUsesItsSecondAndPassedStagesReadNone()
	{
		// The only trail varbit set is 5737, so findActiveTrail gives TRAIL_31303.
		world.setVarbit(5737, 2);
		assertEquals(TrailStage.TRAIL_31303, helper.findActiveTrail());

		// At value 2 the first point is missing: the second, D seaweed, is used
		world.setVarbit(5737, 0);
		world.setVarbit(5740, 2);
		// 3710,3884 is 7 tiles from D seaweed at 3710,3877, so the state is INSPECTING.
		world.player.location = new WorldPoint(3710, 3884, 0);
		assertEquals(GartaviaState.INSPECTING, helper.getState());
		// 5737 is back at 0, so TRAIL_31303's points read all null.
		assertArrayEquals(new WorldPoint[4], TrailStage.TRAIL_31303.points());
	}

	@Test
	void suppliesCheckSendsToTheBankWithFiveFreeSlotsOrFewerButNotDuringAHunt()
	{
		world.inventory.add(potion());
		// The potion plus 22 herbs fill 23 of 28 slots, leaving exactly 5 free.
		for (int i = 0; i < 22; i++)
		{
			world.inventory.add(new Item(199, "Grimy herb", 1));
		}
		world.tick();
		assertTrue(plugin.isSleeping());

		plugin.setSleeping(false);
		// One item fewer leaves 6 free, so there is no bank trip.
		world.inventory.remove(1);
		world.destination = null;
		world.tick();
		assertFalse(plugin.isSleeping());

		world.inventory.clear();
		// An empty inventory would need the bank, but a hunt under way keeps the plug-in awake.
		world.setVarbit(5740, 1);
		world.tick();
		assertFalse(plugin.isSleeping());
	}

	@Test
	void bankTripWalksOpensRestocksAndCloses()
	{
		world.bank.add(new Item(12625, "Stamina potion(4)", 5));
		plugin.setSleeping(true);
		// sleeping alone starts the trip; the first tick walks.
		world.tick();
		assertEquals(BANK, world.destination);

		world.player.location = BANK;
		world.destination = null;
		// Standing on the bank tile, the next tick opens the bank.
		world.tick();
		assertTrue(world.bankOpen);

		// The third tick takes one potion, the default quantity, from the five, closes the bank
		// and clears sleeping.
		world.tick();
		assertEquals(1, world.inventory.size());
		assertEquals(4, world.bank.get(0).getQuantity());
		assertFalse(world.bankOpen);
		assertFalse(plugin.isSleeping());
	}

	@Test
	void bankTripStopsThePluginWhenTheBankHasTooFew()
	{
		// Quantity 3 against two potions in the bank keeps the plug-in asleep.
		world.configManager.setConfiguration("gartaviahunter", "quantity", 3);
		world.bank.add(new Item(12625, "Stamina potion(4)", 2));
		world.player.location = BANK;
		world.bankOpen = true;
		plugin.setSleeping(true);
		world.tick();
		assertTrue(plugin.isSleeping());

		world.inventory.clear();
		// Even with enough lower-dose potions added, nothing is withdrawn afterwards.
		world.bank.add(new Item(12627, "Stamina potion(3)", 5));
		world.tick();
		assertTrue(world.inventory.isEmpty());
	}

	@Test
	void drinksWhileWalkingOnlyUnder50RunEnergyWithoutABoost()
	{
		world.inventory.add(potion());
		world.destination = new WorldPoint(3600, 3815, 0);
		// 49 is under 50 while walking to a far tile, so one drink follows.
		world.runEnergy = 49;
		world.tick();
		assertEquals(1, drinks());

		// At 50, and at 49 with a stamina boost, no drink follows; the count stays 1.
		world.runEnergy = 50;
		world.tick();
		world.runEnergy = 49;
		world.staminaBoosted = true;
		world.tick();
		assertEquals(1, drinks());
	}

	@Test
	void huntWaitsWhileSleepingOrBanking()
	{
		var find = injector.getInstance(FindGartaviaTask.class);
		world.setVarbit(5740, 1);
		plugin.setSleeping(true);
		// run returns false while sleeping or while the bank is open, and walks nowhere.
		assertFalse(find.run());
		plugin.setSleeping(false);
		world.bankOpen = true;
		assertFalse(find.run());
		assertNull(world.destination);
	}

	@Test
	void huntStartsWithoutThrowingWalksToTheLastMatchedSpotAndToTheFinishTunnel()
	{
		world.inventory.add(potion());
		// 3727,3816 is not an Area tile, so Area.from gives null for this rock and the tick must
		// still pass.
		world.spawn(new TileObject(30519, "Rock", new WorldPoint(3727, 3816, 0)));
		assertDoesNotThrow(world::tick);

		world.setVarbit(5740, 1);
		// 5773 at 2 shows TRAIL_31348's second point, K patch at 3706,3811, which is the last
		// matched spot.
		world.setVarbit(5773, 2);
		world.tick();
		assertEquals(K_PATCH, world.destination);

		world.destination = null;
		// 5766 at 3 sends the walk to the tunnel tile 3703,3826.
		world.setVarbit(5766, 3);
		world.tick();
		assertEquals(new WorldPoint(3703, 3826, 0), world.destination);
	}

	@Test
	void aStartedHuntFollowsATrailOfItsOwnVarbitWithoutTheSpotsObjectLoaded()
	{
		var seaweed = new WorldPoint(3728, 3893, 0);
		world.inventory.add(potion());
		// 5767 at 1 starts the hunt. 5769 at 1 shows TRAIL_31336's only point, B seaweed.
		world.setVarbit(5767, 1);
		world.setVarbit(5769, 1);
		world.tick();
		assertEquals(seaweed, world.destination);

		// Within 7 tiles of the spot with no object to inspect there, the tick passes
		world.player.location = new WorldPoint(3728, 3890, 0);
		// 3728,3890 is 3 tiles from the seaweed tile.
		world.destination = null;
		assertDoesNotThrow(world::tick);
	}
}
