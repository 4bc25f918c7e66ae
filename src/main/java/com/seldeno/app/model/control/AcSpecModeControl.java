/*
 * Manages a device's custom air conditioner modes stored through the AcSpecModeDao, running each
 * database call in a KKTask bound to the owner and passing the result to a UICallback. When a
 * device has no stored modes, getModeList builds two preset modes by driving a BaseACManager into
 * set states, saves them, and returns them with their new ids. getACStateDesc turns the manager's
 * current state into a space-separated line of text using EB, and the presets store that text as
 * their description.
 */
package com.seldeno.app.model.control;

import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.lifecycle.LifecycleOwner;

import com.hzy.tvmao.BaseACManager;
import com.seldeno.app.R;
import com.seldeno.app.model.KKDataBase;
import com.seldeno.app.model.entity.AcSpecMode;
import com.seldeno.app.utils.task.BackgroudTask;
import com.seldeno.app.utils.task.KKTask;
import com.seldeno.app.utils.task.UICallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 空调自定义模式的增删改查
 */
public class AcSpecModeControl extends KKBaseControl {

    public AcSpecModeControl(LifecycleOwner owner) {
        super(owner);
    }

    /**
     * Builds the two presets by changing the given manager's state and taking a string snapshot
     * after each setup, then restores the state it had on entry; with no manager it returns an
     * empty list.
     */
    private List<AcSpecMode> genPreAcMode(int did, BaseACManager acManagerV2) {
        if (acManagerV2 == null) {
            return new ArrayList<>();
        }
        // Read before any change, because every step below alters the manager and the end of the
        // method puts this state back.
        String fallbackState = acManagerV2.getACStateV2InString();

        // 设置 26度　为例
        acManagerV2.changePowerState(0);
        acManagerV2.changeACTargetModel(0);
        acManagerV2.setTargetTemp(26);
        acManagerV2.setTargetWindSpeed(1);

        // 切换扩展按键 22 的状态
        if (acManagerV2.isExpandCanUse(22)) {
            // Toggled once, and only when the manager reports key 22 as usable.
            acManagerV2.changeExpandKeyState(22);
        }

        AcSpecMode model1 = new AcSpecMode();
        model1.setName(getContext().getResources().getString(R.string.ac_preset_comfort));
        model1.setAcstate(acManagerV2.getACStateV2InString());
        model1.setDesc(getACStateDesc(acManagerV2, getContext().getResources()));
        model1.setDid(did);
        // 设置 22度, 最大风速
        acManagerV2.setTargetTemp(22);
        acManagerV2.setWindSpeedLevel(acManagerV2.getMaxWindSpeedLevel());

        AcSpecMode model2 = new AcSpecMode();

        // 循环切换扩展按键 22, 直到关闭
        if (acManagerV2.isExpandCanUse(22)) {
            // Toggles key 22 until its state reads 0 or the counter passes 6; loop runs from 1 to
            // 7, so at most seven toggles happen even if the state never reaches 0.
            int preState;
            int loop = 0;
            do {
                acManagerV2.changeExpandKeyState(22);
                preState = acManagerV2.getExpandKeyState(22);
                loop++;
            } while (preState > 0 && loop <= 6);
        }

        model2.setName(getContext().getResources().getString(R.string.ac_preset_quick_cool));
        model2.setAcstate(acManagerV2.getACStateV2InString());
        model2.setDesc(getACStateDesc(acManagerV2, getContext().getResources()));
        model2.setDid(did);

        acManagerV2.setACStateV2FromString(fallbackState);
        return Arrays.asList(model1, model2);
    }

    // 获取空调状态对应的描述
    public static String getACStateDesc(BaseACManager acManagerV2, Resources res) {
        // Only the locale's language is compared with English, so any English region counts; the
        // flag decides whether wind and swing words keep their inner spaces.
        Configuration conf = res.getConfiguration();
        final Locale locale = conf.locale;
        final boolean isEn = Locale.ENGLISH.getLanguage().equals(locale.getLanguage());
        EB eb = new EB(isEn);
        // Mode types 0 to 4 each add one mode name; any other value adds nothing, but the
        // separator below is still appended, so the text then starts with a space.
        switch (acManagerV2.getCurModelType()) {
            case 0:
                eb.append(res.getString(R.string.ac_mode_cool));
                break;
            case 1:
                eb.append(res.getString(R.string.ac_mode_heat));
                break;
            case 2:
                eb.append(res.getString(R.string.ac_mode_auto));
                break;
            case 3:
                eb.append(res.getString(R.string.ac_mode_fan));
                break;
            case 4:
                eb.append(res.getString(R.string.ac_mode_dry));
                break;
            default:
                break;
        }

        // 模式之后加个空格
        eb.appendSep();

        // 温度与单位之间不加分割符
        eb.append(acManagerV2.getCurTemp(), "℃");

        // A negative speed or up-down direction means that part is left out of the text.
        int ws = acManagerV2.getCurWindSpeed();
        int uds = acManagerV2.getCurUDDirect();

        // 风速
        String[] windlevels = res.getStringArray(R.array.ac_wind_speed);
        String windlevel = "";
        if (ws >= 0) {
            // The modulo keeps the index inside the array, e.g. with four names a speed of 5 picks
            // index 1.
            windlevel = windlevels[ws % windlevels.length];
            eb.appendSep();
            if (!isEn) {
                // 非英文需要去掉中间的空格
                windlevel = windlevel.replace(" ", "");
            }
            eb.append(windlevel);
        }

        String au = "";
        // 上下风
        if (uds >= 0) {
            // A positive direction is formatted into the angle string; zero uses the auto swing
            // string.
            if (uds > 0) {
                au = String.format(res.getString(R.string.ac_swing_ud_angle), uds);
            } else {
                au = res.getString(R.string.ac_swing_ud_auto);
            }
            eb.appendSep();
            if (!isEn) {
                au = au.replace(" ", "");
            }
            eb.append(au);
        }

        if (acManagerV2.isTimingBeenSet()) {
            // Power state 0 selects the timing-on text and any other value the timing-off text,
            // followed directly by the display time.
            int pwrid = acManagerV2.getPowerState() == 0 ? R.string.ac_timing_on : R.string.ac_timing_off;
            eb.appendSep();
            eb.append(res.getString(pwrid))
                    .append(acManagerV2.getDisplayTime());
        }

        // 看看 有没有拓展按钮
        if (acManagerV2.isExpandCanUse(22)
                && acManagerV2.getExpandKeyState(22) > 0) {
            eb.appendSep();
            // English puts a space between the two words; other languages join them directly.
            eb.append(res.getString(R.string.ac_ext_strong) + (isEn ? " " : "") + res.getString(R.string.ac_ext_wind));
        }

        return eb.toString();
    }

