/*
 * Builds, on each call, a fresh ordered map of one device type's panel keys. Each entry is a
 * RemoteKeyItem that carries its 0-based position. Shared types fall through to one case, and
 * unknown types give null. isKnownKey and loadIcons both rebuild these maps from getKeyMap rather
 * than caching them. loadIcons walks types 1 to 12 to collect one picture per key name.
 */
package com.hzy.tvmao.utils;

import com.hzy.tvmao.utils.ui.RemoteKeyItem;
import com.seldeno.app.R;
import com.seldeno.app.constants.IconKeyMapper;
import com.seldeno.app.uikit.data.IconInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The keys each device type's panel has (by key name, IrKey.fkey), in panel order, as the older
 * learn and test screens list them; and the pictures of the keys.
 */
public class KeyMapStore {

    /**
     * Picture of a key with a code (active) and without one (inactive).
     */
    public static class IconPair {
        /**
         * Resource id of the picture for a key that has a code.
         */
        public final int activeIcon;
        public final int inactiveIcon;

        public IconPair(int activeIcon, int inactiveIcon) {
            this.activeIcon = activeIcon;
            this.inactiveIcon = inactiveIcon;
        }
    }

    /**
     * Keypad order, with 0 after 9, so the digit keys take their positions in that order.
     */
    private static final String[] DIGITS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};

    /**
     * NAVIGATION and NAVIGATION_LABELS are parallel arrays. addNavigation reads them by the same
     * index, so both must keep the same length and order.
     */
    private static final String[] NAVIGATION = {"navigate_up", "navigate_down", "navigate_left", "navigate_right", "ok"};
    private static final int[] NAVIGATION_LABELS = {R.string.key_navigate_up, R.string.key_navigate_down,
            R.string.key_navigate_left, R.string.key_navigate_right, R.string.key_ok};

    /**
     * A new ordered map of the default keys of a device type (the same type numbers as
     * Device.getTypeName); null for a type without a panel of its own.
     */
    public static HashMap<String, RemoteKeyItem> getKeyMap(int deviceType) {
        // A LinkedHashMap keeps panel order for callers that iterate, even though the declared
        // return type is HashMap.
        LinkedHashMap<String, RemoteKeyItem> map = new LinkedHashMap<>();
        switch (deviceType) {
            // Types 1, 2 and 3 share one panel. For these, positions run from power at 0 through
            // back at 7, the navigation keys at 8 to 12, and the digits at 13 to 22.
            case 1: // set-top box
            case 2: // TV
            case 3: // box
                add(map, "power", R.string.key_power);
                add(map, "volume_up", R.string.key_volume_up);
                add(map, "volume_down", R.string.key_volume_down);
                add(map, "channel_up", R.string.key_channel_up);
                add(map, "channel_down", R.string.key_channel_down);
                add(map, "mute", R.string.key_mute);
                add(map, "menu", R.string.key_menu);
                add(map, "back", R.string.key_back);
                addNavigation(map);
                // Ten digits: "1" to "9" and then "0".
                addDigits(map, 10);
                break;
            case 4: // DVD
                add(map, "power", R.string.key_power);
                add(map, "play", R.string.key_play);
                add(map, "pause", R.string.key_pause);
                add(map, "stop", R.string.key_stop);
                add(map, "mute", R.string.key_mute);
                add(map, "menu", R.string.key_menu);
                add(map, "back", R.string.key_back);
                addNavigation(map);
                break;
            case 5: // air conditioner
            // 51 and 52 fall through to the air-conditioner panel.
            case 51:
            case 52:
                add(map, "power", R.string.key_power);
                add(map, "mode", R.string.key_mode);
                add(map, "temperature_up", R.string.key_temperature_up);
                add(map, "temperature_down", R.string.key_temperature_down);
                add(map, "fan_speed", R.string.key_fan_speed);
                add(map, "timing", R.string.key_timing);
                break;
            case 6: // projector
                add(map, "power", R.string.key_power);
                add(map, "signal", R.string.key_signal);
                add(map, "volume_up", R.string.key_volume_up);
                add(map, "volume_down", R.string.key_volume_down);
                add(map, "menu", R.string.key_menu);
                add(map, "back", R.string.key_back);
                addNavigation(map);
                break;
            case 7: // amplifier
                add(map, "power", R.string.key_power);
                add(map, "volume_up", R.string.key_volume_up);
                add(map, "volume_down", R.string.key_volume_down);
                add(map, "mute", R.string.key_mute);
                add(map, "signal", R.string.key_signal);
                break;
            case 8: // fan
            case 11: // air purifier
                add(map, "power", R.string.key_power);
                add(map, "fan_speed", R.string.key_fan_speed);
                add(map, "timing", R.string.key_timing);
                add(map, "mode", R.string.key_mode);
                break;
            case 9: // camera
                add(map, "shutter", R.string.key_shutter);
                break;
            case 10: // light
                add(map, "power", R.string.key_power);
                // Four digit keys, "1" to "4", at positions 1 to 4 after power at 0.
                addDigits(map, 4);
                break;
            case 12: // water heater
                add(map, "power", R.string.key_power);
                add(map, "temperature_up", R.string.key_temperature_up);
                add(map, "temperature_down", R.string.key_temperature_down);
                add(map, "mode", R.string.key_mode);
                add(map, "timing", R.string.key_timing);
                break;
            default:
                // Any type not listed, 0 and negatives included, has no panel here. Callers must
                // handle the null.
                return null;
        }
        return map;
    }

    /**
     * Whether the panel of the device type has this key.
     */
    public static boolean isKnownKey(int deviceType, String fkey) {
        // Builds a whole new map for each check. The null test covers types without a panel.
        HashMap<String, RemoteKeyItem> map = getKeyMap(deviceType);
        return map != null && map.containsKey(fkey);
    }

    /**
     * Pictures of the keys that have one, by key name (the panels' pictures).
     */
    public static HashMap<String, IconPair> loadIcons() {
        HashMap<String, IconPair> icons = new HashMap<>();
        // mapper is created once and reused for every key of every type.
        IconKeyMapper mapper = new IconKeyMapper(-123);
        // Only 1 to 12 are walked. Types 51 and 52 share type 5's keys, so skipping them loses no
        // picture.
        for (int type = 1; type <= 12; type++) {
            HashMap<String, RemoteKeyItem> map = getKeyMap(type);
            if (map == null) {
                continue;
            }
            for (String fkey : map.keySet()) {
                IconInfo info = mapper.getIcon(fkey);
                // A normal value of 0 means no picture for that key. Because a key that is already
                // stored is skipped, the first type that has the key supplies its picture.
                if (info.normal != 0 && !icons.containsKey(fkey)) {
                    // One picture per key; the row's learn text tells whether it has a code.
                    icons.put(fkey, new IconPair(info.normal, info.normal));
                }
            }
        }
        return icons;
    }

    private static void add(LinkedHashMap<String, RemoteKeyItem> map, String fkey, int label) {
        // The position is the size before the put: the first key gets 0, the second 1, and so on.
        // Adding an fkey already in the map replaces its entry without advancing the count.
        map.put(fkey, new RemoteKeyItem(fkey, label, map.size()));
    }

    private static void addNavigation(LinkedHashMap<String, RemoteKeyItem> map) {
        for (int i = 0; i < NAVIGATION.length; i++) {
            // The label comes from the same index as the key name, e.g. index 4 pairs "ok" with
            // R.string.key_ok.
            add(map, NAVIGATION[i], NAVIGATION_LABELS[i]);
        }
    }

    private static void addDigits(LinkedHashMap<String, RemoteKeyItem> map, int count) {
        for (int i = 0; i < count; i++) {
            // With count 10, index 9 gives "0". Any other count gives "1" up to count, e.g. count
            // 4 gives "1" to "4".
            String d = count == 10 ? DIGITS[i] : String.valueOf(i + 1);
            // The digit's own text is passed as its label instead of a string resource, and the
            // key takes the next position like the others.
            map.put(d, new RemoteKeyItem(d, d, map.size(), false));
        }
    }
}
