/*
 * Checks supplies at the start of a run and can put the plugin to sleep. run acts only while the
 * helper reports the STARTING state. It stops the plugin in two cases: an energy restoration item
 * is configured but none is carried, or at most five inventory slots are free. The log messages
 * come from a table filled at class load by close and chop. Both of those read the integer table
 * built by initSignature, so that table must exist first. run returns false on every path.
 */
package gartavia;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.unethicalite.api.items.Inventory;

import squire.gg.hunter.SquireHerbiboarConfig;
import squire.gg.hunter.SquireHerbiboarPlugin;

@TaskDesc(name = "Checking Supplies", priority = 1337)
public class CheckSuppliesTask extends Task {

    private final SquireHerbiboarConfig config;
    /**
     * Two log messages: index 0 for missing energy restoration items and index 1 for a nearly full
     * inventory. Filled once in the static initializer.
     */
    private static String[] continueString;
    private final GartaviaHelper helper;
    /**
     * Integer table read by index. [0]=0 and [1]=1 act as false/true and as array indices, [2]=5
     * is the free-slot limit, [3]=2 is both the message count and the cipher mode, and [4]=8 is
     * the key length in bytes.
     */
    private static int[] signature;
    private final SquireHerbiboarPlugin plugin;
    
    /**
     * Base64-decodes the first argument as UTF-8, then XORs each character with the key characters
     * taken in turn, wrapping around. With a two-character key, the character at index 3 is XORed
     * with key character 3 % 2 = 1.
     */
    private static String chop(String logHandlers, final String selection) {
        logHandlers = new String(Base64.getDecoder().decode(logHandlers.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder retval = new StringBuilder();
        final char[] hex = selection.toCharArray();
        int hash = CheckSuppliesTask.signature[0];
        for (int poll = CheckSuppliesTask.signature[0], hashedKey = logHandlers.length(); isLessThan(poll, hashedKey); ++poll) {
            final char sunrise = logHandlers.charAt(poll);
            retval.append((char)(sunrise ^ hex[hash % hex.length]));
            ++hash;
        }
        return String.valueOf(retval);
    }
    
    private static boolean isNotEqual(final Object arg1, final Object arg2) {
        return arg1 != arg2;
    }
    
    private static void initSignature() {
        CheckSuppliesTask.signature = new int[5];
        CheckSuppliesTask.signature[0] = 0;
        CheckSuppliesTask.signature[1] = 1;
        CheckSuppliesTask.signature[2] = 5;
        CheckSuppliesTask.signature[3] = 2;
        CheckSuppliesTask.signature[4] = 8;
    }
    
    @Inject
    public CheckSuppliesTask(final SquireHerbiboarPlugin plugin, final SquireHerbiboarConfig config, final GartaviaHelper helper) {
        this.plugin = plugin;
        this.config = config;
        this.helper = helper;
    }
    
    public boolean run() {
        // Outside the STARTING state the task leaves the plugin untouched.
        if (isNotEqual(this.helper.getState(), GartaviaState.STARTING)) {
            return CheckSuppliesTask.signature[0] != 0;
        }
        final EnergyRestoration energyRestorationItem = this.config.useEnergyRestoration();
        // NONE skips the item check, so only the free-slot test below can stop the plugin.
        if (isNotEqual(energyRestorationItem, EnergyRestoration.NONE)) {
            final int energyRestorationCount = Inventory.getCount(energyRestorationItem.getItemIds());
            if (isZero(energyRestorationCount)) {
                Log.info(CheckSuppliesTask.continueString[CheckSuppliesTask.signature[0]]);
                // Returning here means the free-slot message is not also logged.
                this.plugin.setSleeping(CheckSuppliesTask.signature[1] != 0);
                return CheckSuppliesTask.signature[0] != 0;
            }
        }
        // With signature[2] = 5, five free slots trigger this and six do not. Unlike the item
        // branch, this one falls through to the same false return.
        if (isLessThanOrEqual(Inventory.getFreeSlots(), CheckSuppliesTask.signature[2])) {
            Log.info(CheckSuppliesTask.continueString[CheckSuppliesTask.signature[1]]);
            this.plugin.setSleeping(CheckSuppliesTask.signature[1] != 0);
        }
        return CheckSuppliesTask.signature[0] != 0;
    }
    
    /**
     * Hashes the second argument and keeps the first 8 bytes as a DES key. It then decrypts the
     * Base64-decoded first argument in mode 2 (Cipher.DECRYPT_MODE). Any exception is printed and
     * yields null.
     */
    private static String close(final String eventBus, final String pollInterval) {
        try {
            final MessageDigest md = MessageDigest.getInstance("");
            final byte[] rawKey = pollInterval.getBytes(StandardCharsets.UTF_8);
            final byte[] array = md.digest(rawKey);
            final byte[] keyBytes = Arrays.copyOf(array, CheckSuppliesTask.signature[4]);
            final SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(CheckSuppliesTask.signature[3], secretKeySpec);
            final Base64.Decoder decoder = Base64.getDecoder();
            final byte[] decodedBytes = decoder.decode(eventBus.getBytes(StandardCharsets.UTF_8));
            final byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        }
        catch (Exception port) {
            port.printStackTrace();
            return null;
        }
    }
    
    private static void initContinueString() {
        CheckSuppliesTask.continueString = new String[CheckSuppliesTask.signature[3]];
        CheckSuppliesTask.continueString[CheckSuppliesTask.signature[0]] = close("", "");
        CheckSuppliesTask.continueString[CheckSuppliesTask.signature[1]] = chop("", "");
    }
    
    private static boolean isLessThanOrEqual(final int arg1, final int arg2) {
        return arg1 <= arg2;
    }
    
    private static boolean isLessThan(final int arg1, final int arg2) {
        return arg1 < arg2;
    }
    
    private static boolean isZero(final int arg) {
        return arg == 0;
    }
    
    static {
        // initSignature must run first, because both message decoders index into signature.
        initSignature();
        initContinueString();
    }
}
