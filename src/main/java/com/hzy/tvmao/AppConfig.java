/*
 * Holds the static settings read by the older screens. Source mode, load mode and dialog flags are
 * read from PreferenceStore on every call, so a stored change takes effect at the next read. Build
 * facts come from DebugConfig and KKConfig, several feature switches are fixed answers, and launch
 * opens a help or feedback page by its index in PAGES.
 */
package com.hzy.tvmao;

import android.app.Activity;
import android.content.Intent;

import com.hzy.tvmao.utils.PreferenceStore;

/**
 * Settings of the older screens: where data comes from, which build this is, and the help
 * pages they open by number.
 */
public class AppConfig {

    /**
     * Copied from DebugConfig.versionName once, when this class is initialised; it is public and
     * not final, so callers can overwrite it.
     */
    public static String versionName = DebugConfig.versionName;

    /**
     * Kept only in memory: it starts at 0 in each new process and is what getMode returns.
     */
    private static int selectedPosition = 0;

    /**
     * 0 follows connectivity, 1 always online, other values always offline (DataSource).
     */
    public static int getSourceMode() {
        // Gives 0 until a value is stored under "sourceMode".
        return PreferenceStore.getInstance().getInt("sourceMode", 0);
    }

    /**
     * 1: an online request that fails is not retried offline (DataLoader).
     */
    public static int getLoadMode() {
        return PreferenceStore.getInstance().getInt("loadMode", 0);
    }

    /**
     * Position chosen in the IR engine list of the developer screen.
     */
    public static void selectPosition(int position) {
        selectedPosition = position;
    }

    public static int getMode() {
        return selectedPosition;
    }

    public static boolean isDebugMode() {
        return DebugConfig.debugEnabled;
    }

    /**
     * Reads DebugConfig.isDebug, a different flag from the debugEnabled flag behind isDebugMode.
     */
    public static boolean isTestMode() {
        return DebugConfig.isDebug;
    }

    public static boolean isTestPanelShown() {
        return PreferenceStore.getInstance().getBoolean("testPanelShown", false);
    }

    public static void setTestPanelShown(boolean shown) {
        PreferenceStore.getInstance().putBoolean("testPanelShown", shown);
    }

    /**
     * isGlobalVersion and isChinaVersion both derive from this, so exactly one of them is true.
     */
    public static boolean isGlobal() {
        return com.seldeno.app.KKConfig.isIntlApk();
    }

    public static boolean isGlobalVersion() {
        return isGlobal();
    }

    public static boolean isChinaVersion() {
        return !isGlobal();
    }

    /**
     * Fixed answers that do not read preferences, so they are the same in every build of this
     * code.
     */
    public static boolean isNewVersion() {
        return true;
    }

    public static boolean isEpgEnabled() {
        return true;
    }

    public static boolean isPersonalCenterEnabled() {
        return false;
    }

    public static boolean isStillsEnabled() {
        return true;
    }

    public static boolean isSingleDeviceMode() {
        return false;
    }

    /**
     * Both dialog flags default to true, so the dialogs count as due until false is stored;
     * nothing in this class stores them.
     */
    public static boolean shouldShowPrivacyDialog() {
        return PreferenceStore.getInstance().getBoolean("showPrivacyDialog", true);
    }

    public static boolean shouldShowStartDialog() {
        return PreferenceStore.getInstance().getBoolean("showStartDialog", true);
    }

    /**
     * Help and feedback pages of the older screens, by number.
     */
    private static final String[] PAGES = {
            "com.hzy.tvmao.view.activity.IRFeedbackActivity",
            "com.hzy.tvmao.view.activity.TestDeviceHelpActivity",
            "com.hzy.tvmao.view.activity.PannelUseHelpActivity",
            "com.hzy.tvmao.view.activity.StbFeedBackActivity",
            "com.hzy.tvmao.view.activity.NotFoundCodeHelpActivity",
            "com.hzy.tvmao.view.activity.StbFeedBackActivity",
    };

    /**
     * Returns without doing anything for a null activity or a page outside 0..5; page 6, for
     * example, is ignored. Pages 3 and 5 both open StbFeedBackActivity. The class is named by
     * string, so a name with no matching activity makes startActivity throw
     * ActivityNotFoundException.
     */
    public static void launch(Activity activity, int page) {
        if (activity == null || page < 0 || page >= PAGES.length) {
            return;
        }
        activity.startActivity(new Intent().setClassName(activity, PAGES[page]));
    }

    /**
     * startPage, openPage and openFeedback are other names for launch, with the same checks.
     */
    public static void startPage(Activity activity, int page) {
        launch(activity, page);
    }

    public static void openPage(Activity activity, int page) {
        launch(activity, page);
    }

    public static void openFeedback(Activity activity, int page) {
        launch(activity, page);
    }
}
