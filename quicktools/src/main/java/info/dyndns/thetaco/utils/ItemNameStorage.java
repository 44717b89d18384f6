/*
 * Keeps one lookup table, shared by the whole process, from lowercase item names and aliases to id
 * strings of the form "N" or "N:M", and mirrors it to a single serialized file under
 * plugins/QuickTools. storeValues builds and writes the default table only when that file is
 * absent. Otherwise retrieveValues loads the file into the shared static map, and the storedValues
 * flag makes that load a no-op once the defaults were built in this run. addValue and removeValue
 * change the map and then rewrite the whole file, and restoreDefault deletes the file so that
 * storeValues rebuilds it. Each catch prints a stack trace and returns, so only removeValue's
 * boolean tells a caller anything went wrong.
 */
package info.dyndns.thetaco.utils;

import info.dyndns.thetaco.quicktools.SimpleLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Only the HashMap is ever written to disk, never an instance of this class. Both data fields are
 * static, so every instance reads and changes the same table, and any instance can be used to call
 * these methods.
 */
public class ItemNameStorage implements Serializable {
    /**
     * This is the serialization version for instances of this class. The file here holds a plain
     * HashMap, so this value plays no part in reading it.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Only storeValues sets this to true, and nothing here resets it. Once true, every later
     * retrieveValues call in the same process returns without reading the file. It starts false,
     * so a run where the file already exists loads from disk.
     */
    static boolean storedValues = false;
    /**
     * Keys are matched exactly as stored: lowercase with no spaces, some with a prefix such as
     * "wool:" or "dye:". Values are digits, sometimes followed by a colon and a second number, as
     * in "spruceplank" giving "5:1". A repeated put replaces the earlier value. retrieveValues
     * swaps in a new map object, so a reference to this map taken before loading does not see the
     * loaded entries.
     */
    public static Map<String, String> itemValues = new HashMap<String, String>();
    SimpleLogger log = new SimpleLogger();

