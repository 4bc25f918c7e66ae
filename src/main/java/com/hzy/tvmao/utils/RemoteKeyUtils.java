/*
 * Holds the soft-remote key logic for a controlled device: it builds default key sets from the
 * device's infrared key list, stores them, and binds them onto on-screen key views. buildKeyMap
 * loads the saved keys for a device; if there are none, it generates them through getKeysByType,
 * saves them, and indexes each one by slot position and by remote key name. The bind methods later
 * read that map using each view's tag as the position. They set the label, the icon and whether
 * the view is enabled, with isKeyAvailable checking against the same infrared data. filterKeys
 * uses the remote-key index to list the infrared keys that can still be added.
 */
package com.hzy.tvmao.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.KeyConstants;
import com.hzy.tvmao.data.dao.RemoteKeyDao;
import com.hzy.tvmao.data.entity.CustomRemoteKey;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.view.widget.TouchImageView;
import com.hzy.tvmao.view.widget.TouchTextView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RemoteKeyUtils {

    /**
     * Prefix joined with a 1-based slot number to form a position key such as "pos_4". The bind
     * methods look keys up by view tag, so tags have to be built the same way.
     */
    public static String tagPrefix = "pos_";

    /**
     * 过滤掉已有的按键，得到可供添加的按键
     *
     * @param mKeyboardType            按键类型
     * @param mCustomRemoteKeysMap_Pos 已有的按键
     */
    public static List<IrData.IrKey> filterKeys(
            int mKeyboardType, DualKeyMap<String, String, CustomRemoteKey> mCustomRemoteKeysMap_Pos) {
        // Starts from every infrared key of the current panel. It drops keys already placed,
        // checked through the map's alias (remote key) side. It then drops keys that are in the
        // KeyConstants set paired with the keyboard type code, so the result is the keys the user
        // may still add. Codes 5 and above 12 have no paired set and only the placed-key filter
        // applies.
        IrData ird = DeviceManager.getInstance().getPannel().getIrData();

        // Removals happen on this copy, so the panel's own IrData.keys list is not shortened.
        List<IrData.IrKey> keyList = new ArrayList<>();
        keyList.addAll(ird.keys);
        Iterator<IrData.IrKey> interator = keyList.iterator();
        while (interator.hasNext()) {
            IrData.IrKey irKey = interator.next();
            // Iterator.remove is used so that removing while walking the list does not throw
            // ConcurrentModificationException.
            if (mCustomRemoteKeysMap_Pos.containsAlias(irKey.fkey)) {
                Logger.logDebug("mCustomRemoteKeysMap_Position has [" + irKey.fkey + "] removing it");
                interator.remove();
                // Skipping to the next key is required: a second interator.remove() on the same
                // element, for example when the key is also in the type's set, would throw
                // IllegalStateException.
                continue;
            }

            // mKeyboardType matches at most one of these conditions, so each element gets at most
            // one more removal here. The codes pair with sets the same way getKeysByType pairs
            // them with generators, for example 1 with tvKeys and getTvKeys.
            if (mKeyboardType == 1 && KeyConstants.tvKeys.contains(irKey.fkey)) {
                interator.remove();
            }
            if (mKeyboardType == 2 && KeyConstants.inputKeys.contains(irKey.fkey)) {
                interator.remove();
            }
            if (mKeyboardType == 3 && KeyConstants.boxKeys.contains(irKey.fkey)) {
                interator.remove();
            }
            if (mKeyboardType == 6 && KeyConstants.basicKeys.contains(irKey.fkey)) {
                interator.remove();
            }
            if (mKeyboardType == 4 && KeyConstants.dvdKeys.contains(irKey.fkey)) {
                interator.remove();
            }
            if (mKeyboardType == 7 && KeyConstants.minimalKeys.contains(irKey.fkey)) {
                interator.remove();
            }
            if (mKeyboardType == 8 && KeyConstants.acModeKeys.contains(irKey.fkey)) {
                interator.remove();
            }
            if (mKeyboardType == 10 && KeyConstants.numberKeys.contains(irKey.fkey)) {
                interator.remove();
            }
            if (mKeyboardType == 9 && KeyConstants.recordKeys.contains(irKey.fkey)) {
                interator.remove();
            }
            if (mKeyboardType == 11 && KeyConstants.acKeys.contains(irKey.fkey)) {
                interator.remove();
            }
            if (mKeyboardType == 12 && KeyConstants.modeKeys.contains(irKey.fkey)) {
                interator.remove();
            }
        }
        return keyList;
    }

    /**
     * 绑定主遥控相关按键
     *
     * @param mCustomRemoteKeysMap_Pos
     * @param view                     需要绑定的按键
     * @param reset                    是否重置可用性
     */
    public static void bindMainKeyView(
            DualKeyMap<String, String, CustomRemoteKey> mCustomRemoteKeysMap_Pos, View view, boolean reset) {
        // Binds one key view for the main remote layout. A TouchTextView gets a name with an icon
        // above it, and a TouchImageView gets either an icon selector or a name over a circle.
        if (view == null || mCustomRemoteKeysMap_Pos == null) {
            Logger.logDebug("view or map is null");
            return;
        }
        // The tag must be a String position such as "pos_1". A tag of another type makes this cast
        // throw ClassCastException.
        String pos = (String) view.getTag();
        CustomRemoteKey customRemoteKey = mCustomRemoteKeysMap_Pos.lookup(pos);

        if (customRemoteKey == null) {
            Logger.logDebug("customRemoteKey is null , pos is " + pos);
            // An empty slot is disabled only when reset is true. With reset false the view keeps
            // whatever enabled state it had before, so a rebind after keys change should pass
            // true.
            if (reset) view.setEnabled(false);
            return;
        }
        // Enabled state comes from the infrared data, not from the saved key. A saved key whose
        // code has no pulse shows its label but cannot be pressed.
        view.setEnabled(isKeyAvailable(customRemoteKey.getRemoteKey()));
        // 设置按键名称或者图标
        if (view instanceof TouchTextView) {
            TextView tv = (TouchTextView) view;
            tv.setText(customRemoteKey.getRemoteKeyName());
            Drawable drawable;
            String remoteKey = customRemoteKey.getRemoteKey();
            // "menu" and "homepage" share one top icon here, while the image-view branch below
            // gives them separate selectors.
            if (TextUtils.equals(remoteKey, "menu") || TextUtils.equals(remoteKey, "homepage")) {
                drawable = TmApp.getInstance().getResources().getDrawable(R.drawable.common_remote_menu_top);
            } else if (TextUtils.equals(remoteKey, "back")) {
                drawable = TmApp.getInstance().getResources().getDrawable(R.drawable.common_remote_back_top);
            } else if (TextUtils.equals(remoteKey, "mute")) {
                drawable = TmApp.getInstance().getResources().getDrawable(R.drawable.common_remote_mute_top);
            } else if (TextUtils.equals(remoteKey, "BINDPOWER")) {
                drawable = TmApp.getInstance().getResources().getDrawable(R.drawable.remote_common_power_3);
            } else {
                // Other keys take their icon from RemoteIconUtils, keyed by the remote key name.
                drawable = TmApp.getInstance().getResources().getDrawable(RemoteIconUtils.getRemoteIcon(customRemoteKey.getRemoteKey()));
            }
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // setCompoundDrawables draws the drawable with whatever bounds it already has, which
            // is why the bounds are set from the minimum size first.
            tv.setCompoundDrawables(null, drawable, null, null);// 设置顶部图标
        } else if (view instanceof TouchImageView) {
            TouchImageView iv = (TouchImageView) view;
            // The four navigation keys show a selector image and clear the text. Any other key,
            // including BINDPOWER, shows its name over the generic circle selector.
            if (TextUtils.equals(customRemoteKey.getRemoteKey(), "mute")) {
                iv.setText("");
                iv.setImageResource(R.drawable.remote_mute_selector);
            } else if (TextUtils.equals(customRemoteKey.getRemoteKey(), "back")) {
                iv.setText("");
                iv.setImageResource(R.drawable.remote_cir_back_selector);
            } else if (TextUtils.equals(customRemoteKey.getRemoteKey(), "homepage")) {
                iv.setText("");
                iv.setImageResource(R.drawable.remote_box_home_selector);
            } else if (TextUtils.equals(customRemoteKey.getRemoteKey(), "menu")) {
                iv.setText("");
                iv.setImageResource(R.drawable.remote_box_menu_selector);
            } else {
                iv.setText(customRemoteKey.getRemoteKeyName());
                iv.setImageResource(R.drawable.remote_circle_selector);
            }
        }
    }

    /**
     * 绑定图标按键
     *
     * @param mMap
     * @param view  需要绑定的按键
     * @param reset 是否重置可用性
     */
    public static void bindImageKeyView(
            DualKeyMap<String, String, CustomRemoteKey> mMap, View view, boolean reset) {
        // Binds an icon key. It shows the RemoteIconUtils icon when one exists, otherwise it falls
        // back to the key name as text.
        if (view == null || mMap == null) {
            Logger.logDebug("view or map is null");
            return;
        }
        String pos = (String) view.getTag();
        CustomRemoteKey customRemoteKey = mMap.lookup(pos);

        if (customRemoteKey == null) {
            Logger.logDebug("customRemoteKey is null , pos is " + pos);
            if (reset) view.setEnabled(false);
            return;
        }
        view.setEnabled(isKeyAvailable(customRemoteKey.getRemoteKey()));
        // 设置按键名称或者图标
        if (view instanceof TouchImageView) {
            TouchImageView iv = (TouchImageView) view;
            int remoteIcon = RemoteIconUtils.getRemoteIcon(customRemoteKey.getRemoteKey());
            // remote_common_replace is the placeholder icon. When it is returned, the name is
            // shown instead and the image is cleared, so the view never shows the placeholder and
            // text together.
            if (remoteIcon != R.drawable.remote_common_replace) {
                iv.setImageResource(remoteIcon);
                iv.setText("");
            } else {
                iv.setText(customRemoteKey.getRemoteKeyName());
                iv.setImageDrawable(null);
            }
        }
    }

    /**
     * 绑定文字按键
     *
     * @param mMap
     * @param view  需要绑定的按键
     * @param reset 是否重置可用性
     */
    public static void bindTextKeyView(
            DualKeyMap<String, String, CustomRemoteKey> mMap, View view, boolean reset) {
        // Binds a plain text key. It uses the same lookup, reset and enable rules as the other
        // bind methods, then sets only the key name.
        if (view == null || mMap == null) {
            Logger.logDebug("view or map is null");
            return;
        }
        String pos = (String) view.getTag();
        CustomRemoteKey customRemoteKey = mMap.lookup(pos);

        if (customRemoteKey == null) {
            Logger.logDebug("customRemoteKey is null , pos is " + pos);
            if (reset) view.setEnabled(false);
            return;
        }
        view.setEnabled(isKeyAvailable(customRemoteKey.getRemoteKey()));
        // 设置按键名称或者图标
        if (view instanceof TouchTextView) {
            TouchTextView iv = (TouchTextView) view;
            iv.setText(customRemoteKey.getRemoteKeyName());
        }
    }

    /**
     * 绑定标签按键
     *
     * @param mMap
     * @param view  需要绑定的按键
     * @param reset 是否重置可用性
     */
    public static void bindLabelKeyView(
            DualKeyMap<String, String, CustomRemoteKey> mMap, View view, boolean reset) {
        // Binds a label key. Like bindTextKeyView, only a TouchTextView gets the key name, and
        // other view types are just enabled or disabled.
        if (view == null || mMap == null) {
            Logger.logDebug("view or map is null");
            return;
        }
        String pos = (String) view.getTag();
        CustomRemoteKey customRemoteKey = mMap.lookup(pos);

        if (customRemoteKey == null) {
            Logger.logDebug("customRemoteKey is null , pos is " + pos);
            if (reset) view.setEnabled(false);
            return;
        }
        view.setEnabled(isKeyAvailable(customRemoteKey.getRemoteKey()));
        // 设置按键名称或者图标
        if (view instanceof TouchTextView) {
            TouchTextView iv = (TouchTextView) view;
            iv.setText(customRemoteKey.getRemoteKeyName());
        }
    }

    /**
     * 绑定模式类按键
     *
     * @param mMap
     * @param view  需要绑定的按键
     * @param reset 是否重置可用性
     */
    public static void bindModeKeyView(
            DualKeyMap<String, String, CustomRemoteKey> mMap, View view, boolean reset) {
        // Binds a mode-type key. It sets the name plus a top icon chosen from the five remote keys
        // that getModeKeys can produce.
        if (view == null || mMap == null) {
            Logger.logDebug("view or map is null");
            return;
        }
        String pos = (String) view.getTag();
        CustomRemoteKey customRemoteKey = mMap.lookup(pos);

        if (customRemoteKey == null) {
            Logger.logDebug("customRemoteKey is null , pos is " + pos);
            if (reset) view.setEnabled(false);
            return;
        }
        view.setEnabled(isKeyAvailable(customRemoteKey.getRemoteKey()));
        // 设置按键名称或者图标
        if (view instanceof TouchTextView) {
            String remoteKey = customRemoteKey.getRemoteKey();
            TextView tv = (TouchTextView) view;
            tv.setText(customRemoteKey.getRemoteKeyName());
            Drawable drawable;
            // The compared strings must match the remote key names exactly, for example "medium
            // temperature insulation" with its spaces, or the placeholder icon is used.
            if (TextUtils.equals(remoteKey, "mode")) {
                drawable = TmApp.getInstance().getResources().getDrawable(R.drawable.common_remote_mode);
            } else if (TextUtils.equals(remoteKey, "reservation")) {
                drawable = TmApp.getInstance().getResources().getDrawable(R.drawable.common_remote_reservation);
            } else if (TextUtils.equals(remoteKey, "medium temperature insulation")) {
                drawable = TmApp.getInstance().getResources().getDrawable(R.drawable.common_remote_insulation);
            } else if (TextUtils.equals(remoteKey, "set")) {
                drawable = TmApp.getInstance().getResources().getDrawable(R.drawable.common_remote_set);
            } else if (TextUtils.equals(remoteKey, "ok")) {
                drawable = TmApp.getInstance().getResources().getDrawable(R.drawable.common_remote_ok);
            } else {
                // Any remote key not listed, such as one added later from filterKeys, gets the
                // placeholder icon under its name.
                drawable = TmApp.getInstance().getResources().getDrawable(R.drawable.remote_common_replace);
            }
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, drawable, null, null);// 设置顶部图标
        }
    }

    /**
     * 获得基础类型的默认按键
     */
    public static List<CustomRemoteKey> getBasicKeys() {
        // Default basic layout: "menu" at pos_1 and "back" at pos_2, each only if the infrared
        // data has it, labelled with the infrared key's fname.
        Device device = DeviceManager.getInstance().getOrCreateDevice();
        IrData ird = DeviceManager.getInstance().getPannel().getIrData();
        // Indexes the infrared keys by fkey. If two keys share an fkey, the later one replaces the
        // earlier in the HashMap. Every generator below builds the same index.
        HashMap<String, IrData.IrKey> mapIrKeycode = new HashMap<>();
        List<IrData.IrKey> listChannelKeys = ird.keys;
        for (int i = 0; i < listChannelKeys.size(); i++) {
            IrData.IrKey irKey = listChannelKeys.get(i);
            mapIrKeycode.put(listChannelKeys.get(i).fkey, irKey);
        }

        List<CustomRemoteKey> basicKeyList = new ArrayList<>();

        // Slots are fixed, so a device without "menu" yields just "back" at pos_2 and leaves pos_1
        // empty.
        if (hasKey(mapIrKeycode, "menu"))
            basicKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "1", "menu", mapIrKeycode.get("menu").fname));
        if (hasKey(mapIrKeycode, "back"))
            basicKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "2", "back", mapIrKeycode.get("back").fname));
        return basicKeyList;
    }

    /**
     * 获得电视类型的默认按键
     */
    public static List<CustomRemoteKey> getTvKeys() {
        // Default TV layout. Labels come from string resources rather than the infrared fname, and
        // some slots fall back to a second key name when the first is absent.
        Device device = DeviceManager.getInstance().getOrCreateDevice();
        IrData ird = DeviceManager.getInstance().getPannel().getIrData();
        HashMap<String, IrData.IrKey> mapIrKeycode = new HashMap<>();
        List<IrData.IrKey> listChannelKeys = ird.keys;
        for (int i = 0; i < listChannelKeys.size(); i++) {
            IrData.IrKey irKey = listChannelKeys.get(i);
            mapIrKeycode.put(listChannelKeys.get(i).fkey, irKey);
        }

        List<CustomRemoteKey> tvKeyList = new ArrayList<>();

        // pos_1 takes "menu", or "homepage" when there is no menu. Both get the same menu label.
        if (hasKey(mapIrKeycode, "menu"))
            tvKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "1", "menu", TmApp.getInstance().getResources().getString(R.string.content_desc_menu)));
        else if (hasKey(mapIrKeycode, "homepage"))
            tvKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "1", "homepage", TmApp.getInstance().getResources().getString(R.string.content_desc_menu)));
        // pos_2 takes "last", or "look back" as a fallback, each with its own label.
        if (hasKey(mapIrKeycode, "last"))
            tvKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "2", "last", TmApp.getInstance().getResources().getString(R.string.content_text_alternate)));
        else if (hasKey(mapIrKeycode, "look back"))
            tvKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "2", "look back", TmApp.getInstance().getResources().getString(R.string.text_teststb_lookback)));
        if (hasKey(mapIrKeycode, "mute"))
            tvKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "3", "mute", TmApp.getInstance().getResources().getString(R.string.content_text_silence)));
        if (hasKey(mapIrKeycode, "back"))
            tvKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "4", "back", TmApp.getInstance().getResources().getString(R.string.content_desc_back)));
        else if (hasKey(mapIrKeycode, "exit"))
            tvKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "4", "exit", TmApp.getInstance().getResources().getString(R.string.is_exit)));
        // 电视电源键总是添加
        tvKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "5", "BINDPOWER", "\u7535\u89c6\u673a"));
        // Because BINDPOWER is always added at pos_5 and isKeyAvailable always accepts it, this
        // list is never empty and its power slot is always enabled.
        return tvKeyList;
    }

    /**
     * 获得输入源类型的默认按键
     */
    public static List<CustomRemoteKey> getInputKeys() {
        // Default input-source layout with five fixed slots, labelled with the infrared fname.
        Device device = DeviceManager.getInstance().getOrCreateDevice();
        IrData ird = DeviceManager.getInstance().getPannel().getIrData();
        HashMap<String, IrData.IrKey> mapIrKeycode = new HashMap<>();
        List<IrData.IrKey> listChannelKeys = ird.keys;
        for (int i = 0; i < listChannelKeys.size(); i++) {
            IrData.IrKey irKey = listChannelKeys.get(i);
            mapIrKeycode.put(listChannelKeys.get(i).fkey, irKey);
        }

        List<CustomRemoteKey> inputKeyList = new ArrayList<>();

        if (hasKey(mapIrKeycode, "input"))
            inputKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "1", "input", mapIrKeycode.get("input").fname));
        if (hasKey(mapIrKeycode, "menu"))
            inputKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "2", "menu", mapIrKeycode.get("menu").fname));
        // pos_3 holds "back", or "exit" when there is no back key. A device with both gets only
        // back here.
        if (hasKey(mapIrKeycode, "back"))
            inputKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "3", "back", mapIrKeycode.get("back").fname));
        else if (hasKey(mapIrKeycode, "exit"))
            inputKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "3", "exit", mapIrKeycode.get("exit").fname));
        if (hasKey(mapIrKeycode, "homepage"))
            inputKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "4", "homepage", mapIrKeycode.get("homepage").fname));
        if (hasKey(mapIrKeycode, "mute"))
            inputKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "5", "mute", mapIrKeycode.get("mute").fname));
        return inputKeyList;
    }

    /**
     * 获得录制类型的默认按键
     */
    private static List<CustomRemoteKey> getRecordKeys() {
        // Default recording layout. It is driven by an ordered name array instead of one branch
        // per key.
        Device device = DeviceManager.getInstance().getOrCreateDevice();
        IrData ird = DeviceManager.getInstance().getPannel().getIrData();
        HashMap<String, IrData.IrKey> mapIrKeycode = new HashMap<>();
        List<IrData.IrKey> listChannelKeys = ird.keys;
        for (int i = 0; i < listChannelKeys.size(); i++) {
            IrData.IrKey irKey = listChannelKeys.get(i);
            mapIrKeycode.put(listChannelKeys.get(i).fkey, irKey);
        }
        // The array index fixes each slot: index i becomes pos_(i+1). These six names are also the
        // six CameraKeyIcon constants, so every generated key has a camera icon.
        String[] recordKeysArray = {
                "record",
                "stop",
                "play",
                "near",
                "far",
                "delete"
        };
        List<CustomRemoteKey> recordKeyList = new ArrayList<>();
        for (int i = 0; i < recordKeysArray.length; i++) {
            String keyItem = recordKeysArray[i];
            if (hasKey(mapIrKeycode, keyItem)) {
                // A missing key leaves a gap rather than shifting the others. Without "stop",
                // "play" is still pos_3 and pos_2 stays empty.
                recordKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + (i + 1), keyItem, mapIrKeycode.get(keyItem).fname));
            }
        }
        return recordKeyList;
    }

    /**
     * 获得模式类型的默认按键
     */
    private static List<CustomRemoteKey> getModeKeys() {
        // Default mode layout, built the same way as getRecordKeys. "mode" is pos_1 through "ok"
        // at pos_5, and the names match the icons in bindModeKeyView.
        Device device = DeviceManager.getInstance().getOrCreateDevice();
        IrData ird = DeviceManager.getInstance().getPannel().getIrData();
        HashMap<String, IrData.IrKey> mapIrKeycode = new HashMap<>();
        List<IrData.IrKey> listChannelKeys = ird.keys;
        for (int i = 0; i < listChannelKeys.size(); i++) {
            IrData.IrKey irKey = listChannelKeys.get(i);
            mapIrKeycode.put(listChannelKeys.get(i).fkey, irKey);
        }
        String[] modeKeysArray = {
                "mode",
                "reservation",
                "medium temperature insulation",
                "set",
                "ok"
        };
        List<CustomRemoteKey> modeKeyList = new ArrayList<>();
        for (int i = 0; i < modeKeysArray.length; i++) {
            String keyItem = modeKeysArray[i];
            if (hasKey(mapIrKeycode, keyItem)) {
                modeKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + (i + 1), keyItem, mapIrKeycode.get(keyItem).fname));
            }
        }
        return modeKeyList;
    }

    /**
     * 获得DVD按键
     */
    public static List<CustomRemoteKey> getDvdKeys() {
        // Default DVD layout with ten fixed slots from "eject" at pos_1 to "next" at pos_10. Each
        // is added only when present and is labelled with its infrared fname.
        Device device = DeviceManager.getInstance().getOrCreateDevice();
        IrData ird = DeviceManager.getInstance().getPannel().getIrData();
        HashMap<String, IrData.IrKey> mapIrKeycode = new HashMap<>();
        List<IrData.IrKey> listChannelKeys = ird.keys;
        for (int i = 0; i < listChannelKeys.size(); i++) {
            IrData.IrKey irKey = listChannelKeys.get(i);
            mapIrKeycode.put(listChannelKeys.get(i).fkey, irKey);
        }

        List<CustomRemoteKey> dvdKeyList = new ArrayList<>();

        if (hasKey(mapIrKeycode, "eject"))
            dvdKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "1", "eject", mapIrKeycode.get("eject").fname));
        if (hasKey(mapIrKeycode, "menu"))
            dvdKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "2", "menu", mapIrKeycode.get("menu").fname));
        if (hasKey(mapIrKeycode, "mute"))
            dvdKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "3", "mute", mapIrKeycode.get("mute").fname));
        if (hasKey(mapIrKeycode, "play"))
            dvdKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "4", "play", mapIrKeycode.get("play").fname));
        if (hasKey(mapIrKeycode, "pause"))
            dvdKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "5", "pause", mapIrKeycode.get("pause").fname));
        if (hasKey(mapIrKeycode, "stop"))
            dvdKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "6", "stop", mapIrKeycode.get("stop").fname));
        if (hasKey(mapIrKeycode, "rewind"))
            dvdKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "7", "rewind", mapIrKeycode.get("rewind").fname));
        if (hasKey(mapIrKeycode, "fast_forward"))
            dvdKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "8", "fast_forward", mapIrKeycode.get("fast_forward").fname));
        if (hasKey(mapIrKeycode, "previous"))
            dvdKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "9", "previous", mapIrKeycode.get("previous").fname));
        if (hasKey(mapIrKeycode, "next"))
            dvdKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "10", "next", mapIrKeycode.get("next").fname));
        return dvdKeyList;
    }

    /**
     * 获得空调模式的默认按键
     */
    public static List<CustomRemoteKey> getAcModeKeys() {
        // Default layout for the air-conditioner mode group: timing, swing, fan_speed and
        // swing_mode at pos_1 to pos_4. fan_speed sits at pos_3 here but at pos_2 in getAcKeys.
        Device device = DeviceManager.getInstance().getOrCreateDevice();
        IrData ird = DeviceManager.getInstance().getPannel().getIrData();
        HashMap<String, IrData.IrKey> mapIrKeycode = new HashMap<>();
        List<IrData.IrKey> listChannelKeys = ird.keys;
        for (int i = 0; i < listChannelKeys.size(); i++) {
            IrData.IrKey irKey = listChannelKeys.get(i);
            mapIrKeycode.put(listChannelKeys.get(i).fkey, irKey);
        }

        List<CustomRemoteKey> dvdKeyList = new ArrayList<>();

        if (hasKey(mapIrKeycode, "timing"))
            dvdKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "1", "timing", mapIrKeycode.get("timing").fname));
        if (hasKey(mapIrKeycode, "swing"))
            dvdKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "2", "swing", mapIrKeycode.get("swing").fname));
        if (hasKey(mapIrKeycode, "fan_speed"))
            dvdKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "3", "fan_speed", mapIrKeycode.get("fan_speed").fname));
        if (hasKey(mapIrKeycode, "swing_mode"))
            dvdKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "4", "swing_mode", mapIrKeycode.get("swing_mode").fname));
        return dvdKeyList;
    }

    /**
     * 获得机顶盒业务类型的默认按键
     */
    public static List<CustomRemoteKey> getBoxNavKeys() {
        // Default set-top-box navigation layout: back, homepage and menu at pos_1 to pos_3 when
        // present.
        Device device = DeviceManager.getInstance().getOrCreateDevice();
        IrData ird = DeviceManager.getInstance().getPannel().getIrData();
        HashMap<String, IrData.IrKey> mapIrKeycode = new HashMap<>();
        List<IrData.IrKey> listChannelKeys = ird.keys;
        for (int i = 0; i < listChannelKeys.size(); i++) {
            IrData.IrKey irKey = listChannelKeys.get(i);
            mapIrKeycode.put(listChannelKeys.get(i).fkey, irKey);
        }

        List<CustomRemoteKey> boxNavKeyList = new ArrayList<>();

        if (hasKey(mapIrKeycode, "back"))
            boxNavKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "1", "back", mapIrKeycode.get("back").fname));
        if (hasKey(mapIrKeycode, "homepage"))
            boxNavKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "2", "homepage", mapIrKeycode.get("homepage").fname));
        if (hasKey(mapIrKeycode, "menu"))
            boxNavKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "3", "menu", mapIrKeycode.get("menu").fname));
        //盒子电源键添加特殊配置
        boxNavKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "4", "BINDPOWER", TmApp.getInstance().getResources().getString(R.string.content_text_tvplayer)));
        // The power key is always added at pos_4 under a string-resource label, so this list
        // always has at least one entry.
        return boxNavKeyList;
    }

    /**
     * 获得数字控制的默认按键
     */
    public static List<CustomRemoteKey> getNumberKeys() {
        // Default number layout, covering only the digits "1" to "4" at the slot with the same
        // number, for example "3" at pos_3.
        Device device = DeviceManager.getInstance().getOrCreateDevice();
        IrData ird = DeviceManager.getInstance().getPannel().getIrData();
        HashMap<String, IrData.IrKey> mapIrKeycode = new HashMap<>();
        List<IrData.IrKey> listChannelKeys = ird.keys;
        for (int i = 0; i < listChannelKeys.size(); i++) {
            IrData.IrKey irKey = listChannelKeys.get(i);
            mapIrKeycode.put(listChannelKeys.get(i).fkey, irKey);
        }

        List<CustomRemoteKey> numberKeysList = new ArrayList<>();

        if (hasKey(mapIrKeycode, "1"))
            numberKeysList.add(new CustomRemoteKey(device.getType(), tagPrefix + "1", "1", mapIrKeycode.get("1").fname));
        if (hasKey(mapIrKeycode, "2"))
            numberKeysList.add(new CustomRemoteKey(device.getType(), tagPrefix + "2", "2", mapIrKeycode.get("2").fname));
        if (hasKey(mapIrKeycode, "3"))
            numberKeysList.add(new CustomRemoteKey(device.getType(), tagPrefix + "3", "3", mapIrKeycode.get("3").fname));
        if (hasKey(mapIrKeycode, "4"))
            numberKeysList.add(new CustomRemoteKey(device.getType(), tagPrefix + "4", "4", mapIrKeycode.get("4").fname));
        return numberKeysList;
    }

    /**
     * 当前按键是否可用
     *
     * @param keyName
     * @return
     */
    private static boolean isKeyAvailable(String keyName) {
        // The three power names count as available without checking infrared data. BINDPOWER keys
        // are generated with no matching infrared entry, so without this check they would be
        // disabled.
        if ("tv_power".equals(keyName)
                || "power".equals(keyName)
                || "BINDPOWER".equals(keyName)) {
            return true;
        }
        // Otherwise a key is usable only if some infrared key has the same fkey and a non-null
        // pulse. A matching key with no pulse, or no match at all, gives false. keyName must be
        // non-null once the list has entries.
        List<IrData.IrKey> keys = DeviceManager.getInstance().getPannel().getIrData().keys;
        for (IrData.IrKey k : keys) {
            if (keyName.equals(k.fkey) && k.pulse != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 绑定空调按键
     *
     * @param mCustomRemoteKeysMap_Pos
     * @param view                     需要绑定的按键
     * @param reset                    是否重置可用性
     */
    public static void bindKeyView(
            DualKeyMap<String, String, CustomRemoteKey> mCustomRemoteKeysMap_Pos, View view, boolean reset) {
        // Binds an air-conditioner key. It sets the name and a top icon chosen from the six remote
        // keys that getAcKeys produces.
        if (view == null || mCustomRemoteKeysMap_Pos == null) {
            Logger.logDebug("view or map is null");
            return;
        }
        String pos = (String) view.getTag();
        CustomRemoteKey customRemoteKey = mCustomRemoteKeysMap_Pos.lookup(pos);

        if (customRemoteKey == null) {
            Logger.logDebug("customRemoteKey is null , pos is " + pos);
            if (reset) view.setEnabled(false);
            return;
        }
        view.setEnabled(isKeyAvailable(customRemoteKey.getRemoteKey()));
        // 设置按键名称或者图标
        if (view instanceof TouchTextView) {
            String remoteKey = customRemoteKey.getRemoteKey();
            TextView tv = (TouchTextView) view;
            tv.setText(customRemoteKey.getRemoteKeyName());
            Drawable drawable;
            // Keys from getAcModeKeys other than timing and fan_speed, such as "swing", fall
            // through to the placeholder icon.
            if (TextUtils.equals(remoteKey, "timing")) {
                drawable = TmApp.getInstance().getResources().getDrawable(R.drawable.common_remote_timing_key);
            } else if (TextUtils.equals(remoteKey, "fan_speed")) {
                drawable = TmApp.getInstance().getResources().getDrawable(R.drawable.common_remote_fan_speed);
            } else if (TextUtils.equals(remoteKey, "auto")) {
                drawable = TmApp.getInstance().getResources().getDrawable(R.drawable.common_remote_auto);
            } else if (TextUtils.equals(remoteKey, "sleep")) {
                drawable = TmApp.getInstance().getResources().getDrawable(R.drawable.common_remote_sleep);
            } else if (TextUtils.equals(remoteKey, "anion_ac")) {
                drawable = TmApp.getInstance().getResources().getDrawable(R.drawable.common_remote_anion);
            } else if (TextUtils.equals(remoteKey, "child lock")) {
                drawable = TmApp.getInstance().getResources().getDrawable(R.drawable.common_remote_child_lock);
            } else {
                drawable = TmApp.getInstance().getResources().getDrawable(R.drawable.remote_common_replace);
            }
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, drawable, null, null);// 设置顶部图标
        }
    }

    /**
     * 获得最精简按键
     */
    public static List<CustomRemoteKey> getMinimalKeys() {
        // Smallest default layout: "menu" at pos_1 and "mute" at pos_2, when present.
        Device device = DeviceManager.getInstance().getOrCreateDevice();
        IrData ird = DeviceManager.getInstance().getPannel().getIrData();
        HashMap<String, IrData.IrKey> mapIrKeycode = new HashMap<>();
        List<IrData.IrKey> listChannelKeys = ird.keys;
        for (int i = 0; i < listChannelKeys.size(); i++) {
            IrData.IrKey irKey = listChannelKeys.get(i);
            mapIrKeycode.put(listChannelKeys.get(i).fkey, irKey);
        }

        List<CustomRemoteKey> minimalKeyList = new ArrayList<>();
        if (hasKey(mapIrKeycode, "menu"))
            minimalKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "1", "menu", mapIrKeycode.get("menu").fname));
        if (hasKey(mapIrKeycode, "mute"))
            minimalKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "2", "mute", mapIrKeycode.get("mute").fname));

        return minimalKeyList;
    }


    /**
     * Linear scan that returns the first constant whose name() equals name exactly, case included.
     * It returns null when nothing matches, when values is empty, or when name is null.
     */
    static <T extends Enum> T findEnumByName(T[] values, String name) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].name().equals(name))
                return values[i];
        }
        return null;
    }

    private static boolean hasKey(HashMap<String, IrData.IrKey> mapIrKeycode, String key) {

        // A key counts as present only when the index holds a non-null entry for it.
        return mapIrKeycode.get(key) != null;
    }

    /**
     * 摄像头
     *
     * @param mMap
     * @param tv
     * @param reset
     */
    public static void bindCameraKeyView(DualKeyMap<String, String, CustomRemoteKey> mMap, TouchTextView tv, boolean reset) {
        // Binds a camera key. It shows the key name with a top icon taken from CameraKeyIcon by
        // exact name, for example "play" gives selector_remoter_camera_play and "pause" gives the
        // placeholder.
        if (tv == null || mMap == null) {
            Logger.logDebug("view or map is null");
            return;
        }
        String pos = (String) tv.getTag();
        CustomRemoteKey customRemoteKey = mMap.lookup(pos);

        if (customRemoteKey == null) {
            Logger.logDebug("customRemoteKey is null , pos is " + pos);
            if (reset) tv.setEnabled(false);
            return;
        }
        tv.setEnabled(isKeyAvailable(customRemoteKey.getRemoteKey()));
        // 设置按键名称或者图标
        if (tv instanceof TouchTextView && customRemoteKey != null) {
            TouchTextView tvc = tv;
            tvc.setText(customRemoteKey.getRemoteKeyName());
            CameraKeyIcon cameraKeyIcon = findEnumByName(CameraKeyIcon.values(), customRemoteKey.getRemoteKey());
            // The intrinsic-bounds setter sizes the drawable itself, so no setBounds step is
            // needed here, unlike the other bind methods.
            tvc.setCompoundDrawablesWithIntrinsicBounds(0, cameraKeyIcon == null ? R.drawable.remote_common_replace : cameraKeyIcon.iconRes, 0, 0);
        }
    }

    /**
     * Constant names are compared with remote key strings by findEnumByName, so renaming a
     * constant changes which key gets its icon.
     */
    public enum CameraKeyIcon {
        record(R.drawable.selector_remoter_camera_record),
        play(R.drawable.selector_remoter_camera_play),
        stop(R.drawable.selector_remoter_camera_stop),
        near(R.drawable.selector_remoter_camera_near),
        far(R.drawable.selector_remoter_camera_far),
        delete(R.drawable.selector_remoter_camera_del);

        /**
         * Drawable resource id for the top icon of the camera key whose remote key equals this
         * constant's name.
         */
        int iconRes;

        CameraKeyIcon(int iconRes) {
            this.iconRes = iconRes;
        }
    }

    /**
     * 根据设备获取对应的按键映射，没有保存的按键时按设备类型生成默认按键并保存
     *
     * @param device
     * @param init
     * @return
     */
    public static DualKeyMap<String, String, CustomRemoteKey> buildKeyMap(Device device, boolean init) {
        // Returns the saved keys for the device if any exist. Otherwise it generates defaults from
        // the device kind, saves them and returns them, or returns null when the kind has no
        // generator.
        DualKeyMap<String, String, CustomRemoteKey> dualKeyMap = new DualKeyMap<>();
        // Saved keys are looked up by device.getType(), while defaults are chosen by
        // device.getKind().
        List<CustomRemoteKey> customRemoteKeyList = RemoteKeyDao.getInstance().getKeysByDevice(device.getType());
        // A null or empty saved list both trigger default generation, so a layout whose keys were
        // all deleted is refilled on the next build.
        if (customRemoteKeyList == null || customRemoteKeyList.isEmpty()) {
            customRemoteKeyList = getKeysByType(device.getKind());
            if (customRemoteKeyList == null) return null;
            // Saving happens before indexing, so the next call finds these keys in storage and
            // does not generate them again.
            RemoteKeyDao.getInstance().saveAll(customRemoteKeyList);
        }
        for (int i = 0; i < customRemoteKeyList.size(); i++) {
            CustomRemoteKey customRemoteKey = customRemoteKeyList.get(i);
            // Each key is indexed by position for the bind methods and by remote key name for
            // filterKeys' alias check.
            dualKeyMap.putWithAlias(customRemoteKey.getKeyPosition(), customRemoteKey.getRemoteKey(), customRemoteKey);
        }
        return dualKeyMap;
    }

    /**
     * 根据dev类型创建key列表
     *
     * @param type
     * @return
     */
    public static List<CustomRemoteKey> getKeysByType(int type) {
        // Maps a kind code to its default-key generator. Codes 1–4 and 6–12 are handled, and any
        // other code, including 5, returns null, which makes buildKeyMap return null.
        switch (type) {
            case 1:
                return RemoteKeyUtils.getTvKeys();
            case 2:
                return RemoteKeyUtils.getInputKeys();
            case 3:
                return RemoteKeyUtils.getBoxNavKeys();
            case 4:
                return RemoteKeyUtils.getDvdKeys();
            case 6:
                return RemoteKeyUtils.getBasicKeys();
            case 7:
                return RemoteKeyUtils.getMinimalKeys();
            case 8:
                return RemoteKeyUtils.getAcModeKeys();
            case 9:
                return RemoteKeyUtils.getRecordKeys();
            case 10:
                return RemoteKeyUtils.getNumberKeys();
            case 11:
                return RemoteKeyUtils.getAcKeys();
            case 12:
                return RemoteKeyUtils.getModeKeys();
        }
        return null;
    }


    /**
     * 获得空调默认按键
     */
    public static List<CustomRemoteKey> getAcKeys() {
        // Default air-conditioner layout with six fixed slots, timing at pos_1 through "child
        // lock" at pos_6. The names match the icon cases in bindKeyView.
        Device device = DeviceManager.getInstance().getOrCreateDevice();
        IrData ird = DeviceManager.getInstance().getPannel().getIrData();
        HashMap<String, IrData.IrKey> mapIrKeycode = new HashMap<>();
        List<IrData.IrKey> listChannelKeys = ird.keys;
        for (int i = 0; i < listChannelKeys.size(); i++) {
            IrData.IrKey irKey = listChannelKeys.get(i);
            mapIrKeycode.put(listChannelKeys.get(i).fkey, irKey);
        }

        List<CustomRemoteKey> dvdKeyList = new ArrayList<>();

        // Each key is added only when the infrared index has it and is labelled with that key's
        // fname. Absent keys leave their slot empty.
        if (hasKey(mapIrKeycode, "timing"))
            dvdKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "1", "timing", mapIrKeycode.get("timing").fname));
        if (hasKey(mapIrKeycode, "fan_speed"))
            dvdKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "2", "fan_speed", mapIrKeycode.get("fan_speed").fname));
        if (hasKey(mapIrKeycode, "auto"))
            dvdKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "3", "auto", mapIrKeycode.get("auto").fname));
        if (hasKey(mapIrKeycode, "sleep"))
            dvdKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "4", "sleep", mapIrKeycode.get("sleep").fname));
        if (hasKey(mapIrKeycode, "anion_ac"))
            dvdKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "5", "anion_ac", mapIrKeycode.get("anion_ac").fname));
        if (hasKey(mapIrKeycode, "child lock"))
            dvdKeyList.add(new CustomRemoteKey(device.getType(), tagPrefix + "6", "child lock", mapIrKeycode.get("child lock").fname));
        return dvdKeyList;
    }


}