    public void addMode(int did, String name, String desc, String acState, UICallback<AcSpecMode> callback) {
        new KKTask<AcSpecMode>(getOwner())
                .setBackgroudTask(new BackgroudTask<AcSpecMode>() {
                    @Override
                    public AcSpecMode doInBackgroud() {
                        AcSpecMode acSpecMode = new AcSpecMode();
                        acSpecMode.setDid(did);
                        acSpecMode.setName(name);
                        acSpecMode.setDesc(desc);
                        acSpecMode.setAcstate(acState);
                        // The id returned by addMode is narrowed to int and stored as acmid, so
                        // the callback gets the mode with its new id.
                        acSpecMode.setAcmid((int) KKDataBase.getInstance().getAcSpecModeDao().addMode(acSpecMode));
                        return acSpecMode;
                    }
                })
                .setUICallback(callback)
                .exec();
    }

    public void deleteMode(AcSpecMode acSpecMode, UICallback callback) {
        new KKTask<AcSpecMode>(getOwner())
                .setBackgroudTask(new BackgroudTask() {
                    @Override
                    public Object doInBackgroud() {
                        KKDataBase.getInstance().getAcSpecModeDao().deleteMode(acSpecMode);
                        return null;
                    }
                })
                .setUICallback(callback)
                .exec();
    }

    public void getModeList(int did, BaseACManager acManagerV2, UICallback<List<AcSpecMode>> callback) {
        new KKTask<List<AcSpecMode>>(getOwner())
                .setBackgroudTask(new BackgroudTask<List<AcSpecMode>>() {
                    @Override
                    public List<AcSpecMode> doInBackgroud() {
                        List<AcSpecMode> allMode = KKDataBase.getInstance().getAcSpecModeDao().getAllMode(did);
                        // Presets are made only when the device has no modes, so a device whose
                        // modes were all deleted gets them again on the next load.
                        if (allMode.size() == 0) {
                            // 还没有任何模式时, 生成几个预设模式给用户
                            List<AcSpecMode> preAcMode = genPreAcMode(did, acManagerV2);
                            for (AcSpecMode ms : preAcMode) {
                                // Each preset is saved first so it carries its database id before
                                // it is added to the returned list.
                                ms.setAcmid((int) KKDataBase.getInstance().getAcSpecModeDao().addMode(ms));
                            }
                            allMode.addAll(preAcMode);
                        }
                        return allMode;
                    }
                })
                .setUICallback(callback)
                .exec();
    }


    public void updateMode(AcSpecMode acSpecMode, UICallback<AcSpecMode> callback) {
        new KKTask<AcSpecMode>(getOwner())
                .setBackgroudTask(new BackgroudTask<AcSpecMode>() {
                    @Override
                    public AcSpecMode doInBackgroud() {
                        KKDataBase.getInstance().getAcSpecModeDao().update(acSpecMode);
                        return acSpecMode;
                    }
                })
                .setUICallback(callback)
                .exec();
    }


    // 拼接状态描述用的 StringBuilder
    public static class EB {
        private boolean sep;
        private StringBuilder buffer;

        public EB(boolean shouldSep) {
            buffer = new StringBuilder();
            sep = shouldSep;
        }

        private void sep() {
        }

        public EB append(int num) {
            sep();
            buffer.append(num);
            return this;
        }

        /**
         * Writes a single space and returns this so calls can be chained.
         */
        public EB appendSep() {
            buffer.append(" ");
            return this;
        }

        public String toString() {
            return buffer.toString();
        }

        /**
         * Appends each argument's string form in order with nothing between them, e.g. (26, "℃")
         * gives "26℃".
         */
        public EB append(Object... sthes) {
            sep();
            for (Object st : sthes) {
                buffer.append(st);
            }
            return this;
        }
    }
}
