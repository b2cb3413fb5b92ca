/*
 * Works out which phase of a trail run the player is in, and finds the objects and points the run
 * uses. getState tests in a fixed order: a named nearby NPC's animation, then the injected
 * tracker's group and stage, then a varbit, then the active trail stage and the player's distance
 * from it. findActiveTrail records each varbit reading on the stage constants themselves, so those
 * values outlive the call. Lookups go through the index tables boolType and runnableArrayOfString.
 * The static initializer builds those tables before filling trailName, startObjectIds and
 * TrailPoints.
 */
package gartavia;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;

public class GartaviaHelper {
    @Inject
    private TileObjectTracker tracker;
    /**
     * Constant table read by index. Besides small indices it holds the animation id compared in
     * getState [4], a varbit id [5], the distance limit [6], five start object ids and nine
     * coordinate pairs.
     */
    private static int[] boolType;
    /**
     * Four strings: [0] the NPC name matched in getState, [1] and [2] the actions findTrailObject
     * passes to hasAction, and [3] the value published as trailName.
     */
    private static String[] runnableArrayOfString;
    /**
     * Nine points on plane 0, built in the static initializer. Arrays.asList gives a fixed-size
     * list backed by the array.
     */
    public static final List<WorldPoint> TrailPoints;
    public static final String trailName;
    /**
     * Five object ids, 30519 to 30523 in order.
     */
    public static final List<Integer> startObjectIds;
    
    private static boolean isNull(final Object arg) {
        return arg == null;
    }
    
    private static boolean isZero(final int arg) {
        return arg == 0;
    }
    
    private static boolean isNotNull(final Object arg) {
        return arg != null;
    }
    
