package com.hzy.tvmao.ir;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Key names (IrKey.fkey) by group. The first sets are the keys each keyboard type of
 * RemoteKeyUtils places itself (getTvKeys, getInputKeys, ...), so filterKeys offers only the
 * others for adding; the number sets tell the panels which presses count as number keys.
 */
public class KeyConstants {

    private static Set<String> setOf(String... keys) {
        return Collections.unmodifiableSet(new HashSet<>(Arrays.asList(keys)));
    }

    /** 数字键 */
    public static final Set<String> NUMBER_KEYS = setOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "-/--");

    public static final Set<String> numKeys = NUMBER_KEYS;

    /** The set-top box panel's number pad. */
    public static final Set<String> stbKeys = NUMBER_KEYS;

    /** The numbered (label) keys of the air purifier panel. */
    public static final Set<String> tagKeys = NUMBER_KEYS;

    // ---- the keys each keyboard type of RemoteKeyUtils places itself ----

    /** type 1: getTvKeys */
    public static final Set<String> tvKeys = setOf("menu", "homepage", "last", "look back", "mute", "back", "exit");

    /** type 2: getInputKeys */
    public static final Set<String> inputKeys = setOf("input", "menu", "back", "exit", "homepage", "mute");

    /** type 3: getBoxNavKeys */
    public static final Set<String> boxKeys = setOf("back", "homepage", "menu");

    /** type 4: getDvdKeys */
    public static final Set<String> dvdKeys = setOf("eject", "menu", "mute", "play", "pause", "stop", "rewind",
            "fast_forward", "previous", "next");

    /** type 6: getBasicKeys */
    public static final Set<String> basicKeys = setOf("menu", "back");

    /** type 7: getMinimalKeys */
    public static final Set<String> minimalKeys = setOf("menu", "mute");

    /** type 8: getAcModeKeys */
    public static final Set<String> acModeKeys = setOf("timing", "swing", "fan_speed", "swing_mode");

    /** type 9: getRecordKeys */
    public static final Set<String> recordKeys = setOf("record", "stop", "play", "near", "far", "delete");

    /** type 10: getNumberKeys (four slots) */
    public static final Set<String> numberKeys = setOf("1", "2", "3", "4");

    /** type 11: getAcKeys */
    public static final Set<String> acKeys = setOf("timing", "fan_speed", "auto", "sleep", "anion_ac", "child lock");

    /** type 12: getModeKeys */
    public static final Set<String> modeKeys = setOf("mode", "reservation", "medium temperature insulation", "set", "ok");
}
