/*
 * Builds a lookup table from string keys to BleHidKey entries or lazily built key groups, and
 * resolves names against it. The constructor always fills the base set through putTv. When type is
 * -123 it then runs putKeyboard and putMedia. Those later puts reuse some keys, such as "Tab",
 * "Pause" and "Mute", so they replace the earlier values. get tries an exact map key first and
 * then searches names inside multi-key groups.
 */
package com.seldeno.app.constants.ble;

import com.seldeno.app.model.entity.RemoteKey;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class BleHidKeyUtil {

    /**
     * Insertion order is kept; a repeated put replaces the value but does not move the entry.
     */
    private Map<String, BleKeyGroup> map = new LinkedHashMap<>();

    public BleHidKeyUtil(int type) {

        // -123 additionally loads the full keyboard and media tables
        if (type != -123) {
            putTv();
        } else {
            putTv();
            putKeyboard();
            putMedia();
        }
    }

    /**
     * The fkey strings equal map keys that putTv always adds, so get resolves them whatever type
     * the instance was built with.
     */
    public static ArrayList<RemoteKey> getBleExtKeys() {
        ArrayList<RemoteKey> keys = new ArrayList<>();
        keys.add(getRemoteKey("Brightness Increment", "亮度+"));
        keys.add(getRemoteKey("Brightness Decrement", "亮度-"));
        return keys;
    }

    private static RemoteKey getRemoteKey(String key, String name) {
        RemoteKey remoteKey = new RemoteKey();
        remoteKey.setFname(name);
        remoteKey.setFkey(key);
        return remoteKey;
    }

    private void putAlpha() {

        // The 26 keys are made on first keyAt and cached by BleKeyGroup2. Calling this again, as
        // putKeyboard does after putTv, installs a fresh group under the same key.
        map.put("alphapad", new BleKeyGroup2() {
            @Override
            public int size() {
                return 26;
            }

            @Override
            public BleHidKey newKey(int i) {
                // Index 0 gives name "A" with code 4; index 25 gives "Z" with code 29.
                return new BleHidKey(String.valueOf((char) (65 + i)), i + 4, 2);

            }
        });
    }

    private void putKey(String fkey, int key) {
        putKey(fkey, fkey, key);
    }

    private void putKeyboard() { putAlpha();
        putKey("Vol up", 0xe9);
        putKey("Vol down", 0xea);

        // Codes rise from 0x46 in argument order. "Home" at position 4 gets 0x4a and "Application"
        // at 31 gets 0x65, the same codes putTv gives "homepage" and "menu".
        putSerialKey(
                0x46,
                "PrintScreen",
                "Scroll Lock",
                "Pause",
                "Insert",
                "Home",
                "PageUp",
                "Delete Forward",
                "End",
                "PageDown7",

                "RightArrow7",
                "LeftArrow7",
                "DownArrow7",
                "UpArrow7",
                "Num Lock and Clear",
                "/",

                "*",
                "-",
                "+",
                "ENTER",
                "1/End",

                "2/Down Arrow",
                "3/Page Dn",
                "4/Left Arrow",
                "5",
                "6/Right Arrow",
                "7/Home",
                "8/Up Arrow",
                "9/Page up",
                "0/Insert",
                "./Delete",

                "Non-Us",
                "Application",
                "Power",
                "="
                );

        // "Mute" lands on 0x74 + 11 = 0x7f and "Volume Up" on 0x80, the codes putTv gives "mute"
        // and "volume_up".
        putSerialKey(0x74, "Execute", "Help", "Menu", "Select", "Stop", "Again", "Undo", "Cut", "Copy",
                "Paste", "Find", "Mute", "Volume Up", "Volume Down");

        putSerialKey(0x9a, " SysReq/Attention", "Cancel", "Clear", "Prior", "Return", "Separator");

        putSerialKey(
                0xba,
                "Tab",
                "Backspace",
                "A",
                "B",
                "C",
                "D",
                "E",
                "F",
                "XOR"
                );
    }

    /**
     * Runs last, so its "Pause" and "Mute" replace the entries putKeyboard made, now with third
     * argument 3.
     */
    private void putMedia() {
        map.put("Me Vol up", new BleHidKey("M音量+", 0xe9, 3));
        map.put("Me Vol down", new BleHidKey("M音量-", 0xea, 3));

        map.put("M0", new BleHidKey("M0", 0x40, 3));
        map.put("M1", new BleHidKey("M1", 0x79, 3));
        map.put("M2", new BleHidKey("M2", 0xb0, 3));
        map.put("Pause", new BleHidKey("Pause", 0xb1, 3));
        map.put("M4", new BleHidKey("M4", 0xcd, 3));
        map.put("M5", new BleHidKey("Volume", 0xe0, 3));

        map.put("Mute", new BleHidKey("Mute", 0xe2, 3));
        map.put("Channel Left", new BleHidKey("Channel Left", 0x161, 3));
        map.put("M8", new BleHidKey("M8", 0x180, 3));
        map.put("M9", new BleHidKey("M9", 0x500, 3));
        map.put("M10", new BleHidKey("M10", 0x161, 3));
    }

    private void putNum() {

        map.put("numpad", new BleKeyGroup2() {
            @Override
            public int size() {
                return 10;
            }

            @Override
            public BleHidKey newKey(int i) {
                // '1' + 9 would give ':', so the last slot is named "0". Its code 0x27 equals 30 +
                // 9, keeping the codes contiguous from 30.
                if (i == 9) {
                    return new BleHidKey("0", 0x27, 2);
                }
                return new BleHidKey(String.valueOf((char) ('1' + i)), 30 + i, 2);
            }
        });
    }

    private void putSerialKey(int keyVal, String... fkeys) {
        for (int i = 0; i < fkeys.length; i++) {
            putKey(fkeys[i], keyVal + i);
        }
    }

    private void putTv() {
        // Entry with code 0 and third argument 0.
        map.put("all_send", new BleHidKey("all_send", 0, 0));

        putKey("homepage", "Home", 0x4a); // Home
        putKey("back", "Escape", 0x29); // Escape
        putKey("menu", "Application", 0x65); // Application
        putKey("mute", "Mute", 0x7f);

        map.put("power", new BleHidKey("Mute", 0xe2, 3));

        map.put("power_kbd", new BleHidKey("Mute", 0x66, 2));

        putSerialKey(0x28, "Enter", "Escape", "Delete", "Tab");

        putSerialKey(0x46, "PrintScreen");
        putSerialKey(0x5f, "keypad home"); // Keypad Home

        putKey("volume_up", "音量+", 0x80); // Volume Up
        putKey("volume_down", "音量-", 0x81); // Volume Down
        putKey("navigate_right", "右", 0x4f); // Cursor Right Arrow
        putKey("navigate_left", "左", 0x50); // Cursor Left Arrow
        putKey("navigate_down", "下", 0x51); // Cursor Down Arrow
        putKey("navigate_up", "上", 0x52); // Cursor Up Arrow
        putKey("ok", "OK", 0x28); // Enter

        map.put("Brightness Increment", new BleHidKey("Brightness Increment", 0x79, 3));
        map.put("Brightness Decrement", new BleHidKey("Brightness Decrement", 0x7a, 3));

        putAlpha();
        putNum();
    }

    /**
     * On a map miss, scans only entries whose size() is above 1, such as "alphapad" and "numpad",
     * and returns the first key whose name[0] equals fkey, else null. Example: in the base set
     * get("A") misses and returns the alphapad key with code 4. After putKeyboard, "A" is a direct
     * key with code 0xba + 2 = 0xbc.
     */
    public BleKeyGroup get(String fkey) {
        BleKeyGroup bleKey = map.get(fkey);

        if (bleKey == null) {
            for (Map.Entry<String, BleKeyGroup> entry : map.entrySet()) {
                BleKeyGroup bleKeys = entry.getValue();
                if (bleKeys.size() > 1) {
                    int size = bleKeys.size();
                    for (int i = 0; i < size; i++) {
                        BleHidKey key = bleKeys.keyAt(i);

                        if (key.name[0].equals(fkey)) {
                            return key;
                        }
                    }
                }
            }
        }

        return bleKey;
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers affect later get calls.
     */
    public Map<String, BleKeyGroup> getMap() {
        return map;
    }

    /**
     * Every entry added through either putKey overload gets third argument 2.
     */
    private void putKey(String fkey, String name, int key) {
        map.put(fkey, new BleHidKey(name, key, 2));
    }
}