    /**
     * Takes the first 8 bytes (boolType[33]) of the digest of the second argument as a DES key. It
     * then decrypts the Base64-decoded first argument in mode 2, Cipher.DECRYPT_MODE. On any
     * exception it prints the trace and returns null.
     */
    private static String walk(final String osIdentifiers, final String enterChoice) {
        try {
            final SecretKeySpec specialCharacters = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(enterChoice.getBytes(StandardCharsets.UTF_8)), GartaviaHelper.boolType[33]), "DES");
            final Cipher timezones = Cipher.getInstance("DES");
            timezones.init(GartaviaHelper.boolType[2], specialCharacters);
            return new String(timezones.doFinal(Base64.getDecoder().decode(osIdentifiers.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception userChoice) {
            userChoice.printStackTrace();
            return null;
        }
    }
    
    private static boolean isPositive(final int arg) {
        return arg > 0;
    }
    
    private static boolean isNotEqual(final int arg1, final int arg2) {
        return arg1 != arg2;
    }
    
    public GartaviaState getState() {
        // The NPC test comes first, so HARVESTING wins over every other state whenever that NPC is
        // found and its animation differs from boolType[4].
        final NPC gartavia = NPCs.getNearest(npc -> npc.getName().equals(GartaviaHelper.runnableArrayOfString[GartaviaHelper.boolType[0]]));
        if (isNotNull(gartavia) && isNotEqual(gartavia.getAnimation(), GartaviaHelper.boolType[4])) {
            return GartaviaState.HARVESTING;
        }
        final SpotGroup currentTrailGroup = this.tracker.getCurrentGroup();
        this.tracker.getCurrentTrail();
        final int currentTrailStage = this.tracker.getStage();
        // No group and stage 0 return STARTING before the varbit below is ever read.
        if (isNull(currentTrailGroup) && isZero(currentTrailStage)) {
            return GartaviaState.STARTING;
        }
        // A positive value of varbit boolType[5] gives FINISHING, whatever the trail stage varbits
        // read.
        if (isPositive(Vars.getBit(GartaviaHelper.boolType[5]))) {
            return GartaviaState.FINISHING;
        }
        final TrailStage trailStage = this.findActiveTrail();
        // If no stage varbit reads 1 or 2, the player is treated as needing to start again.
        if (isNull(trailStage)) {
            return GartaviaState.STARTING;
        }
        final WorldPoint[] points = trailStage.points();
        // The stage's first point is preferred and a null one falls back to the second. So each
        // stage must supply a non-null point in one of its first two slots for the distance call
        // below.
        WorldPoint trailPoint = points[GartaviaHelper.boolType[0]];
        if (isNull(trailPoint)) {
            trailPoint = points[GartaviaHelper.boolType[1]];
        }
        // Farther than 7 tiles (boolType[6]) means PATHING; at 7 or closer the player is
        // INSPECTING.
        if (isGreaterThan(trailPoint.distanceTo(Players.getLocal()), GartaviaHelper.boolType[6])) {
            return GartaviaState.PATHING;
        }
        return GartaviaState.INSPECTING;
    }
    
    // Returns the first trail stage whose varbit reads 1 or 2; stages passed over are reset to -1.
    public TrailStage findActiveTrail() {
        // Stages are tested in values() order. setStage writes onto the shared stage constants, so
        // later calls to getState or other readers see what this loop left.
        for (final TrailStage value : TrailStage.values()) {
            final int varbitValue = Vars.getBit(value.varbitId());
            // The first test reads as varbit == 1. For example, a varbit of 2 matches the second
            // test, while 0 or 3 sets the stage to -1 and the loop moves on.
            if (!isNotEqual(varbitValue, GartaviaHelper.boolType[1]) || isEqual(varbitValue, GartaviaHelper.boolType[2])) {
                value.setStage(varbitValue);
                return value;
            }
            value.setStage(GartaviaHelper.boolType[3]);
        }
        return null;
    }
    
    private static boolean isEqual(final int arg1, final int arg2) {
        return arg1 == arg2;
    }
    
    private static boolean isNonZero(final int arg) {
        return arg != 0;
    }
    
    public TileObject findTrailObject(final WorldPoint point) {
        if (isNull(point)) {
            return null;
        }
        // The predicate keeps only objects whose world location equals point exactly, and also
        // requires hasAction to accept the action strings at indices 1 and 2.
        return TileObjects.getFirstAt(point, tileObject -> isNonZero(tileObject.getWorldLocation().equals(point) ? 1 : 0) && tileObject.hasAction(new String[] { GartaviaHelper.runnableArrayOfString[GartaviaHelper.boolType[1]], GartaviaHelper.runnableArrayOfString[GartaviaHelper.boolType[2]] }));
    }
    
    /**
     * Unlike walk, uses the whole digest as key material instead of its first 8 bytes. Errors are
     * printed and yield null.
     */
    private static String key(final String realm, final String variableName) {
        try {
            final SecretKeySpec field = new SecretKeySpec(MessageDigest.getInstance("").digest(variableName.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher newPort = Cipher.getInstance("");
            newPort.init(GartaviaHelper.boolType[2], field);
            return new String(newPort.doFinal(Base64.getDecoder().decode(realm.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception server) {
            server.printStackTrace();
            return null;
        }
    }
    
    private static boolean isGreaterThan(final int arg1, final int arg2) {
        return arg1 > arg2;
    }
    
    /**
     * Fills the 36-entry table that every other static member indexes into, so it must run before
     * initStrings and the list building below.
     */
    private static void initConstants() {
        GartaviaHelper.boolType = new int[36];
        GartaviaHelper.boolType[0] = 0;
        GartaviaHelper.boolType[1] = 1;
        GartaviaHelper.boolType[2] = 2;
        GartaviaHelper.boolType[3] = -1;
        GartaviaHelper.boolType[4] = 7690;
        GartaviaHelper.boolType[5] = 5766;
        GartaviaHelper.boolType[6] = 7;
        GartaviaHelper.boolType[7] = 3;
        GartaviaHelper.boolType[8] = 5;
        GartaviaHelper.boolType[9] = 30519;
        GartaviaHelper.boolType[10] = 30520;
        GartaviaHelper.boolType[11] = 30521;
        GartaviaHelper.boolType[12] = 30522;
        GartaviaHelper.boolType[13] = 4;
        GartaviaHelper.boolType[14] = 30523;
        GartaviaHelper.boolType[15] = 9;
        GartaviaHelper.boolType[16] = 3693;
        GartaviaHelper.boolType[17] = 3798;
        GartaviaHelper.boolType[18] = 3702;
        GartaviaHelper.boolType[19] = 3808;
        GartaviaHelper.boolType[20] = 3703;
        GartaviaHelper.boolType[21] = 3826;
        GartaviaHelper.boolType[22] = 3710;
        GartaviaHelper.boolType[23] = 3881;
        GartaviaHelper.boolType[24] = 3700;
        GartaviaHelper.boolType[25] = 3877;
        GartaviaHelper.boolType[26] = 3715;
        GartaviaHelper.boolType[27] = 3840;
        GartaviaHelper.boolType[28] = 6;
        GartaviaHelper.boolType[29] = 3751;
        GartaviaHelper.boolType[30] = 3849;
        GartaviaHelper.boolType[31] = 3685;
        GartaviaHelper.boolType[32] = 3869;
        GartaviaHelper.boolType[33] = 8;
        GartaviaHelper.boolType[34] = 3681;
        GartaviaHelper.boolType[35] = 3863;
    }
    
    private static boolean isLessThan(final int arg1, final int arg2) {
        return arg1 < arg2;
    }
    
    private static void initStrings() {
        // The length is boolType[13] = 4, matching indices 0, 1, 2 and boolType[7] = 3.
        GartaviaHelper.runnableArrayOfString = new String[GartaviaHelper.boolType[13]];
        GartaviaHelper.runnableArrayOfString[GartaviaHelper.boolType[0]] = key("", "");
        GartaviaHelper.runnableArrayOfString[GartaviaHelper.boolType[1]] = walk("", "");
        GartaviaHelper.runnableArrayOfString[GartaviaHelper.boolType[2]] = walk("", "");
        GartaviaHelper.runnableArrayOfString[GartaviaHelper.boolType[7]] = walk("", "");
    }
    
    static {
        initConstants();
        initStrings();
        // Assigned only after initStrings, since it copies entry 3 of the string table.
        trailName = GartaviaHelper.runnableArrayOfString[GartaviaHelper.boolType[7]];
        final Integer[] startIds = new Integer[GartaviaHelper.boolType[8]];
        startIds[GartaviaHelper.boolType[0]] = GartaviaHelper.boolType[9];
        startIds[GartaviaHelper.boolType[1]] = GartaviaHelper.boolType[10];
        startIds[GartaviaHelper.boolType[2]] = GartaviaHelper.boolType[11];
        startIds[GartaviaHelper.boolType[7]] = GartaviaHelper.boolType[12];
        startIds[GartaviaHelper.boolType[13]] = GartaviaHelper.boolType[14];
        startObjectIds = Arrays.asList(startIds);
        // Slot indices come from the table as well: 0, 1, 2, 3, then boolType[13]=4, [8]=5,
        // [28]=6, [6]=7 and [33]=8, so all nine slots are filled. For example, slot 5 gets (3715,
        // 3840, 0).
        final WorldPoint[] points = new WorldPoint[GartaviaHelper.boolType[15]];
        points[GartaviaHelper.boolType[0]] = new WorldPoint(GartaviaHelper.boolType[16], GartaviaHelper.boolType[17], GartaviaHelper.boolType[0]);
        points[GartaviaHelper.boolType[1]] = new WorldPoint(GartaviaHelper.boolType[18], GartaviaHelper.boolType[19], GartaviaHelper.boolType[0]);
        points[GartaviaHelper.boolType[2]] = new WorldPoint(GartaviaHelper.boolType[20], GartaviaHelper.boolType[21], GartaviaHelper.boolType[0]);
        points[GartaviaHelper.boolType[7]] = new WorldPoint(GartaviaHelper.boolType[22], GartaviaHelper.boolType[23], GartaviaHelper.boolType[0]);
        points[GartaviaHelper.boolType[13]] = new WorldPoint(GartaviaHelper.boolType[24], GartaviaHelper.boolType[25], GartaviaHelper.boolType[0]);
        points[GartaviaHelper.boolType[8]] = new WorldPoint(GartaviaHelper.boolType[26], GartaviaHelper.boolType[27], GartaviaHelper.boolType[0]);
        points[GartaviaHelper.boolType[28]] = new WorldPoint(GartaviaHelper.boolType[29], GartaviaHelper.boolType[30], GartaviaHelper.boolType[0]);
        points[GartaviaHelper.boolType[6]] = new WorldPoint(GartaviaHelper.boolType[31], GartaviaHelper.boolType[32], GartaviaHelper.boolType[0]);
        points[GartaviaHelper.boolType[33]] = new WorldPoint(GartaviaHelper.boolType[34], GartaviaHelper.boolType[35], GartaviaHelper.boolType[0]);
        TrailPoints = Arrays.asList(points);
    }
}