    /**
     * Builds the default table and writes it to the file, but only when the file is absent. If the
     * file exists it returns at once and leaves the map and the flag untouched, so retrieveValues
     * must then fill the map. A second call in the same run finds the file written by the first
     * and does nothing.
     */
    public void storeValues() {
        // This is a relative path, resolved against the process working directory. The same
        // literal is repeated in every method, and all of them must match for saving and loading
        // to meet.
        File file = new File("plugins/QuickTools/item-database.ser");
        // Only existence counts here. A file that is present but empty or damaged still makes this
        // return without building defaults; retrieveValues then fails to read it and the map keeps
        // whatever it held.
        if (file.exists()) {
            return;
        } else {
            // The flag is set before any entry is added or the file is written. So even if writing
            // fails below, retrieveValues later skips the disk and relies on the in-memory
            // defaults built here.
            storedValues = true;
            // Clearing first makes the table, once this method ends, exactly the defaults below,
            // dropping any entries added earlier in the run. restoreDefault depends on this.
            itemValues.clear();
            // Blocks
            itemValues.put("stone", "1");
            itemValues.put("grass", "2");
            itemValues.put("dirt", "3");
            itemValues.put("cobblestone", "4");
            // Several names can share one value: "cobblestone" and "cobble" both give "4", so a
            // lookup by either spelling returns the same string.
            itemValues.put("cobble", "4");
            itemValues.put("woodenplank", "5");
            itemValues.put("oakplank", "5");
            // Variants carry a second number after a colon, so "birchplank" gives "5:2" while
            // plain "oakplank" stays "5" with no suffix. Code that splits a value on the colon
            // must handle both forms.
            itemValues.put("spruceplank", "5:1");
            itemValues.put("birchplank", "5:2");
            itemValues.put("jungleplank", "5:3");
            itemValues.put("sapling", "6");
            itemValues.put("oaksapling", "6");
            itemValues.put("sprucesapling", "6:1");
            itemValues.put("birchsapling", "6:2");
            itemValues.put("junglesapling", "6:3");
            itemValues.put("bedrock", "7");
            itemValues.put("water", "8");
            itemValues.put("lava", "10");
            itemValues.put("sand", "12");
            itemValues.put("gravel", "13");
            itemValues.put("goldore", "14");
            itemValues.put("ironore", "15");
            itemValues.put("coalore", "16");
            itemValues.put("oaklog", "17");
            itemValues.put("sprucelog", "17:1");
            itemValues.put("birchlog", "17:2");
            itemValues.put("junglelog", "17:3");
            itemValues.put("leaves", "18");
            itemValues.put("oakleaves", "18");
            itemValues.put("spruceleaves", "18:1");
            itemValues.put("birchleaves", "18:2");
            itemValues.put("jungleleaves", "18:3");
            itemValues.put("sponge", "19");
            itemValues.put("glass", "20");
            itemValues.put("glassblock", "20");
            itemValues.put("lapislazuliore", "21");
            itemValues.put("llore", "21");
            itemValues.put("lapislazuliblock", "22");
            itemValues.put("llblock", "22");
            itemValues.put("dispenser", "23");
            itemValues.put("sandstone", "24");
            itemValues.put("chiseledsandstone", "24:1");
            itemValues.put("csandstone", "24:1");
            itemValues.put("smoothsandstone", "24:2");
            itemValues.put("ssandstone", "24:2");
            itemValues.put("noteblock", "25");
            itemValues.put("bedblock", "26");
            itemValues.put("poweredrail", "27");
            itemValues.put("prail", "27");
            itemValues.put("detectorrail", "28");
            itemValues.put("drail", "28");
            itemValues.put("stickypiston", "29");
            itemValues.put("spiston", "29");
            itemValues.put("cobweb", "30");
            itemValues.put("web", "30");
            itemValues.put("shrub", "31");
            itemValues.put("tallgrass", "31:1");
            itemValues.put("fern", "31:2");
            itemValues.put("deadshrub", "32");
            itemValues.put("piston", "33");
            itemValues.put("pistonhead", "34");
            itemValues.put("pistonh", "34");
            itemValues.put("wool", "35");
            // Each wool colour has up to three keys with the same value: the "wool:" form, the
            // joined form and the bare colour word. For example, "red", "redwool" and "wool:red"
            // all give "35:14". The bare colour words belong to wool, so another set here could
            // use them only by replacing these values.
            itemValues.put("wool:white", "35");
            itemValues.put("whitewool", "35");
            itemValues.put("white", "35");
            itemValues.put("orangewool", "35:1");
            itemValues.put("wool:orange", "35:1");
            itemValues.put("orange", "35:1");
            itemValues.put("magentawool", "35:2");
            itemValues.put("magenta", "35:2");
            itemValues.put("wool:magenta", "35:2");
            itemValues.put("lightbluewool", "35:3");
            itemValues.put("wool:lightblue", "35:3");
            itemValues.put("lightblue", "35:3");
            itemValues.put("yellowool", "35:4");
            itemValues.put("wool:yellow", "35:4");
            itemValues.put("yellow", "35:4");
            itemValues.put("limewool", "35:5");
            itemValues.put("wool:lime", "35:5");
            itemValues.put("lime", "35:5");
            itemValues.put("pinkwool", "35:6");
            itemValues.put("wool:pink", "35:6");
            itemValues.put("pink", "35:6");
            itemValues.put("graywool", "35:7");
            itemValues.put("wool:gray", "35:7");
            itemValues.put("gray", "35:7");
            itemValues.put("lightgraywool", "35:8");
            itemValues.put("wool:lightgray", "35:8");
            itemValues.put("lightgray", "35:8");
            itemValues.put("cyanwool", "35:9");
            itemValues.put("wool:cyan", "35:9");
            itemValues.put("cyan", "35:9");
            itemValues.put("purplewool", "35:10");
            itemValues.put("wool:purple", "35:10");
            itemValues.put("purple", "35:10");
            itemValues.put("bluewool", "35:11");
            itemValues.put("wool:blue", "35:11");
            itemValues.put("blue", "35:11");
            itemValues.put("brownwool", "35:12");
            itemValues.put("wool:brown", "35:12");
            itemValues.put("brown", "35:12");
            itemValues.put("greenwool", "35:13");
            itemValues.put("wool:green", "35:13");
            itemValues.put("green", "35:13");
            itemValues.put("redwool", "35:14");
            itemValues.put("wool:red", "35:14");
            itemValues.put("red", "35:14");
            itemValues.put("blackwool", "35:15");
            itemValues.put("wool:black", "35:15");
            itemValues.put("black", "35:15");
            itemValues.put("movingpiston", "36");
            itemValues.put("mpiston", "36");
            itemValues.put("dendelion", "37");
            itemValues.put("flower", "37");
            itemValues.put("rose", "38");
            itemValues.put("mushroom", "39");
            itemValues.put("brownmushroom", "39");
            itemValues.put("bmushroom", "39");
            itemValues.put("redmushroom", "40");
            itemValues.put("goldblock", "41");
            itemValues.put("gblock", "41");
            itemValues.put("ironblock", "42");
            itemValues.put("iblock", "42");
            itemValues.put("doubleslab", "43");
            itemValues.put("doublestoneslab", "43");
            itemValues.put("dsslab", "43");
            itemValues.put("doublesandstoneslab", "43:1");
            itemValues.put("dsandslab", "43:1");
            itemValues.put("dsstoneslab", "43:1");
            itemValues.put("doublewoodenslab", "43:2");
            itemValues.put("dwslab", "43:2");
            itemValues.put("doubleplankslab", "43:2");
            itemValues.put("doublecobbleslab", "43:3");
            itemValues.put("doublecobblestoneslab", "43:3");
            itemValues.put("dcslab", "43:3");
            itemValues.put("doublebrickslab", "43:4");
            itemValues.put("dbslab", "43:4");
            itemValues.put("doublestonebrickslab", "43:5");
            itemValues.put("dsbslab", "43:5");
            itemValues.put("doublenetherbrickslab", "43:6");
            itemValues.put("dnbslab", "43:6");
            itemValues.put("doublequartzslab", "43:7");
            itemValues.put("dqslab", "43:7");
            itemValues.put("doublesmoothstoneslab", "43:8");
            itemValues.put("dssslab", "43:8");
            // This key was already put as "43:1" above, and this later put replaces it.
            // "doublesandstoneslab" ends as "43:9", while "dsandslab" and "dsstoneslab" still give
            // "43:1".
            itemValues.put("doublesandstoneslab", "43:9");
            itemValues.put("dssandstoneslab", "43:9");
            itemValues.put("stoneslab", "44");
            // Very short aliases such as "ss", "cs", "bs" and "qs" are ordinary keys. HashMap
            // matches them exactly, so "SS" or "ss " is a different key with no value.
            itemValues.put("ss", "44");
            itemValues.put("sandstoneslab", "44:1");
            itemValues.put("sstoneslab", "44:2");
            itemValues.put("cobblestoneslab", "44:3");
            itemValues.put("cobbleslab", "44:3");
            itemValues.put("cs", "44:3");
            itemValues.put("brickslab", "44:4");
            itemValues.put("bs", "44:4");
            itemValues.put("stonebrickslab", "44:5");
            itemValues.put("sbslab", "44:5");
            itemValues.put("netherbrickslab", "44:6");
            itemValues.put("nbslab", "44:6");
            itemValues.put("quartzslab", "44:7");
            itemValues.put("qs", "44:7");
            // "brick" is put again in the items section with "336", which replaces this value.
            // After the method returns, no key maps to "45".
            itemValues.put("brick", "45");
            itemValues.put("tnt", "46");
            itemValues.put("bookcase", "47");
            itemValues.put("bookshelf", "47");
            itemValues.put("mossstone", "48");
            itemValues.put("mossycobble", "48");
            itemValues.put("mcobble", "48");
            itemValues.put("mossyc", "48");
            itemValues.put("obsidian", "49");
            itemValues.put("torch", "50");
            itemValues.put("fire", "51");
            itemValues.put("mobspawner", "52");
            itemValues.put("spawner", "52");
            itemValues.put("monsterspawner", "52");
            itemValues.put("woodstairs", "53");
            itemValues.put("stairs", "53");
            itemValues.put("chest", "54");
            itemValues.put("redstonewire", "55");
            // "redstone" is put again in the items section, so its final value is "331".
            // "redstonewire" and "rsw" keep "55".
            itemValues.put("redstone", "55");
            itemValues.put("rsw", "55");
            itemValues.put("diamondore", "56");
            itemValues.put("diamondblock", "57");
            itemValues.put("dblock", "57");
            itemValues.put("workbench", "58");
            itemValues.put("table", "58");
            // Four names lead to "58". Each alias is one more map entry and is written to the file
            // like any other key.
            itemValues.put("craftingtable", "58");
            itemValues.put("craftingbench", "58");
            // The items section puts "wheat" again, so after the method finishes "wheat" gives
            // "296", not "59".
            itemValues.put("wheat", "59");
            itemValues.put("farmland", "60");
            itemValues.put("furnace", "61");
            itemValues.put("stove", "61");
            itemValues.put("smeltingfurnace", "62");
            itemValues.put("signblock", "63");
            itemValues.put("signb", "63");
            itemValues.put("doorblock", "64");
            itemValues.put("wooddoorblock", "64");
            itemValues.put("ladder", "65");
            itemValues.put("rail", "66");
            itemValues.put("cobblestonestair", "67");
            itemValues.put("cobblestairs", "67");
            itemValues.put("cobblestonestairs", "67");
            itemValues.put("cobblestair", "67");
            itemValues.put("signwallblock", "68");
            itemValues.put("signwb", "68");
            itemValues.put("lever", "69");
            itemValues.put("switch", "69");
            itemValues.put("stonepressureplate", "70");
            itemValues.put("spressureplate", "70");
            itemValues.put("irondoorblock", "71");
            itemValues.put("woodenpressureplate", "72");
            itemValues.put("pressureplate", "72");
            itemValues.put("pp", "72");
            itemValues.put("redstoneore", "73");
            itemValues.put("redstoneoreactive", "74");
            itemValues.put("redstonetorchoff", "75");
            itemValues.put("redstonetorch", "76");
            itemValues.put("rstorch", "76");
            itemValues.put("button", "77");
            itemValues.put("stonebutton", "77");
            itemValues.put("snow", "78");
            itemValues.put("ice", "79");
            itemValues.put("snowblock", "80");
            itemValues.put("sblock", "80");
            itemValues.put("cactus", "81");
            itemValues.put("clayblock", "82");
            itemValues.put("cblock", "82");
            itemValues.put("sugarcaneblock", "83");
            itemValues.put("scblock", "83");
            itemValues.put("jukebox", "84");
            itemValues.put("jbox", "84");
            itemValues.put("fence", "85");
            itemValues.put("woodfence", "85");
            itemValues.put("pumpkin", "86");
            itemValues.put("netherrack", "87");
            itemValues.put("soulsand", "88");
            itemValues.put("glowstone", "89");
            itemValues.put("portal", "90");
            itemValues.put("netherportal", "90");
            itemValues.put("jackolantern", "91");
            itemValues.put("glowingpumpkin", "91");
            itemValues.put("cakeblock", "92");
            // "cblock" was put as "82" a few lines above, and this put wins, so "cblock" gives
            // "92". "82" is then reachable only through "clayblock".
            itemValues.put("cblock", "92");
            itemValues.put("redstonerepeaterblockoff", "93");
            itemValues.put("rrboff", "93");
            itemValues.put("redstonerepeaterblockon", "94");
            itemValues.put("rrbon", "94");
            itemValues.put("lockedchest", "95");
            itemValues.put("trapdoor", "96");
            itemValues.put("silverfishstone", "97");
            itemValues.put("silverfishcobblestone", "97:1");
            itemValues.put("silverfishcobble", "97:1");
            itemValues.put("silverfishstonebrick", "97:2");
            itemValues.put("silverfishstonebricks", "97:2");
            itemValues.put("stonebrick", "98");
            itemValues.put("stonebricks", "98");
            itemValues.put("mossystonebrick", "98:1");
            // "mossystone" is a different key from "mossstone" above, so "mossstone" gives "48"
            // and "mossystone" gives "98:1".
            itemValues.put("mossystone", "98:1");
            itemValues.put("crackedstonebrick", "98:2");
            itemValues.put("crackedstone", "98:2");
            itemValues.put("chiseledstonebrick", "98:3");
            itemValues.put("chiseledstone", "98:3");
            itemValues.put("brownmushroomblock", "99");
            itemValues.put("bmblock", "99");
            itemValues.put("redmushroomblock", "100");
            itemValues.put("rmblock", "100");
            itemValues.put("ironbars", "101");
            itemValues.put("ibars", "101");
            itemValues.put("glasspane", "102");
            itemValues.put("window", "102");
            itemValues.put("melonblock", "103");
            itemValues.put("mblock", "103");
            itemValues.put("pumkinvine", "104");
            itemValues.put("melonvine", "105");
            itemValues.put("vines", "106");
            itemValues.put("fencegate", "107");
            itemValues.put("brickstairs", "108");
            itemValues.put("brickstair", "108");
            itemValues.put("stonebrickstairs", "109");
            itemValues.put("stonebrickstair", "109");
            itemValues.put("mycelium", "110");
            itemValues.put("lilypad", "111");
            itemValues.put("netherbrick", "112");
            itemValues.put("netherbrickfence", "113");
            itemValues.put("nbfence", "113");
            itemValues.put("netherbrickstairs", "114");
            itemValues.put("nbstairs", "114");
            itemValues.put("netherwart", "115");
            itemValues.put("enchantmenttable", "116");
            itemValues.put("etable", "116");
            itemValues.put("brewingstandblock", "117");
            itemValues.put("bsblock", "117");
            itemValues.put("cauldrenblock", "118");
            itemValues.put("endportal", "119");
            itemValues.put("endportalframe", "120");
            itemValues.put("endstone", "121");
            itemValues.put("dragonegg", "122");
            itemValues.put("redstonelamp", "124");
            itemValues.put("redstonelampon", "124");
            itemValues.put("doublewoodslab", "125");
            itemValues.put("doubleoakwoodslab", "125");
            itemValues.put("doublespruceslab", "125:1");
            itemValues.put("doublesprucewoodslab", "125:1");
            itemValues.put("doublebirchslab", "125:2");
            itemValues.put("doublebirchwoodslab", "125:2");
            itemValues.put("doublejungleslab", "125:3");
            itemValues.put("doublejunglewoodslab", "125:3");
            itemValues.put("woodslab", "126");
            itemValues.put("oakslab", "126");
            itemValues.put("oakwoodslab", "126");
            itemValues.put("spruceslab", "126:1");
            itemValues.put("sprucewoodslab", "126:1");
            itemValues.put("birchslab", "126:2");
            itemValues.put("birchwoodslab", "126:2");
            itemValues.put("jungleslab", "126:3");
            itemValues.put("junglewoodslab", "126:3");
            itemValues.put("cocaplant", "127");
            itemValues.put("sandstonesatairs", "128");
            itemValues.put("ssstairs", "128");
            itemValues.put("emeraldore", "129");
            itemValues.put("enderchest", "130");
            itemValues.put("echest", "130");
            itemValues.put("tripwirehook", "131");
            itemValues.put("tripwire", "131");
            itemValues.put("emeraldblock", "133");
            itemValues.put("sprucestairs", "134");
            itemValues.put("birchstairs", "135");
            itemValues.put("junglestairs", "136");
            itemValues.put("commandblock", "137");
            itemValues.put("beacon", "138");
            itemValues.put("cobblestonewall", "139");
            itemValues.put("cobblewall", "139");
            itemValues.put("mossycobblestonewall", "139:1");
            itemValues.put("mossycobblewall", "139:1");
            itemValues.put("flowerpotblock", "140");
            itemValues.put("carrotcrop", "141");
            itemValues.put("potatoescrop", "142");
            itemValues.put("woodbutton", "143");
            // The items section puts these five head names again, so "skeletonhead" ends as "397"
            // and "witherhead" as "397:1". After the method returns, no key keeps a "144" value.
            itemValues.put("skeletonhead", "144");
            itemValues.put("witherhead", "144:1");
            itemValues.put("zombiehead", "144:2");
            itemValues.put("stevehead", "144:3");
            itemValues.put("creeperhead", "144:4");
            itemValues.put("anvil", "145");
            itemValues.put("trappedchest", "146");
            itemValues.put("lightweightedpressureplate", "147");
            itemValues.put("lwpp", "147");
            itemValues.put("heavyweightedpressureplate", "148");
            // Only this entry carries "149", and the later put of "redstonecomparator" replaces
            // it. "150" stays reachable under "redstonecomparatoron".
            itemValues.put("redstonecomparator", "149");
            itemValues.put("redstonecomparatoron", "150");
            itemValues.put("daylightsensor", "151");
            itemValues.put("redstoneblock", "152");
            itemValues.put("rblock", "152");
            itemValues.put("netherquartzore", "153");
            itemValues.put("quartzore", "153");
            itemValues.put("hopper", "154");
            itemValues.put("quartzblock", "155");
            itemValues.put("chiseledquartsblock", "155:1");
            itemValues.put("pillarquartzblock", "155:2");
            itemValues.put("quartzstairs", "156");
            itemValues.put("activatorrail", "157");
            itemValues.put("dropper", "158");
            itemValues.put("stainedclay", "159");
            itemValues.put("whitestainedclay", "159");
            itemValues.put("orangestainedclay", "159:1");
            itemValues.put("megentastainedclay", "159:2");
            itemValues.put("lightbluestainedclay", "159:3");
            itemValues.put("yellowstainedclay", "159:4");
            itemValues.put("limestainedclay", "159:5");
            itemValues.put("pinkstainedclay", "159:6");
            itemValues.put("graystainedclay", "159:7");
            itemValues.put("lightgreystainedclay", "159:8");
            itemValues.put("cyanstainedclay", "159:9");
            itemValues.put("purplestainedclay", "159:10");
            itemValues.put("bluestainedclay", "159:11");
            itemValues.put("brownstainedclay", "159:12");
            itemValues.put("greenstainedclay", "159:13");
            itemValues.put("redstainedclay", "159:14");
            itemValues.put("blackstainedclay", "159:15");
            // The "clay:" keys repeat the stained-clay values under a colour prefix; "clay:red"
            // gives "159:14" like "redstainedclay". Each lookup must use the spelling exactly as
            // stored here. Plain "clay" is a separate key, put later with "337".
            itemValues.put("clay:white", "159");
            itemValues.put("clay:orange", "159:1");
            itemValues.put("clay:megenta", "159:2");
            itemValues.put("clay:lightblue", "159:3");
            itemValues.put("clay:yellow", "159:4");
            itemValues.put("clay:lime", "159:5");
            itemValues.put("clay:pink", "159:6");
            itemValues.put("clay:grey", "159:7");
            itemValues.put("clay:lightgrey", "159:8");
            itemValues.put("clay:cyan", "159:9");
            itemValues.put("clay:purple", "159:10");
            itemValues.put("clay:blue", "159:11");
            itemValues.put("clay:brown", "159:12");
            itemValues.put("clay:green", "159:13");
            itemValues.put("clay:red", "159:14");
            itemValues.put("clay:black", "159:15");
            itemValues.put("hay", "170");
            itemValues.put("bale", "170");
            itemValues.put("haybale", "170");
            // Carpet keys follow the wool pattern, a joined name and a "carpet:" form per colour.
            // Purple has only "purplecarpet", so "carpet:purple" is not a key.
            itemValues.put("carpet", "171");
            itemValues.put("whitecarpet", "171");
            itemValues.put("carpet:white", "171");
            itemValues.put("orangecarpet", "171:1");
            itemValues.put("carpet:orange", "171:1");
            itemValues.put("magentacarpet", "171:2");
            itemValues.put("carpet:magenta", "171:2");
            itemValues.put("lightbluecarpet", "171:3");
            itemValues.put("carpet:lightblue", "171:3");
            itemValues.put("yellowcarpet", "171:4");
            itemValues.put("carpet:yellow", "171:4");
            itemValues.put("limecarpet", "171:5");
            itemValues.put("carpet:lime", "171:5");
            itemValues.put("pinkcarpet", "171:6");
            itemValues.put("carpet:pink", "171:6");
            itemValues.put("greycarpet", "171:7");
            itemValues.put("carpet:grey", "171:7");
            itemValues.put("lightgreycarpet", "171:8");
            itemValues.put("carpet:lightgrey", "171:8");
            itemValues.put("cyancarpet", "171:9");
            itemValues.put("carpet:cyan", "171:9");
            itemValues.put("purplecarpet", "171:10");
            itemValues.put("bluecarpet", "171:11");
            itemValues.put("carpet:blue", "171:11");
            itemValues.put("browncarpet", "171:12");
            itemValues.put("carpet:brown", "171:12");
            itemValues.put("greencarpet", "171:13");
            itemValues.put("carpet:green", "171:13");
            itemValues.put("redcarpet", "171:14");
            itemValues.put("carpet:red", "171:14");
            itemValues.put("blackcarpet", "171:15");
            itemValues.put("carpet:black", "171:15");
            itemValues.put("hardenedclay", "172");
            itemValues.put("coalblock", "173");
            // Items
            itemValues.put("ironshovel", "256");
            // Values from here on start at "256", above every block value, so no value here equals
            // a block value. Entries in this section replace block entries only when the key
            // repeats, as with "wheat", "redstone", "brick", "redstonecomparator" and the head
            // names.
            itemValues.put("ironpickaxe", "257");
            itemValues.put("ironaxe", "258");
            itemValues.put("flintandsteel", "259");
            itemValues.put("apple", "260");
            itemValues.put("bow", "261");
            itemValues.put("arrow", "262");
            itemValues.put("coal", "263");
            itemValues.put("charcoal", "263:1");
            itemValues.put("diamond", "264");
            itemValues.put("ironingot", "265");
            itemValues.put("ironbar", "265");
            itemValues.put("goldingot", "266");
            itemValues.put("goldbard", "266");
            itemValues.put("ironsword", "267");
            itemValues.put("woodsword", "268");
            itemValues.put("woodensword", "268");
            itemValues.put("woodshovel", "269");
            itemValues.put("woodenshovel", "269");
            itemValues.put("woodpickaxe", "270");
            itemValues.put("woodenpickaxe", "270");
            itemValues.put("woodaxe", "271");
            itemValues.put("woodenaxe", "271");
            itemValues.put("stonesword", "272");
            itemValues.put("stoneshovel", "273");
            itemValues.put("stonepickaxe", "274");
            itemValues.put("stoneaxe", "275");
            itemValues.put("diamondsword", "276");
            itemValues.put("diamondshovel", "277");
            itemValues.put("diamondpickaxe", "278");
            itemValues.put("diamondaxe", "279");
            itemValues.put("stick", "280");
            itemValues.put("bowl", "281");
            itemValues.put("mushroomstew", "282");
            itemValues.put("goldsword", "283");
            itemValues.put("goldshovel", "284");
            itemValues.put("goldpickaxe", "285");
            itemValues.put("goldaxe", "286");
            itemValues.put("string", "287");
            itemValues.put("feather", "288");
            itemValues.put("gunpowder", "289");
            itemValues.put("woodhoe", "290");
            itemValues.put("woodenhoe", "290");
            itemValues.put("stonehoe", "291");
            itemValues.put("ironhoe", "292");
            itemValues.put("diamondhoe", "293");
            itemValues.put("goldhoe", "294");
            itemValues.put("seeds", "295");
            itemValues.put("wheatseeds", "295");
            itemValues.put("wheat", "296");
            itemValues.put("bread", "297");
            itemValues.put("leatherhelmet", "298");
            itemValues.put("leatherchest", "299");
            itemValues.put("leatherchestplate", "299");
            itemValues.put("leatherleggings", "300");
            itemValues.put("leatherboots", "301");
            itemValues.put("chainmailhelmet", "302");
            itemValues.put("chainmailchest", "303");
            itemValues.put("chainmailchestplate", "303");
            itemValues.put("chainmailleggings", "304");
            itemValues.put("chainmailpants", "304");
            itemValues.put("chainmailboots", "305");
            itemValues.put("chainmailshoes", "305");
            itemValues.put("ironhelmet", "306");
            itemValues.put("ironchest", "307");
            itemValues.put("ironchestplate", "307");
            itemValues.put("ironleggings", "308");
            itemValues.put("ironpants", "308");
            itemValues.put("ironboots", "309");
            itemValues.put("diamondhelmet", "310");
            itemValues.put("diamondchest", "311");
            itemValues.put("diamondchestplate", "311");
            itemValues.put("diamondleggings", "312");
            itemValues.put("diamondpants", "312");
            itemValues.put("diamondsboots", "313");
            itemValues.put("diamondshoes", "313");
            itemValues.put("goldhelmet", "314");
            itemValues.put("goldchest", "315");
            itemValues.put("goldchestplate", "315");
            itemValues.put("goldleggings", "316");
            itemValues.put("goldpants", "316");
            itemValues.put("goldshoes", "317");
            itemValues.put("goldboots", "317");
            itemValues.put("flint", "318");
            itemValues.put("rawporkchop", "319");
            itemValues.put("porkchop", "319");
            itemValues.put("cookedporkchop", "320");
            itemValues.put("painting", "321");
            itemValues.put("goldenapple", "322");
            itemValues.put("enchantedgoldenapple", "322:1");
            itemValues.put("sign", "323");
            itemValues.put("wooddoor", "324");
            itemValues.put("woodendoor", "324");
            itemValues.put("bucket", "325");
            itemValues.put("waterbucket", "326");
            itemValues.put("lavabucket", "327");
            itemValues.put("minecart", "328");
            itemValues.put("saddle", "329");
            itemValues.put("irondoor", "330");
            itemValues.put("redstone", "331");
            itemValues.put("redstonedust", "331");
            itemValues.put("snowball", "332");
            itemValues.put("boat", "333");
            itemValues.put("leather", "334");
            itemValues.put("milkbucket", "335");
            itemValues.put("brick", "336");
            itemValues.put("claybrick", "336");
            itemValues.put("clay", "337");
            itemValues.put("sugarcane", "338");
            itemValues.put("paper", "339");
            itemValues.put("book", "340");
            itemValues.put("slimeball", "341");
            itemValues.put("storageminecart", "342");
            itemValues.put("poweredminecart", "343");
            itemValues.put("egg", "344");
            itemValues.put("compass", "345");
            itemValues.put("fishingrod", "346");
            itemValues.put("fishingpole", "346");
            itemValues.put("watch", "347");
            itemValues.put("glowstonedust", "348");
            itemValues.put("rawfish", "349");
            itemValues.put("fish", "349");
            itemValues.put("cookedfish", "350");
            itemValues.put("grilledfish", "350");
            itemValues.put("inksack", "351");
            itemValues.put("sack", "351");
            // "dye:black" has no suffix and gives "351", like "inksack". The other colours run
            // from "351:1" to "351:15" in the order listed, so "dye:white" gives "351:15", the
            // reverse of wool, where white is plain "35".
            itemValues.put("dye:black", "351");
            itemValues.put("dye:red", "351:1");
            itemValues.put("dye:green", "351:2");
            itemValues.put("dye:brown", "351:3");
            itemValues.put("dye:blue", "351:4");
            itemValues.put("dye:purple", "351:5");
            itemValues.put("dye:cyan", "351:6");
            itemValues.put("dye:lightgrey", "351:7");
            itemValues.put("dye:grey", "351:8");
            itemValues.put("dye:pink", "351:9");
            itemValues.put("dye:lime", "351:10");
            itemValues.put("dye:yellow", "351:11");
            itemValues.put("dye:lightblue", "351:12");
            itemValues.put("dye:magenta", "351:13");
            itemValues.put("dye:orange", "351:14");
            itemValues.put("dye:white", "351:15");
            itemValues.put("bone", "352");
            itemValues.put("sugar", "353");
            itemValues.put("cake", "354");
            itemValues.put("bed", "355");
            itemValues.put("redstonerepeater", "356");
            itemValues.put("cookie", "357");
            itemValues.put("map", "358");
            itemValues.put("shears", "359");
            itemValues.put("melonslice", "360");
            itemValues.put("pumpkinseeds", "361");
            itemValues.put("melonseeds", "362");
            itemValues.put("rawbeef", "363");
            itemValues.put("steak", "364");
            itemValues.put("rawchicken", "365");
            itemValues.put("cookedchicken", "366");
            itemValues.put("rottenflesh", "367");
            itemValues.put("enderpearl", "368");
            itemValues.put("blazerod", "369");
            itemValues.put("ghasttear", "370");
            itemValues.put("goldnugget", "371");
            itemValues.put("netherwartseeds", "372");
            // Plain "waterbottle" is "373" with no suffix, while each named potion below adds one.
            // Names that share a number, such as "harmingpotion" and "instantdamagepotion", both
            // give "373:8204".
            itemValues.put("waterbottle", "373");
            itemValues.put("awkwardpotion", "373:16");
            itemValues.put("thickpotion", "373:32");
            itemValues.put("mundanepotion", "373:64");
            itemValues.put("regenpotion", "373:8193");
            itemValues.put("regenerationpotion", "373:8193");
            itemValues.put("swiftnesspotion", "373:8194");
            itemValues.put("swiftpotion", "373:8194");
            itemValues.put("fireresistancepotion", "373:8195");
            itemValues.put("firepotion", "373:8195");
            itemValues.put("poisonpotion", "373:8196");
            itemValues.put("instanthealingpotion", "373:8197");
            itemValues.put("nightvisionpotion", "373:8198");
            itemValues.put("weaknesspotion", "373:8200");
            itemValues.put("strengthpotion", "373:8201");
            itemValues.put("slownesspotion", "373:8202");
            itemValues.put("harmingpotion", "373:8204");
            itemValues.put("instantdamagepotion", "373:8204");
            itemValues.put("invisibilitypotion", "373:8206");
            itemValues.put("bottle", "374");
            itemValues.put("spidereye", "375");
            itemValues.put("fermentedspidereye", "376");
            itemValues.put("blazepowder", "377");
            itemValues.put("magmacream", "378");
            itemValues.put("brewingstand", "379");
            itemValues.put("cauldron", "380");
            itemValues.put("eyeofender", "381");
            itemValues.put("glisteringmelon", "382");
            // Spawn eggs mostly come in pairs, a joined name and an "egg:" form with the same
            // value. "cowegg" has no "egg:cow" partner. Plain "egg" above is a separate key with
            // "344".
            itemValues.put("creeperegg", "383:50");
            itemValues.put("egg:creeper", "383:50");
            itemValues.put("skeletonegg", "383:51");
            itemValues.put("egg:skeleton", "383:51");
            itemValues.put("spideregg", "383:52");
            itemValues.put("egg:spider", "383:52");
            itemValues.put("zombieegg", "383:54");
            itemValues.put("egg:zombie", "383:54");
            itemValues.put("slimeegg", "383:55");
            itemValues.put("egg:slime", "383:55");
            itemValues.put("ghastegg", "383:56");
            itemValues.put("egg:ghast", "383:56");
            itemValues.put("zombiepigmenegg", "383:57");
            itemValues.put("egg:zombiepigmen", "383:57");
            itemValues.put("endermanegg", "383:58");
            itemValues.put("egg:enderman", "383:58");
            itemValues.put("cavespideregg", "383:59");
            itemValues.put("egg:cavespider", "383:59");
            itemValues.put("silverfishegg", "383:60");
            itemValues.put("egg:silverfish", "383:60");
            itemValues.put("blazeegg", "383:61");
            itemValues.put("egg:blaze", "383:61");
            itemValues.put("magmacubeegg", "383:62");
            itemValues.put("egg:magmacube", "383:62");
            itemValues.put("bategg", "383:65");
            itemValues.put("egg:bat", "383:65");
            itemValues.put("witchegg", "383:66");
            itemValues.put("egg:witch", "383:66");
            itemValues.put("pigegg", "383:90");
            itemValues.put("egg:pig", "383:90");
            itemValues.put("sheepegg", "383:91");
            itemValues.put("egg:sheep", "383:91");
            itemValues.put("cowegg", "383:92");
            itemValues.put("chickenegg", "383:93");
            itemValues.put("egg:chicken", "383:93");
            itemValues.put("squidegg", "383:94");
            itemValues.put("egg:squid", "383:94");
            itemValues.put("wolfegg", "383:95");
            itemValues.put("egg:wolf", "383:95");
            itemValues.put("mooshroomegg", "383:96");
            itemValues.put("egg:mooshroom", "383:96");
            itemValues.put("ocelotegg", "383:98");
            itemValues.put("egg:ocelot", "383:98");
            itemValues.put("horseegg", "383:100");
            itemValues.put("egg:horse", "383:100");
            itemValues.put("villageregg", "383:120");
            itemValues.put("egg:villager", "383:120");
            itemValues.put("bottleofenchanting", "384");
            itemValues.put("firecharge", "385");
            itemValues.put("bookandquil", "386");
            itemValues.put("writtenbook", "387");
            itemValues.put("emerald", "388");
            itemValues.put("itemframe", "389");
            itemValues.put("flowerpot", "390");
            itemValues.put("carrot", "391");
            itemValues.put("potato", "392");
            itemValues.put("bakedpotato", "393");
            itemValues.put("poisonouspotato", "394");
            itemValues.put("emptymap", "395");
            itemValues.put("goldencarrot", "396");
            // These puts replace the "144" values given to the same head names in the block
            // section. They also add "head:" forms with matching values, so "head:creeper" and
            // "creeperhead" both give "397:4".
            itemValues.put("skeletonhead", "397");
            itemValues.put("head:skeleton", "397");
            itemValues.put("witherhead", "397:1");
            itemValues.put("head:wither", "397:1");
            itemValues.put("zombiehead", "397:2");
            itemValues.put("head:zombie", "397:2");
            itemValues.put("stevehead", "397:3");
            itemValues.put("head:steve", "397:3");
            itemValues.put("creeperhead", "397:4");
            itemValues.put("head:creeper", "397:4");
            itemValues.put("carrotonastick", "398");
            itemValues.put("netherstar", "399");
            itemValues.put("pumpkinpie", "400");
            itemValues.put("firework", "401");
            itemValues.put("fireworkstar", "402");
            itemValues.put("enchantedbook", "403");
            // This replaces the earlier "149" for the same key, so "redstonecomparator" ends as
            // "404".
            itemValues.put("redstonecomparator", "404");
            itemValues.put("nbrick", "405");
            itemValues.put("quartz", "406");
            itemValues.put("tntminecart", "407");
            itemValues.put("hopperminecart", "408");
            itemValues.put("ironhorsearmor", "417");
            itemValues.put("goldhorsearmor", "418");
            itemValues.put("diamondhorsearmor", "419");
            itemValues.put("lead", "420");
            itemValues.put("nametag", "421");

            // Music discs, IDs 2256 - 2267
            itemValues.put("13disk", "2256");
            itemValues.put("catdisk", "2257");
            itemValues.put("blocksdisk", "2258");
            itemValues.put("chirpdisk", "2259");
            itemValues.put("fardisk", "2260");
            itemValues.put("malldisk", "2261");
            itemValues.put("mellohidisk", "2262");
            itemValues.put("staldisk", "2263");
            itemValues.put("straddisk", "2264");
            itemValues.put("warddisk", "2265");
            itemValues.put("11disk", "2266");
            itemValues.put("waitdisk", "2267");
            // Placed after the mob-egg block, so this is the value kept for "egg:zombie": the same
            // zombie egg as the one put earlier.
            itemValues.put("egg:zombie", "383:54");
            // Existence is checked again just before writing, so a file that appeared since the
            // top of the method is not overwritten. In that case the map still holds the defaults
            // just built, not the file's contents.
            try {
                if (file.exists()) {
                    return;
                } else {
                    // FileOutputStream creates the file but not its folders. If plugins/QuickTools
                    // does not exist, this constructor throws, the catch prints the trace and
                    // nothing is written. The defaults then live only in memory, and the next run
                    // rebuilds them again.
                    FileOutputStream fileOut = new FileOutputStream(file);
                    OutputStream output = new BufferedOutputStream(fileOut);
                    ObjectOutputStream out = new ObjectOutputStream(output);
                    // The whole HashMap is serialized as one object, which is the form
                    // retrieveValues reads back and casts to HashMap. Writing a different map type
                    // here would make that cast throw on load.
                    out.writeObject(itemValues);
                    // Closing the object stream flushes it and the buffered stream beneath it into
                    // the file; until then the bytes may sit in the buffer. This close also closes
                    // the streams underneath, so the two closes after it act on streams that are
                    // already closed.
                    out.close();
                    output.close();
                    fileOut.close();
                    return;
                }
            } catch (Exception e) {
                // A failed write shows only on standard error. The method returns normally, and
                // the caller cannot tell.
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Fills the shared map from the file unless storeValues built the defaults in this run. The
     * expected order is storeValues, then retrieveValues: with no file, the first builds and
     * writes and this one returns at once; with a file, the first does nothing and this one loads
     * it.
     */
    public void retrieveValues() {

        if (storedValues) {
            return;
        } else {
            File file = new File("plugins/QuickTools/item-database.ser");
            // try-with-resources closes the three streams in reverse order, whether reading
            // succeeds or throws. A missing file throws here, the catch below prints it, and
            // itemValues keeps what it held, which on a fresh start is empty unless addValue ran.
            try (FileInputStream fileIn = new FileInputStream(file);
                    InputStream bufferIn = new BufferedInputStream(fileIn);
                    ObjectInputStream in = new ObjectInputStream(bufferIn)) {
                // The file must hold the single HashMap object that storeValues, addValue or
                // removeValue wrote. Any other object type makes this cast throw, and the catch
                // treats that like any other read error.
                HashMap<String, String> readValues = (HashMap<String, String>) in.readObject();
                // The map is replaced only once the file has been read, so a damaged file keeps
                // the current map.
                itemValues = readValues;
                return;
            } catch (Exception e) {
                // storedValues stays false after a failure, so a later call tries the file again
                // instead of giving up for the rest of the run.
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Puts the pair into the shared map, then rewrites the whole file from the map. An existing
     * name gets the new ID: calling this with "cobble" and "1" makes "cobble" give "1", while
     * "cobblestone" still gives "4". Neither argument is checked before it is stored.
     */
    public void addValue(String name, String ID) {
        // The map changes before the file is touched. If writing fails below, the new entry still
        // holds in memory for this run but is not on disk.
        itemValues.put(name, ID);
        File file = new File("plugins/QuickTools/item-database.ser");
        try {
            // Either branch leaves a file at the path, which the stream below then fills.
            // createNewFile also needs plugins/QuickTools to exist, or it throws into the catch.
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            } else {
                file.createNewFile();
            }
            // This is the same write sequence as in storeValues. The complete map, not just the
            // new pair, is serialized, so after a successful write the file holds every entry in
            // memory, defaults and earlier additions included.
            FileOutputStream fileOut = new FileOutputStream(file);
            OutputStream output = new BufferedOutputStream(fileOut);
            ObjectOutputStream out = new ObjectOutputStream(output);
            out.writeObject(itemValues);
            out.close();
            output.close();
            fileOut.close();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
    
    /**
     * Returns false without touching the file when the key is absent. Returns true once the key is
     * removed and the file rewritten. Returns false if writing throws, and in that case the key is
     * already gone from the map but may still be in the file. Removing a default such as "stone"
     * lasts only until restoreDefault rebuilds the table.
     */
    public boolean removeValue(String key) {
        if (itemValues.containsKey(key)) {
            itemValues.remove(key);
        } else {
            return false;
        }
        File file = new File("plugins/QuickTools/item-database.ser");
        try {
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            } else {
                file.createNewFile();
            }
            FileOutputStream fileOut = new FileOutputStream(file);
            // Unlike the other writers, this one writes straight to the file stream without a
            // buffer. The serialized form is the same, so retrieveValues reads it the same way.
            ObjectOutputStream out = new ObjectOutputStream(fileOut);
            out.writeObject(itemValues);
            out.close();
            fileOut.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Deleting the file is what makes storeValues rebuild. With the file gone, storeValues clears
     * the map, puts every default and writes a fresh file, which discards added names and restores
     * removed ones.
     */
    public void restoreDefault() {
        File file = new File("plugins/QuickTools/item-database.ser");
        try {
            if (file.exists()) {
                // File.delete reports failure by returning false, not by throwing. If the file is
                // still there, storeValues sees it and returns without rebuilding, leaving both
                // map and file as they were.
                file.delete();
            }
            // storeValues catches its own exceptions, so the catch here sees only what the file
            // checks above may throw.
            storeValues();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
